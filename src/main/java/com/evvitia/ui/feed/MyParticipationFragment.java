/*
 * Lists the research entries the user has taken part in; a request is made only for a logged-in
 * user, and a guest gets a null request.
 */
package com.evvitia.ui.feed;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.MyLabFeedsRequest;
import com.evvitia.widget.QDDataEmptyView;

public class MyParticipationFragment extends PersonCenterFragment {
    @Override
    public QDDataEmptyView getEmptyView() {
        return new QDDataEmptyView(getContext()).setEmptyText("登录后参与的研究会出现在这里");
    }

    @Override
    public QDGetListRequest getListRequest() {
        if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            return new MyLabFeedsRequest(this);
        } else {
            return null;
        }
    }

    @Override
    protected String getPageTag() {
        return "个人中心-我的参与";
    }
}
