/*
 * Shows and edits the signed-in user's account: avatar, nickname, description, email, phone,
 * password, logout, and the bound state of four third-party accounts. initViews binds the views,
 * sets up the nav bar, decides which rows are visible, registers this class as the click listener
 * and paints the cached user data. onClick sends each tap to an editing screen, the photo picker,
 * a bind or unbind flow, or logout. A picked photo is uploaded through EvvitiaCGI, and the reply
 * is saved through the user-information manager and broadcast as EventUserInfoChange, which this
 * activity also receives and repaints from. Bind and unbind callbacks from ThirdPartManager
 * repaint only the binding rows.
 */
package com.evvitia.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.util.OSUtils;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;

import java.io.File;
import java.util.List;

/**
 * Implements EventUserInfoChange so the bus can deliver user changes here, and the two
 * ThirdPartManager listener interfaces so bind and unbind results come back to this activity.
 */
public class AccountSettingActivity extends NativeBaseActivity implements View.OnClickListener, EventUserInfoChange,
        ThirdPartManager.OnBindListener, ThirdPartManager.OnUnbindListener {
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    /**
     * The bound fields are package-private, not private, so the ViewBinder in this package can
     * assign them; each id must exist in activity_account_setting or binding fails.
     */
    @Bind(R.id.layout_account_navbar)
    NavBarView mNavBarTitle;
    @Bind(R.id.imageViewPersonalCenterPhoto)
    ImageView mPhotoImg;
    @Bind(R.id.textViewPersonalCenterPhotoDes)
    TextView mPhotoDescTxt;
    @Bind(R.id.linearLayoutPersonalCenterNickName)
    LinearLayout mNickNameLayout;
    @Bind(R.id.textViewPersonalCenterNickName)
    TextView mNickNameTxt;
    @Bind(R.id.linearLayoutPersonalCenterDes)
    LinearLayout mPersonDescLayout;
    @Bind(R.id.textViewPersonalCenterDes)
    TextView mPersonDescTxt;
    @Bind(R.id.linearLayoutPersonalCenterEmail)
    LinearLayout mEmailLayout;
    @Bind(R.id.divider_email)
    View mEmailDivider;
    @Bind(R.id.textViewPersonalCenterEmail)
    TextView mEmailTxt;
    @Bind(R.id.linearLayoutPersonalCenterPhone)
    LinearLayout mPhoneLayout;
    @Bind(R.id.textViewPersonalCenterPhone)
    TextView mPhoneTxt;
    @Bind(R.id.imageViewPersonalCenterSinaSwitch)
    ImageView mSinaSwitchImg;
    @Bind(R.id.imageViewPersonalCenterQQSwitch)
    ImageView mQQSwitchImg;
    @Bind(R.id.imageViewPersonalCenterWXSwitch)
    ImageView mWXSwitchImg;
    @Bind(R.id.viewDividerLinePc_xm)
    View mXMDivider;
    @Bind(R.id.layout_bind_XM)
    View mXMBindLayout;
    @Bind(R.id.imageViewPersonalCenterXMSwitch)
    ImageView mXMSwitchImg;
    @Bind(R.id.textViewPersonalCenterBindXm)
    TextView mBindXMTxt;
    @Bind(R.id.imageViewPersonalCenterXMLogo)
    ImageView mXMLogoImg;
    @Bind(R.id.imageViewPersonalCenterSinaLogo)
    ImageView mSinaLogoImg;
    @Bind(R.id.imageViewPersonalCenterQQLogo)
    ImageView mQQLogoImg;
    @Bind(R.id.imageViewPersonalCenterWxLogo)
    ImageView mWXLogoImg;
    @Bind(R.id.textViewPersonalCenterBindSina)
    TextView mBindSinaTxt;
    @Bind(R.id.textViewPersonalCenterBindQQ)
    TextView mBindQQTxt;
    @Bind(R.id.textViewPersonalCenterBindWX)
    TextView mBindWXTxt;
    @Bind(R.id.linearLayoutPersonalCenterChangePwd)
    LinearLayout mChangePwdLayout;
    @Bind(R.id.divider_change_pwd)
    View mChangePwdDivider;
    @Bind(R.id.textViewPersonalCenterLogout)
    TextView mLogoutTxt;
    /**
     * Created on the first photo tap and null until then, which is why onActivityResult checks it
     * before forwarding.
     */
    private SelectPhotoManager selectPhotoManager;
    /**
     * Set only when the picker reports source 3; upLoadUserInformation reads it right after.
     */
    private File imageFile;
    /**
     * Fetched from MManagerCenter in initDatas; authorize, the unbind dialog and onActivityResult
     * all dereference it without a null check.
     */
    private ThirdPartManager mThirdPartManager;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initDatas() {
        mThirdPartManager = MManagerCenter.getManager(ThirdPartManager.class);
    }

    @Override
    protected void initViews() {
        // Must come before any field access below, since every @Bind field is null until this
        // call.
        ButterKnife.bind(this);
        mNavBarTitle.setTitle("账号设置");
        mNavBarTitle.setRightHide(true);
        // Resolves the theme attribute bg_side_menu to a concrete resource id, following
        // references, so the nav bar background matches the current theme.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.bg_side_menu, typedValue, true);
        mNavBarTitle.setBackgroundResource(typedValue.resourceId);
        mNavBarTitle.setLineVisiable(false);
        // Only the left button does anything: it closes the screen. The right button is hidden
        // above, and the presenter's start is left empty.
        mNavBarTitle.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void start() {

            }
        });

        //小米账号绑定只在MIUI上显示
        if (OSUtils.isMIUI()) {
            mXMBindLayout.setVisibility(View.VISIBLE);
            mXMDivider.setVisibility(View.VISIBLE);
        } else {
            mXMBindLayout.setVisibility(View.GONE);
            mXMDivider.setVisibility(View.GONE);
        }

        // The email row is made visible only when an email is stored; with no email this code
        // leaves it as the layout declares it.
        if (!TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail())) {
            mEmailLayout.setVisibility(View.VISIBLE);
            mEmailDivider.setVisibility(View.VISIBLE);
        }
        // The password row needs at least one login credential. For example, empty email and a
        // stored phone gives VISIBLE, while both empty gives GONE.
        if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail())
                && TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
            mChangePwdDivider.setVisibility(View.GONE);
            mChangePwdLayout.setVisibility(View.GONE);
        } else {
            mChangePwdDivider.setVisibility(View.VISIBLE);
            mChangePwdLayout.setVisibility(View.VISIBLE);
        }

        // The photo and its caption both go to getImage; the email row gets no listener, so it is
        // display-only.
        mPhotoImg.setOnClickListener(this);
        mPhotoDescTxt.setOnClickListener(this);
        mPersonDescLayout.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        mChangePwdLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mSinaSwitchImg.setOnClickListener(this);
        mQQSwitchImg.setOnClickListener(this);
        mWXSwitchImg.setOnClickListener(this);
        mXMSwitchImg.setOnClickListener(this);
        mLogoutTxt.setOnClickListener(this);

        // The profile text is painted first, then the four binding rows, all from the cached
        // UserInformation.
        readCaheDisplayUserinformation();
        displayBindingStatus();
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    /**
     * Reads only the manager's cached UserInformation, with no network call. It re-applies the
     * password-row rule because onUserInfoChange calls it again, so adding or removing a phone or
     * email updates that row too.
     */
    private void readCaheDisplayUserinformation() {
        ImageManager.displayRoundAsCircleImage(this, getUserInformationManager().getUserInformation().getUserIcon(), mPhotoImg);
        mPhoneTxt.setText(getUserInformationManager().getUserInformation().getUserPhone());
        mEmailTxt.setText(getUserInformationManager().getUserInformation().getUserEmail());
        mPersonDescTxt.setText(getUserInformationManager().getUserInformation().getUserDescription());
        mNickNameTxt.setText(getUserInformationManager().getUserInformation().getUserName());
        if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail())
                && TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
            mChangePwdDivider.setVisibility(View.GONE);
            mChangePwdLayout.setVisibility(View.GONE);
        } else {
            mChangePwdDivider.setVisibility(View.VISIBLE);
            mChangePwdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the four helpers reads its own flag from getUserSocial and touches only its own row,
     * so their order does not matter.
     */
    private void displayBindingStatus() {
        displayBingingSina();
        displayBindingQQ();
        displayBindingWx();
        displayBindingXM();
    }

    /**
     * A bound WX account, read from isBindWechat, marks the label and logo as selected and shows
     * the pressed switch image; an unbound one clears the selection and shows the normal image.
     */
    private void displayBindingWx() {
        boolean isWxColorChanged = getUserInformationManager().getUserInformation().getUserSocial().isBindWechat();
        mBindWXTxt.setSelected(isWxColorChanged);
        mWXLogoImg.setSelected(isWxColorChanged);
        if (isWxColorChanged) {
            mWXSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mWXSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);
        }
    }

    private void displayBindingQQ() {
        boolean isQqColorChanged = getUserInformationManager().getUserInformation().getUserSocial().isBindQQ();
        mBindQQTxt.setSelected(isQqColorChanged);
        mQQLogoImg.setSelected(isQqColorChanged);
        if (isQqColorChanged) {
            mQQSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mQQSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);
        }
    }

    /**
     * Same scheme as the other rows, driven by isBindWeibo for the Sina row.
     */
    private void displayBingingSina() {
        boolean isColorChanged = getUserInformationManager().getUserInformation().getUserSocial().isBindWeibo();
        mBindSinaTxt.setSelected(isColorChanged);
        mSinaLogoImg.setSelected(isColorChanged);
        if (isColorChanged) {
            mSinaSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mSinaSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);
        }
    }

    /**
     * The XM row is updated even when it is hidden on non-MIUI systems, so its state is already
     * correct wherever it is shown.
     */
    private void displayBindingXM() {
        boolean isXMColorChanged = getUserInformationManager().getUserInformation().getUserSocial().isBindXM();
        mBindXMTxt.setSelected(isXMColorChanged);
        mXMLogoImg.setSelected(isXMColorChanged);
        if (isXMColorChanged) {
            mXMSwitchImg.setImageResource(R.drawable.icon_switch_btn_pressed);
        } else {
            mXMSwitchImg.setImageResource(R.drawable.icon_switch_btn_normal);
        }
    }


    @Override
    public void onClick(View v) {
        // The whole switch is skipped when QDUtil.isFastDoubleClick returns true, so such a tap
        // does nothing at all.
        if (!QDUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.imageViewPersonalCenterPhoto:
                case R.id.textViewPersonalCenterPhotoDes:
                    getImage();
                    break;
                case R.id.linearLayoutPersonalCenterNickName:
                    // ChangeMessageActivity gets its mode from DISPLAY_TYPE and the current text
                    // from EXTRA_DISPLAY_ORIGINAL_CONTENT, taken from the label on screen.
                    Intent setNickName = new Intent(this, ChangeMessageActivity.class);
                    setNickName.putExtra("DISPLAY_TYPE", "VALUE_NAME");
                    setNickName.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", mNickNameTxt.getText().toString());
                    startActivity(setNickName);
                    break;
                case R.id.linearLayoutPersonalCenterPhone:
                    Intent phone = new Intent(this, ChangeMessageActivity.class);
                    // With no phone stored the editor opens in bind mode (VALUE_BIND_PHONE);
                    // otherwise it opens in change mode (VALUE_CHANGE_PHONE).
                    if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())) {
                        phone.putExtra("DISPLAY_TYPE", "VALUE_BIND_PHONE");
                    } else {
                        phone.putExtra("DISPLAY_TYPE", "VALUE_CHANGE_PHONE");
                    }
                    startActivity(phone);
                    break;
                case R.id.linearLayoutPersonalCenterDes:
                    Intent des = new Intent(this, ChangeMessageActivity.class);
                    des.putExtra("DISPLAY_TYPE", "VALUE_DESCRIPTION");
                    des.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", mPersonDescTxt.getText().toString());
                    startActivity(des);
                    break;
                // Each switch passes its own platform code to authorize: WX 3, Sina 1, QQ 2, XM 4.
                // The same code then reaches ThirdPartManager and the unbind dialog.
                case R.id.imageViewPersonalCenterWXSwitch:
                    authorize(3);
                    break;
                case R.id.imageViewPersonalCenterSinaSwitch:
                    authorize(1);
                    break;
                case R.id.imageViewPersonalCenterQQSwitch:
                    authorize(2);
                    break;
                case R.id.imageViewPersonalCenterXMSwitch:
                    authorize(4);
                    break;
                case R.id.linearLayoutPersonalCenterChangePwd:
                    Intent changePwdIntent = new Intent(this, ChangeMessageActivity.class);
                    changePwdIntent.putExtra("DISPLAY_TYPE", "CHANGE_PWD");
                    startActivity(changePwdIntent);
                    break;
                case R.id.textViewPersonalCenterLogout:
                    sign_out();
                    break;
            }
        }
    }


    /**
     * Reuses one SelectPhotoManager and gives it the default crop style before each start. A new
     * PhotoReadyHandler replaces the old one on every call.
     */
    private void getImage() {
        if (null == selectPhotoManager) {
            selectPhotoManager = new SelectPhotoManager();
        }
        //裁剪配置
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleDefault;
        selectPhotoManager.setCropOption(cropOption);
        //启动获取照片
        selectPhotoManager.start(AccountSettingActivity.this);
        //获取照片回调对象
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int from, String imgPath) {
                // Only from == 3 stores the path and starts the upload; 1 and 2 are accepted and
                // ignored, and any other value falls through with no action.
                switch (from) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        imageFile = new File(imgPath);
                        upLoadUserInformation();
                        break;
                }
            }

            @Override
            public void onMultiSelectReady(int from, List<String> imgPathList) {
            }
        });
    }

    /**
     * Passes every result to the picker (if one was created) and always to the ThirdPartManager,
     * so both the photo and the third-party login flows can finish here.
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
     * Subscribes this activity to EventUserInfoChange; busUnRegister removes it from the bus
     * again.
     */
    @Override
    protected void busReigister() {
        super.busReigister();
        BusProvider.getBus().register(EventUserInfoChange.class, this);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Repaints from the manager's cache rather than from curUserInfo, so the screen shows whatever
     * the manager holds after the change.
     */
    @Override
    public void onUserInfoChange(UserInformation curUserInfo) {
        readCaheDisplayUserinformation();
        displayBindingStatus();
    }

    /**
     * 上传头像
     */
    private void upLoadUserInformation() {
        // Sends the chosen image file as the update, with praisePush and letterPush both set to
        // false; setRequestInvoker ties the request to this activity.
        EvvitiaCGI.defaultCGI()
                .requestUpdateUserInfo(new NetConfigs.PersonalInfoBuilder().praisePush(false)
                        .letterPush(false).file(imageFile), UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {
                    @Override
                    public boolean onStart() {
                        // When the network is unavailable this returns false and shows no loading
                        // view; otherwise it shows the loading view and returns true.
                        if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                            showLoadingView();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(ReqEntity<UserCenterEntity> netParams,
                                          RespEntity<UserCenterEntity> data) {
                        OnRequestCallback(data);
                    }

                    @Override
                    public void onFail(ReqEntity<UserCenterEntity> netParams,
                                       RespError failData) {
                        // Any transport failure shows the generic data_error text, not a server
                        // message.
                        displayToast(getString(R.string.data_error));
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading view that onStart may have shown.
                        dismissLoadingView();
                    }
                }).setRequestInvoker(this);
    }

    /**
     * If checkLocalThirdPart reports the platform as not bound, it starts binding. Otherwise it
     * asks before unbinding, with a stronger warning when the user has neither phone nor email;
     * for example, both empty selects the unbind_only_third_warning texts.
     */
    private void authorize(int platform) {
        if (!mThirdPartManager.checkLocalThirdPart(platform)) {
            mThirdPartManager.bindThirdPart(this, platform, this);
        } else {
            if (TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserPhone())
                    && TextUtils.isEmpty(getUserInformationManager().getUserInformation().getUserEmail())) {
                showUnbindDialog(getString(R.string.unbind_only_third_warning_title), getString(R.string.unbind_only_third_warning_content),
                        getString(R.string.unbind_only_third_warning_ok), platform);
            } else {
                showUnbindDialog(getString(R.string.warning), getString(R.string.unbind_warning_content), getString(R.string.ok), platform);
            }
        }
    }


    /**
     * Only the positive button unbinds, passing this activity as the OnUnbindListener so
     * onUnbindSuccess repaints the rows; the negative button just closes the dialog.
     */
    private void showUnbindDialog(String title, String content, String okBtnTxt, final int platform) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(title).setMessage(content);
        builer.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mThirdPartManager.unBindThridPart(AccountSettingActivity.this, platform, AccountSettingActivity.this);
            }
        });
        builer.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    /**
     * Success needs a non-null response meta with status 200. The reply is turned into a fresh
     * UserInformation, the Set-Cookie response header is copied onto it, and it is saved. Only if
     * the save succeeds are the binding rows repainted and the change sent to the bus receiver. On
     * failure the toast uses the server's message when meta exists, else data_error.
     */
    private void OnRequestCallback(RespEntity<UserCenterEntity> data) {
        if (null != data.getResponseMeta() && data.getResponseMeta().getMeta().getStatus() == 200) {
            UserInformation userInformation = new UserInformation().translation(data.getResponseMeta());
            String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
            userInformation.setCookie(cookie);
            boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformation);
            if (isSaveCompleted) {
                displayBindingStatus();
                BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
            }
        } else {
            String toast;
            if (null != data.getResponseMeta()) {
                toast = data.getResponseMeta().getMeta().getMsg();
            } else {
                toast = getString(R.string.data_error);
            }
            displayToast(toast);
        }
    }

    /**
     * Logs the user out through the manager, then closes this screen.
     */
    private void sign_out() {
        getUserInformationManager().logOut();
        finish();
    }

    @Override
    protected String getPageTag() {
        return "个人中心";
    }

    /**
     * A bind or unbind result repaints only the four binding rows; the profile text is left as it
     * is.
     */
    @Override
    public void onBindSuccess() {
        displayBindingStatus();
    }

    @Override
    public void onUnbindSuccess() {
        displayBindingStatus();
    }
}
