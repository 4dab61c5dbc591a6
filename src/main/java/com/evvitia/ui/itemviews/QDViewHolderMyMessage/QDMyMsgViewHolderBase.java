/*
 * Base for message-list row holders. The constructor binds the subclass's annotated view fields to
 * the item view. setContext stores the activity that getContext returns, and getContext gives null
 * until setContext is called.
 */
package com.evvitia.ui.ItemViews.QDViewHolderMyMessage;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.ItemViews.FlowBeans.MyMsgFlowBean;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderBase;
import com.evvitia.ui.base.NativeBaseActivity;

public abstract class QDMyMsgViewHolderBase extends QDViewHolderBase {

    private NativeBaseActivity mContext;


    public QDMyMsgViewHolderBase(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setContext(NativeBaseActivity context) {
        mContext = context;
    }

    @Override
    public NativeBaseActivity getContext() {
        return mContext;
    }

    public abstract void buildDatas(MyMsgFlowBean myMsgFlowBean);
}
