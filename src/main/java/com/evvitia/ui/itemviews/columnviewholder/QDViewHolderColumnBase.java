/*
 * Base for column feed items: a subclass is built from an item view, then filled through
 * buildDatas, and later restyled through the ReadStatusChange callback. The two-argument
 * constructor can wrap the item view in a vertical container before the holder keeps it. The
 * helpers let subclasses query stored read state by post id and type, and count a click on the
 * column title.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evvitia.data.database.ReadDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.itemviews.homeviewholder.QDViewHolderBase;
import com.evvitia.ui.itemviews.homeviewholder.ReadStatusChange;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.UnderLineTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 栏目类型item的基类
 */
public abstract class QDViewHolderColumnBase extends QDViewHolderBase implements ReadStatusChange {

    /**
     * Called by the list with one feed entry; each subclass unpacks the bean's payload and fills
     * its own views.
     */
    public abstract void buildDatas(ColumnsFlowBean columnFlowBean);

    public QDViewHolderColumnBase(View itemView) {
        super(itemView);
    }

    /**
     * When needMySub is true, the holder's itemView becomes the wrapping container from mySubView,
     * not the view passed in.
     */
    public QDViewHolderColumnBase(View itemView, boolean needMySub) {
        super(mySubView(itemView, needMySub));
    }

    /**
     * Static because it runs inside the super(...) argument, before any instance exists. The
     * passed view must not already have a parent, since addView rejects a child that has one.
     */
    private static View mySubView(View parent, boolean addTopTextView) {
        if (!addTopTextView) {
            return parent;
        }
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        UnderLineTextView headerTextView = new UnderLineTextView(parent.getContext());
        headerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // The item view is added first, so the new text view sits below it, both centred
        // horizontally.
        container.addView(parent);
        container.addView(headerTextView);
        return container;
    }

    /**
     * Delegates to the ReadDAO singleton; subclasses pass the post id and the article detail type.
     */
    protected boolean getReadStatus(int pid, String type){
        ReadDAO readDAO = ReadDAO.getInstance();
        return  readDAO.isRead(pid, type);

    }

    /**
     * Builds a one-entry attribute map and counts the column-title click event through the
     * analytics manager from MManagerCenter.
     */
    protected void mySubAnalytics() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("首页-我的订阅", "点击栏目");
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Home_MySub_ColumnTitle_Click, map);
    }
}
