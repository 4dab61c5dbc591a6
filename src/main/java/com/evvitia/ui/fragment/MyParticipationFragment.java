/*
 * Lists the polls the user took part in, in the personal center, loading them through a
 * life-institute feed request.
 */
package com.evvitia.ui.fragment;

import android.view.View;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;

/**
 * 个人中心-我的参与
 */
public class MyParticipationFragment extends PersonCenterFragment {

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_MY_LIFE_INSTITUTE, this, getContext());
        // The request is always created, but setup loads only for a logged-in user; requestData
        // itself does not check login.
        if (getContext().getUserInformationManager().isLogin())
            requestData();
        qdDataEmptyView.setEmptyText("参与的投票会出现在这里");
    }

    @Override
    public void requestData() {
        if (mQDGetListRequest != null)
            mQDGetListRequest.load();
    }

    @Override
    protected String getPageTag() {
        return "个人中心-我的参与";
    }
}
