package com.evvitia.controller;

import com.evvitia.data.event.EventMsgCountChange;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.MyNewMessageEntity;
import com.evvitia.net.model.MyNewMessageMeta;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;

/**
 * Holds the unread counts shown on the home button and in the sidebar: messages (system,
 * comment and praise messages together) and feedback replies.
 */
public class QDMessageManager extends MManager {

    private int mMsgCount;
    private int mFeedBackCount;

    /**
     * Asks the server for the unread counts. When they arrive both counts are stored first and
     * then announced, because each receiver adds the other count to the one it is given.
     */
    public void getNewMessage() {
        EvvitiaCGI.defaultCGI().MyNewMessage(MyNewMessageEntity.class, new QDNetWorkCallBack<MyNewMessageEntity>() {
            @Override
            public boolean onStart() {
                return MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
            }

            @Override
            public void onSuccess(ReqEntity<MyNewMessageEntity> reqEntity, RespEntity<MyNewMessageEntity> response) {
                MyNewMessageEntity entity = response.getResponseMeta();
                if (entity == null || entity.getResponse() == null) {
                    return;
                }
                MyNewMessageMeta meta = entity.getResponse();
                mMsgCount = meta.getSystem_message_count() + meta.getComment_count() + meta.getPraise_count();
                mFeedBackCount = meta.getFeedback_count();
                EventMsgCountChange receiver = BusProvider.getBus().getReceiver(EventMsgCountChange.class);
                receiver.onMessageCountChange(mMsgCount);
                receiver.onFeedBackCountChange(mFeedBackCount);
            }

            @Override
            public void onFail(ReqEntity<MyNewMessageEntity> reqEntity, RespError error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public int getFeedBackCount() {
        return mFeedBackCount;
    }

    /**
     * Only stores the count; the caller announces it.
     */
    public void setFeedBackCount(int feedBackCount) {
        mFeedBackCount = feedBackCount;
    }

    /**
     * Runs after logout: the message count belonged to the user who left.
     */
    @Override
    public void onManagerClearData() {
        super.onManagerClearData();
        mMsgCount = 0;
    }
}
