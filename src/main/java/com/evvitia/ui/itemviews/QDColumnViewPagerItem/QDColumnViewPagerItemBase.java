/*
 * Abstract base for items of the column view pager. It inflates a given layout into itself and
 * binds the annotated fields with ButterKnife. It also offers night-mode bus registration and the
 * read-state colouring that its subclasses share. Subclasses supply buildDatas and the click,
 * night-mode and read-change callbacks.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.Event.EventNightMode;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.QDViewHolderHome.ReadStatusChange;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;

/**
 * 栏目vp  base
 */
public abstract class QDColumnViewPagerItemBase extends FrameLayout implements ReadStatusChange, View.OnClickListener, EventNightMode {
    /**
     * The feed entry shown last; it stays null until a subclass's buildDatas sets it.
     */
    protected FeedModel feedModel;

    protected TextView mySubColumnTitle;

    protected Context mContext;

    /**
     * Tracks bus registration so that repeated register or unregister calls do nothing.
     */
    private boolean isRegisterBus = false;


    public QDColumnViewPagerItemBase(Context context, int layout) {
        super(context);
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns that
        // root, so the binding runs against this view itself.
        View view = LayoutInflater.from(context).inflate(layout, this);
        ButterKnife.bind(this, view);
        mContext = context;

    }


    public abstract void buildDatas(ColumnsFlowBean columnsFlowBean);

    protected boolean getReadStatus(int id, String type) {
        return ReadDAO.getInstance().isRead(id, type);
    }

    /**
     * Registers this item for EventNightMode events only once, however often it is called.
     */
    public void registerBus() {
        if (!isRegisterBus) {
            isRegisterBus = true;
            BusProvider.getBus().register(EventNightMode.class, this);
        }
    }


    public void unRegisterBus() {
        if (isRegisterBus) {
            isRegisterBus = false;
            BusProvider.getBus().unregister(this);
        }
    }


    /**
     * Sets the already-read colours on title and des only when isRead is true. When it is false
     * nothing changes, so callers must set unread colours themselves. A null des is skipped.
     */
    public void readStatusChange(TextView title, TextView des, boolean isRead) {
        if (isRead) {
            title.setTextColor(ContextCompat.getColor(mContext, R.color.title_already_read));
            if (des != null) {
                des.setTextColor(ContextCompat.getColor(mContext, R.color.des_already_read));
            }
        }
    }

    /**
     * List form of the method above; a null or empty list means only the title is recoloured.
     */
    public void readStatusChange(TextView title, ArrayList<TextView> tvs, boolean isRead) {
        if (isRead) {
            title.setTextColor(ContextCompat.getColor(mContext, R.color.title_already_read));
            if (tvs != null && tvs.size() > 0) {
                for (TextView tv : tvs) {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.des_already_read));
                }
            }
        }
    }
}
