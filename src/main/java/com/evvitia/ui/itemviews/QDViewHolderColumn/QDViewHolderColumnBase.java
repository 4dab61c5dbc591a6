/*
 * Shared base for column view holders. It declares buildDatas for subclasses and can wrap the item
 * view for "my subscription" lists. It also offers a read-status lookup and a click-count event
 * for the column title.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderBase;
import com.evvitia.ui.ItemViews.QDViewHolderHome.ReadStatusChange;
import com.evvitia.ui.views.UnderLineTextView;
import com.evvitia.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public abstract class QDViewHolderColumnBase extends QDViewHolderBase implements ReadStatusChange {

    public QDViewHolderColumnBase(View itemView) {
        super(itemView);
    }

    /**
     * When isMySub is true, the holder's itemView becomes the wrapper layout rather than the
     * inflated view.
     */
    public QDViewHolderColumnBase(View itemView, boolean isMySub) {
        super(mySubView(itemView, isMySub));
    }

    public abstract void buildDatas(ColumnsFlowBean columnsFlowBean);

    /**
     * Static because it is evaluated inside the super(...) argument, before any instance exists.
     * It wraps the item in a vertical, horizontally centred LinearLayout with an UnderLineTextView
     * below it; otherwise the view is returned unchanged.
     */
    private static View mySubView(View itemView, boolean isMySub) {
        if (isMySub) {
            LinearLayout linearLayout = new LinearLayout(itemView.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            UnderLineTextView underLineTextView = new UnderLineTextView(itemView.getContext());
            underLineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.addView(itemView);
            linearLayout.addView(underLineTextView);
            itemView = linearLayout;
        }
        return itemView;
    }

    protected boolean getReadStatus(int id, String type) {
        return ReadDAO.getInstance().isRead(id, type);
    }

    /**
     * Counts one click event carrying a single fixed key/value pair.
     */
    protected void mySubAnalytics() {
        Map<String, String> event = new HashMap<>();
        event.put("首页-我的订阅", "点击栏目");
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Home_MySub_ColumnTitle_Click, event);
    }


}
