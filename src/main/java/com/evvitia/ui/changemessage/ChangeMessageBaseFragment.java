/*
 * Shared base for the change-message screens hosted in ChangeMessageActivity. It loads the current
 * user's phone during data setup and forwards title and top-bar text changes to the host activity.
 * It also supplies one reusable network callback for user-info updates, which subclasses pass to
 * their update requests. On a successful response the callback saves the new user information with
 * its cookie, notifies EventUserInfoChange receivers and finishes the host activity.
 */
package com.evvitia.ui.changemessage;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.base.QDBaseFragment;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

public abstract class ChangeMessageBaseFragment extends QDBaseFragment{


    /**
     * Filled in setupData from the stored user information, so a subclass that overrides setupData
     * must call super first to have it.
     */
    protected String userPhone;

    @Override
    protected void setupData() {
        UserInformation userInformation = getContext().getUserInformationManager().getUserInformation();
        userPhone = userInformation.getUserPhone();
    }

    /**
     * Narrows the host to ChangeMessageActivity, so attaching the fragment to any other activity
     * makes this cast throw ClassCastException. A null host stays null, which the setters below
     * check for.
     */
    @Override
    public ChangeMessageActivity getContext() {
        return (ChangeMessageActivity) super.getContext();
    }

    /**
     * Each of these setters does nothing when the fragment has no host, so calls made after
     * detachment are ignored.
     */
    protected void setTitle(String title){
        if(getContext() == null){
            return;
        }
        getContext().setTitle(title);
    }

    protected void setRightText(String rightText){
        if(getContext() == null){
            return;
        }
        getContext().setRightText(rightText);
    }

    protected void setLeftText(String leftText){
        if(getContext() == null){
            return;
        }
        getContext().setLeftTxt(leftText);
    }

    protected void hiddenRight(boolean isHidden){
        if(getContext() == null){
            return;
        }
        getContext().hiddenRight(isHidden);
    }

    /**
     * One callback instance per fragment, reused for every update request made with it.
     */
    protected QDNetWorkCallBack<UserCenterEntity> updateUserInformationCallBack = new QDNetWorkCallBack<UserCenterEntity>() {
        @Override
        public boolean onStart() {
            // Returns true only when NetworkStatusManager reports a connection.
            if(MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()){
               return true;
            }
            return false;
        }

        @Override
        public void onSuccess(ReqEntity<UserCenterEntity> request, RespEntity<UserCenterEntity> response) {
            // Each level of the response is null-checked, so a missing response, meta or payload
            // leaves the screen open with nothing saved.
            if(response != null) {
                UserCenterEntity baseMeta = response.getResponseMeta();
                if (baseMeta != null) {
                    if(baseMeta.getResponse() != null) {
                        // 保存userinfo信息
                        UserInformation userInformation = new UserInformation().translation(baseMeta);
                        // Keeps the server's Set-Cookie header value with the saved information.
                        userInformation.setCookie(response.getHttpResponseMeta().headers.get("Set-Cookie"));
                        // Receivers are notified and the screen is closed only when the manager
                        // reports that the save succeeded. On false the screen stays open and no
                        // message is shown.
                        boolean isSuccess = MManagerCenter.getManager(UserInformationManager.class).updateUserInformation(userInformation);
                        if(isSuccess){
                            BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                            // 保存成功后直接finish
                            if(getContext() !=null && !getContext().isFinishing()){
                                getContext().finish();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(ReqEntity<UserCenterEntity> request, RespError error) {
            ToastUtil.showRequestErrorMsg(error);
        }

        @Override
        public void onFinish() {
            dismissLoadingView();
        }
    };
}
