/*
 * Base for message list row holders: it binds the annotated view fields at construction, and
 * supplies the activity that subclasses reach through getContext. setContext must be called before
 * buildDatas.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.ui.itemviews.homeviewholder.QDViewHolderBase;

public abstract class QDMyMsgViewHolderBase extends QDViewHolderBase {

    private NativeBaseActivity mContext;

    public QDMyMsgViewHolderBase(View itemView) {
        super(itemView);
        // Binding runs before subclass field initializers, so an annotated subclass field given an
        // initializer would overwrite its bound view.
        ButterKnife.bind(this, itemView);
    }

    public void setContext(NativeBaseActivity context) {
        mContext = context;
    }

    public abstract void buildDatas(MyMsgFlowBean baseFlowBean);


    @Override
    public NativeBaseActivity getContext() {
        return mContext;
    }
}
