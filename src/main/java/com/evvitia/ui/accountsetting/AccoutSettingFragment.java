/*
 * Account settings screen: it shows the cached user profile (avatar, nickname, description, email,
 * phone) and the binding state of four social accounts. The user can edit each item, change the
 * avatar, bind or unbind accounts, and log out. setupViews binds views, configures the nav bar and
 * row visibilities, and then calls registerClickEvent, which attaches listeners, paints the cached
 * data and asks the server for fresh user information. Later refreshes arrive through
 * onUserInfoChange on the event bus and through the bind and unbind callbacks, which repaint from
 * the user information manager. Avatar changes flow from SelectPhotoManager's crop result into an
 * upload whose response replaces the stored user information.
 */
package com.evvitia.ui.accountsetting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.ThirdPartManager;
import com.evvitia.data.Constants;
import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.util.OSUtils;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * Acts as its own click listener for every tappable row, the receiver of user-info change events,
 * and the callback target for ThirdPartManager bind and unbind results.
 */
public class AccoutSettingFragment extends QDBaseFragment implements View.OnClickListener, EventUserInfoChange,ThirdPartManager.OnBindListener
    ,ThirdPartManager.OnUnbindListener{
    /**
     * Filled by AccoutSettingFragment$$ViewBinder during ButterKnife.bind in setupViews. The ids
     * here must match the ones that binder looks up.
     */
    @Bind(R.id.imageViewPersonalCenterPhoto)ImageView mPhotoImg;
    @Bind(R.id.imageViewPersonalCenterCameraSmall)ImageView mCameraIcon;
    @Bind(R.id.textViewPersonalCenterPhotoDes)TextView mPhotoDescTxt;
    @Bind(R.id.linearLayoutPersonalCenterNickName)LinearLayout mNickNameLayout;
    @Bind(R.id.textViewPersonalCenterNickName)TextView mNickNameTxt;
    @Bind(R.id.linearLayoutPersonalCenterDes)LinearLayout mPersonDescLayout;
    @Bind(R.id.textViewPersonalCenterDes)TextView mPersonDescTxt;
    @Bind(R.id.linearLayoutPersonalCenterEmail)LinearLayout mEmailLayout;
    @Bind(R.id.divider_email)View mEmailDivider;
    @Bind(R.id.textViewPersonalCenterEmail)TextView mEmailTxt;
    @Bind(R.id.linearLayoutPersonalCenterPhone)LinearLayout mPhoneLayout;
    @Bind(R.id.textViewPersonalCenterPhone)TextView mPhoneTxt;
    @Bind(R.id.imageViewPersonalCenterSinaSwitch) ImageView mSinaSwitchImg;
    @Bind(R.id.imageViewPersonalCenterQQSwitch) ImageView mQQSwitchImg;
    @Bind(R.id.imageViewPersonalCenterWXSwitch) ImageView mWXSwitchImg;
    @Bind(R.id.viewDividerLinePc_xm) View mXMDivider;
    @Bind(R.id.layout_bind_XM) View mXMBindLayout;
    @Bind(R.id.imageViewPersonalCenterXMSwitch) ImageView mXMSwitchImg;

    @Bind(R.id.textViewPersonalCenterBindXm)TextView mBindXMTxt;
    @Bind(R.id.imageViewPersonalCenterXMLogo)ImageView mXMLogoImg;

    @Bind(R.id.imageViewPersonalCenterSinaLogo)ImageView mSinaLogoImg;
    @Bind(R.id.imageViewPersonalCenterQQLogo)ImageView mQQLogoImg;
    @Bind(R.id.imageViewPersonalCenterWxLogo)ImageView mWXLogoImg;

    @Bind(R.id.textViewPersonalCenterBindSina)TextView mBindSinaTxt;
    @Bind(R.id.textViewPersonalCenterBindQQ)TextView mBindQQTxt;
    @Bind(R.id.textViewPersonalCenterBindWX)TextView mBindWXTxt;

    @Bind(R.id.linearLayoutPersonalCenterChangePwd)LinearLayout mChangePwdLayout;
    @Bind(R.id.divider_change_pwd)View mChangePwdDivider;
    @Bind(R.id.textViewPersonalCenterLogout)TextView mLogoutTxt;


    /**
     * Obtained in setupData. authorize, showUnbindDialog and onActivityResult use it and assume it
     * is already set.
     */
    private ThirdPartManager mThirdPartManager;



    /**
     * Created lazily on the first avatar tap and kept so that onActivityResult can forward picker
     * results to it.
     */
    private SelectPhotoManager selectPhotoManager;
    /**
     * Holds the cropped avatar file between the crop callback and upLoadUserInformation, which
     * reads it to build the request.
     */
    private File imageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    /**
     * Order matters here. Views must be bound before any visibility or listener call.
     * registerClickEvent runs last because it paints data into those views and starts the server
     * fetch.
     */
    @Override
    protected void setupViews(View rootView) {
        ButterKnife.bind(this,rootView);
        NavBarView navBarView = mActivity.getNavBarView();
        navBarView.setTitle("账号设置");
        navBarView.setRightHide(true);
        TypedValue value = new TypedValue();
        // Resolves the theme attribute bg_side_menu to a resource id so the nav bar background
        // follows the current theme. The final true resolves references through to the underlying
        // resource.
        mActivity.getTheme().resolveAttribute(R.attr.bg_side_menu, value, true);
        navBarView.setBackgroundResource(value.resourceId);
        navBarView.setLineVisiable(false);
        navBarView.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                mActivity.finish();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void start() {

            }
        });
        // The fourth binding row and its divider are shown only where OSUtils.isMIUI() is true.
        // Elsewhere both are GONE, so no empty gap remains.
        if (OSUtils.isMIUI()) {
            mXMBindLayout.setVisibility(View.VISIBLE);
            mXMDivider.setVisibility(View.VISIBLE);
        } else {
            mXMBindLayout.setVisibility(View.GONE);
            mXMDivider.setVisibility(View.GONE);
        }
        // This branch only ever makes the email row visible. With an empty email, the row keeps
        // whatever visibility the layout declares.
        if (!TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail())) {
            mEmailLayout.setVisibility(View.VISIBLE);
            mEmailDivider.setVisibility(View.VISIBLE);
        }

        // The change-password row needs a stored email or phone. Example: an empty email and an
        // empty phone hide the row; an empty email with a phone number shows it.
        // readCaheDisplayUserinformation repeats this check so the row follows later data changes.
        if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail()) && TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
            mChangePwdDivider.setVisibility(View.GONE);
            mChangePwdLayout.setVisibility(View.GONE);
        } else {
            mChangePwdDivider.setVisibility(View.VISIBLE);
            mChangePwdLayout.setVisibility(View.VISIBLE);
        }
        registerClickEvent();

    }

    /**
     * When the avatar may be changed, shows the camera icon and the edit hint. Otherwise it hides
     * the icon and fills the hint with the count from getModifyUserInformationDaysCount(1).
     * onClick checks canModifyFace again, so hiding the icon alone does not block taps on the
     * photo.
     */
    private void dealWithModifyStatus() {
        if (getUserInformationManager().canModifyFace()){
            mCameraIcon.setVisibility(View.VISIBLE);
            mPhotoDescTxt.setText(R.string.account_edit_avatar);
        }else{
            mCameraIcon.setVisibility(View.GONE);
            mPhotoDescTxt.setText(getString(R.string.account_edit_avatar_until
                    , getUserInformationManager().getModifyUserInformationDaysCount(1)));
        }
    }

    @Override
    protected void setupData() {
        // Fetches the shared ThirdPartManager from MManagerCenter rather than creating a new one.
        mThirdPartManager = MManagerCenter.getManager(ThirdPartManager.class);

    }

    @Override
    protected void busReigister() {
        super.busReigister();
        // Subscribes to EventUserInfoChange so onUserInfoChange runs when user data changes
        // elsewhere. busUnRegister removes the subscription.
        BusProvider.getBus().register(EventUserInfoChange.class, this);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected String getPageTag() {
        return "个人中心";
    }

    /**
     * Besides wiring listeners, this paints the cached user data and binding switches first and
     * only then asks the server for fresh data. The page therefore shows stored values while the
     * request is pending.
     */
    private void registerClickEvent() {
        mCameraIcon.setOnClickListener(this);
        mPhotoImg.setOnClickListener(this);
        mPhotoDescTxt.setOnClickListener(this);

        // Sets the avatar hint before the cached data is painted. readCaheDisplayUserinformation
        // calls it again right after.
        dealWithModifyStatus();
        mPersonDescLayout.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        mChangePwdLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mSinaSwitchImg.setOnClickListener(this);
        mQQSwitchImg.setOnClickListener(this);
        mWXSwitchImg.setOnClickListener(this);
        mXMSwitchImg.setOnClickListener(this);
        mLogoutTxt.setOnClickListener(this);
        readCaheDisplayUserinformation();
        displayBindingStatus();

        getUserInformationManager().getUserInformationFromServer();
    }

    /**
     * Copies each cached profile field from getUserInformation into its view and reapplies the
     * avatar-edit state and the change-password visibility. Because it reads everything fresh, it
     * can be rerun whenever user data changes.
     */
    private void readCaheDisplayUserinformation(){
        ImageManager.displayAvatorCircleImage(mActivity,getUserInformationManager().getUserInformation().getUserIcon(),mPhotoImg);
        mPhoneTxt.setText(getUserInformationManager().getUserInformation().getUserPhone());
        mEmailTxt.setText(getUserInformationManager().getUserInformation().getUserEmail());
        mPersonDescTxt.setText(getUserInformationManager().getUserInformation().getUserDescription());
        mNickNameTxt.setText(getUserInformationManager().getUserInformation().getUserName());
        dealWithModifyStatus();
        if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail()) && TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
            mChangePwdDivider.setVisibility(View.GONE);
            mChangePwdLayout.setVisibility(View.GONE);
        } else {
            mChangePwdDivider.setVisibility(View.VISIBLE);
            mChangePwdLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Repaints all four social switches from getUserSocial. It is called at start-up, after a
     * user-info change, after an avatar upload and after each bind or unbind.
     */
    private void displayBindingStatus() {
        displayBingingSina();
        displayBindingQQ();
        displayBindingWx();
        displayBindingXM();
    }

    /**
     * setSelected marks the label and logo so their state-dependent drawables or colors can show
     * the bound look, and the switch swaps between the pressed and normal images. The QQ, Sina and
     * XM variants below follow the same pattern with their own flags.
     */
    private void displayBindingWx() {
        boolean isWeChatSwitchON = getUserInformationManager().getUserInformation().getUserSocial().isBindWechat();
        mBindWXTxt.setSelected(isWeChatSwitchON);
        mWXLogoImg.setSelected(isWeChatSwitchON);
        if (isWeChatSwitchON) {
            mWXSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mWXSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);

        }
    }


    private void displayBindingQQ() {
        boolean isQQSwitchON = getUserInformationManager().getUserInformation().getUserSocial().isBindQQ();
        mBindQQTxt.setSelected(isQQSwitchON);
        mQQLogoImg.setSelected(isQQSwitchON);
        if (isQQSwitchON) {
            mQQSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mQQSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);
        }
    }

    private void displayBingingSina() {
        boolean isWeiBoSwitchON = getUserInformationManager().getUserInformation().getUserSocial().isBindWeibo();
        mBindSinaTxt.setSelected(isWeiBoSwitchON);
        mSinaLogoImg.setSelected(isWeiBoSwitchON);
        if (isWeiBoSwitchON) {
            mSinaSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mSinaSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);
        }
    }

    private void displayBindingXM(){
        boolean isXMSwitchON = getUserInformationManager().getUserInformation().getUserSocial().isBindXM();
        mBindXMTxt.setSelected(isXMSwitchON);
        mXMLogoImg.setSelected(isXMSwitchON);
        if (isXMSwitchON){
            mXMSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else{
            mXMSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);

        }
    }

    @Override
    public void onClick(View v) {
        // Drops any tap that QDUtil.isFastDoubleClick treats as a repeat, so a quick double tap
        // cannot open two screens or two dialogs.
        if (QDUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imageViewPersonalCenterPhoto:
            case R.id.textViewPersonalCenterPhotoDes:
            case R.id.imageViewPersonalCenterCameraSmall:
                // The photo, the hint text and the camera icon all open the picker, but only while
                // canModifyFace allows it. Otherwise the tap does nothing.
                if (getUserInformationManager().canModifyFace()) {
                    getImage();
                }
                break;
            case R.id.linearLayoutPersonalCenterChangePwd:
                // Every edit row opens ChangeMessageActivity and selects its mode through the
                // DISPLAY_TYPE extra. The description and nickname rows also pass the currently
                // shown text as EXTRA_DISPLAY_ORIGINAL_CONTENT.
                intent = new Intent(mActivity, ChangeMessageActivity.class);
                intent.putExtra("DISPLAY_TYPE", "CHANGE_PWD");
                startActivity(intent);
                break;
            case R.id.linearLayoutPersonalCenterDes:
                intent = new Intent(mActivity, ChangeMessageActivity.class);
                intent.putExtra("DISPLAY_TYPE", "VALUE_DESCRIPTION");
                intent.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", mPersonDescTxt.getText().toString());
                startActivity(intent);
                break;
            case R.id.linearLayoutPersonalCenterNickName:
                intent = new Intent(mActivity, ChangeMessageActivity.class);
                intent.putExtra("DISPLAY_TYPE", "VALUE_NAME");
                intent.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", mNickNameTxt.getText().toString());
                startActivity(intent);
                break;
            case R.id.linearLayoutPersonalCenterPhone:
                intent = new Intent(mActivity, ChangeMessageActivity.class);
                // Chooses binding mode when no phone is stored and change mode otherwise.
                if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
                    intent.putExtra("DISPLAY_TYPE", "VALUE_BIND_PHONE");
                } else {
                    intent.putExtra("DISPLAY_TYPE", "VALUE_CHANGE_PHONE");
                }
                startActivity(intent);
                break;
            // platform ids: 1 Sina, 2 QQ, 3 WeChat, 4 Xiaomi
            case R.id.imageViewPersonalCenterSinaSwitch:
                // Each switch goes through authorize, which either binds or asks to unbind,
                // depending on the current local state.
                authorize(Constants.SocialType.SinaWeibo);
                break;
            case R.id.imageViewPersonalCenterQQSwitch:
                authorize(Constants.SocialType.QQ);

                break;
            case R.id.imageViewPersonalCenterWXSwitch:
                authorize(Constants.SocialType.Wechat);

                break;
            case R.id.imageViewPersonalCenterXMSwitch:
                authorize(Constants.SocialType.Xiaomi);
                break;
            case R.id.textViewPersonalCenterLogout:
                sign_out();
                break;
        }
    }

    /**
     * Reuses the picker if it exists, applies the default crop style, starts it and installs the
     * ready handler. Only a crop result leads to an upload.
     */
    private void getImage() {
        if (selectPhotoManager == null) {
            selectPhotoManager = new SelectPhotoManager();
        }
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleDefault;
        selectPhotoManager.setCropOption(cropOption);
        selectPhotoManager.start(mActivity);
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int from, String path) {
                // Only FROM_CROP acts; FROM_CAMERA and FROM_ALBUM are ignored.
                switch (from) {
                    case PhotoReadyHandler.FROM_CAMERA:
                        break;
                    case PhotoReadyHandler.FROM_ALBUM:
                        break;
                    case PhotoReadyHandler.FROM_CROP:
                        // the final photo is ready: upload it as the new avatar
                        imageFile = new File(path);
                        upLoadUserInformation();
                        break;
                }
            }

            @Override
            public void onMultiSelectReady(int status, List<String> paths) {

            }
        });
    }

    /**
     * Event-bus callback that repaints the profile fields and the binding switches from the
     * manager's current data. The userInformation argument itself is not read.
     */
    @Override
    public void onUserInfoChange(UserInformation userInformation) {
        readCaheDisplayUserinformation();
        displayBindingStatus();
    }


    /**
     * Sends only the new avatar file, with both push flags set to false, and passes a successful
     * response to OnRequestCallback. On failure it shows the request error as a toast.
     */
    private void upLoadUserInformation() {
        EvvitiaCGI.defaultCGI().requestUpdateUserInfo(new NetConfigs.PersonalInfoBuilder().praisePush(false).letterPush(false)
                .file(imageFile), UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
            @Override
            public boolean onStart() {
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    showLoadingView();
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<UserCenterEntity> req, RespEntity<UserCenterEntity> resp) {
                OnRequestCallback(resp);
            }

            @Override
            public void onFail(ReqEntity<UserCenterEntity> req, RespError error) {
                ToastUtil.showRequestErrorMsg(error);
            }

            @Override
            public void onFinish() {
                // Dismisses the loading view shown in onStart, whether the request succeeded or
                // failed.
                dismissLoadingView();
            }
        }).setRequestInvoker(this);
    }


    /**
     * If ThirdPartManager reports no local binding for the platform, binding starts with this
     * fragment as the listener. Otherwise the user is asked to confirm an unbind. Example: a user
     * with neither phone nor email who taps a bound switch gets the unbind_only_third_warning
     * texts instead of the general warning.
     */
    private void authorize(final int platform) {
        if (!mThirdPartManager.checkLocalThirdPart(platform)) {
            mThirdPartManager.bindThirdPart(mActivity, platform,this);
        } else {
            if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())
                    && TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail())) {
                showUnbindDialog(getString(R.string.unbind_only_third_warning_title), getString(R.string.unbind_only_third_warning_content), getString(R.string.unbind_only_third_warning_ok),platform);
            } else {
                showUnbindDialog(getString(R.string.warning), getString(R.string.unbind_warning_content), getString(R.string.ok),platform);
            }
        }
    }


    /**
     * Forwards each result to the photo picker, if one was created, and to ThirdPartManager.
     * Picker results and social-login results therefore all reach their handlers through this one
     * override.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (selectPhotoManager != null) {
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
        mThirdPartManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirming dismisses the dialog and then unbinds with this fragment as the listener, so
     * onUnbindSuccess repaints the switches. Cancelling only dismisses the dialog.
     */
    private void showUnbindDialog(String title,String message,String okMessage,final int platform){
        final QDCustomDialog dialog = new QDCustomDialog(mActivity);
        dialog.setTitle(title).setMessage(message).setPositiveButton(okMessage
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mThirdPartManager.unBindThridPart(mActivity,platform,AccoutSettingFragment.this);
            }
        }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Accepts the response only when it has meta and status 200. Otherwise it shows the server
     * message, or data_error when the meta is missing, and stops. On success it builds
     * UserInformation from the meta and attaches the Set-Cookie header. Only if
     * updateUserInformation returns true does it repaint the switches and notify receivers.
     */
    private void OnRequestCallback(RespEntity<UserCenterEntity> resp) {
        if (resp.getResponseMeta() == null || resp.getResponseMeta().getMeta().getStatus() != 200) {
            displayToast(resp.getResponseMeta() != null ? resp.getResponseMeta().getMeta().getMsg() : getString(R.string.data_error));
            return;
        }
        UserInformation userInformation = new UserInformation().translation(resp.getResponseMeta());
        userInformation.setCookie(resp.getHttpResponseMeta().headers.get("Set-Cookie"));
        if (getUserInformationManager().updateUserInformation(userInformation)) {
            displayBindingStatus();
            // Notifies the EventUserInfoChange receiver from the bus. This is the event this
            // fragment subscribes to in busReigister, so the text fields can be refreshed as well.
            BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
        }
    }

    /**
     * Asks for confirmation first. OK dismisses the dialog, logs out through the user information
     * manager and closes the hosting activity. Cancel only dismisses the dialog.
     */
    private void sign_out() {
        final QDCustomDialog dialog = new QDCustomDialog(mActivity);
        dialog.setMessage("确定退出当前登录么？").setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getUserInformationManager().logOut();
                mActivity.finish();
            }
        }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Repaints from getUserSocial, so the switch shows whatever state the user information holds
     * at the moment this callback runs.
     */
    @Override
    public void onBindSuccess() {
        displayBindingStatus();
    }

    /**
     * Same repaint after an unbind, keeping the switch images in step with the stored binding
     * flags.
     */
    @Override
    public void onUnbindSuccess() {
        displayBindingStatus();
    }
}
