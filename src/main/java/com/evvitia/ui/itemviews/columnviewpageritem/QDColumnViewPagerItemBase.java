/*
 * Base for the items of the column pager. It inflates a given layout into itself, binds the
 * subclass's annotated fields, and offers shared helpers for read-state colors and night-mode bus
 * registration. Subclasses provide buildDatas, plus the click, night-mode and read-change
 * callbacks that the implemented interfaces declare.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.data.database.ReadDAO;
import com.evvitia.data.event.EventNightMode;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.itemviews.homeviewholder.ReadStatusChange;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;

/**
 * QDColumnViewPagerItemBase
 * 专栏横滑条目base类
 */
public abstract class QDColumnViewPagerItemBase extends FrameLayout implements ReadStatusChange
        , View.OnClickListener, EventNightMode {

    /**
     * Used for the color lookups in readStatusChange; it is assigned at the end of the
     * constructor, after binding.
     */
    protected Context mContext;

    /**
     * Set by subclasses in buildDatas and null until then; the subclass callbacks dereference it.
     */
    protected FeedModel feedModel;

    //栏目名
    protected TextView mySubColumnTitle;

    /**
     * 构造函数，加载布局并绑定控件
     *
     * @param context
     * @param layoutId
     */
    public QDColumnViewPagerItemBase(Context context, int layoutId) {
        super(context);
        // Inflating with this as root attaches the layout's views directly to this FrameLayout.
        // Binding right after fills the subclass's @Bind fields, so a subclass constructor can use
        // them once super returns.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        ButterKnife.bind(this, view);
        mContext = context;
    }

    /**
     * 获取是否已读记录
     *
     * @param articleId
     * @param articleType
     * @return
     */
    protected boolean getReadStatus(int articleId, String articleType) {
        return ReadDAO.getInstance().isRead(articleId, articleType);
    }

    /**
     * 刷数据接口
     *
     * @param bean
     */
    public abstract void buildDatas(ColumnsFlowBean bean);

    //防止重复注册
    private boolean isRegisterBus = false;

    /**
     * Registers at most once per instance: the flag makes repeated calls no-ops. unRegisterBus
     * clears the flag, so registering again later still works.
     */
    public void registerBus() {
        if (!isRegisterBus) {
            isRegisterBus = true;
            BusProvider.getBus().register(EventNightMode.class, this);
        }
    }

    /**
     * Does nothing unless registered, so calling it twice, or before registerBus, is harmless.
     */
    public void unRegisterBus() {
        if (isRegisterBus) {
            isRegisterBus = false;
            BusProvider.getBus().unregister(this);
        }
    }

    /**
     * Applies the read colors to the title and, when it is non-null, to one description view. When
     * isRead is false nothing changes, so restoring unread colors is left to the caller.
     */
    public void readStatusChange(TextView headTitle, TextView desTitle, boolean isRead) {
        if (isRead) {
            headTitle.setTextColor(ContextCompat.getColor(mContext, R.color.title_already_read));
            if(desTitle!=null){
                desTitle.setTextColor(ContextCompat.getColor(mContext, R.color.des_already_read));
            }
        }
    }

    /**
     * List form of the method above: a null or empty list dims only the title, and each listed
     * view gets the description read color.
     */
    public void readStatusChange(TextView headTitle, ArrayList<TextView> desTitles, boolean isRead) {
        if (isRead) {
            headTitle.setTextColor(ContextCompat.getColor(mContext, R.color.title_already_read));
            if(desTitles!=null&& desTitles.size()>0) {
                for (TextView tv : desTitles) {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.des_already_read));
                }
            }
        }
    }

}
