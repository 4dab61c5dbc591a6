/*
 * Drives the settings screen: the login or account entry, the push-notification switches, font
 * size, cache clearing and app rating. setupViews binds the views, makes this fragment their click
 * listener and reads the stored push and font settings. onResume re-applies the login state each
 * time the screen returns. The comment and subscription push rows are shown only when the user is
 * logged in and the general push switch is on. Toggling either of them sends both current flags to
 * the server, whose reply replaces the stored user information. Clicks on the bound controls go
 * through onClick, which reports an analytics event before acting.
 */
package com.evvitia.ui.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ApkDownloadManager;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDPushManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.UserInformation;
import com.evvitia.data.event.EventUserInfoChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.accountsetting.AccountSettingActivity;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.PackageUtil;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ThreadExecutor;
import com.ixdaro.util.ToastUtil;

public class SettingFragment extends QDBaseFragment implements View.OnClickListener {

    /**
     * These views are filled in by ButterKnife.bind in setupViews and are null before that call.
     */
    @Bind(R.id.textViewLoginOrRegister)
    TextView mLoginOrRegisterTxt;
    @Bind(R.id.textViewSettingRate)
    TextView mSettingRateTxt;
    @Bind(R.id.ivPushMessage)
    ImageView mPushMessageImg;
    @Bind(R.id.imageViewSettingPushComments)
    ImageView mPushCommentsImg;
    @Bind(R.id.ivSettingPushSubs)
    ImageView mPushSubsImg;
    @Bind(R.id.textViewSettingFontSmall)
    TextView mFrontSmallTxt;
    @Bind(R.id.textViewSettingFontMiddle)
    TextView mFrontMiddleTxt;
    @Bind(R.id.textViewSettingFontBig)
    TextView mFrontBigTxt;
    @Bind(R.id.textViewSettingClearData)
    TextView mClearDataTxt;
    @Bind(R.id.tvEvvitia)
    TextView mEvvitiaTxt;
    @Bind(R.id.divider_comment)
    View mCommentDivider;
    @Bind(R.id.divider_subs)
    View mSubsDivider;
    @Bind(R.id.linPushComment)
    LinearLayout mPushCommentLayout;
    @Bind(R.id.linPushSub)
    LinearLayout mPushSubsLayout;

    /**
     * Marks the login or account launch so that onActivityResult can recognise its return.
     */
    private static final int LOGIN_REQUEST_CODE = 1024;
    /**
     * Last font size chosen on this screen. The button selection at startup comes from the stored
     * config value instead.
     */
    private QDEnum.EFontSize eFontSize = QDEnum.EFontSize.MIDDLE;
    /**
     * Mirrors the stored general push setting. buildView replaces this default with the config
     * value.
     */
    private boolean isPushMessageEnabled = true;
    /**
     * Comment and subscription push flags. They are reloaded from the user information whenever
     * their rows are shown, and they are sent together on each toggle.
     */
    private boolean isPushCommentEnabled;
    private boolean isPushColumnEnabled;

    @Override
    protected void setupViews(View v) {
        // Binding must come first, because buildView dereferences the bound views.
        ButterKnife.bind(this,v);
        buildView();
    }

    @Override
    protected void setupData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button label and the push rows follow a login or logout
        // done on another screen.
        if(getUserInformationManager().isLogin()) {
            loginUIChange(true);
        } else {
            loginUIChange(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getPageTag() {
        return "设置";
    }

    private void buildView() {
        mLoginOrRegisterTxt.setOnClickListener(this);
        mClearDataTxt.setOnClickListener(this);
        mFrontBigTxt.setOnClickListener(this);
        mFrontMiddleTxt.setOnClickListener(this);
        mFrontSmallTxt.setOnClickListener(this);
        mSettingRateTxt.setOnClickListener(this);
        mPushMessageImg.setOnClickListener(this);
        // The stored push flag is read before loginUIChange, because the extra push rows are shown
        // only when it is true.
        isPushMessageEnabled = getQDConfigManager().isPushMsg();
        mPushMessageImg.setSelected(isPushMessageEnabled);
        mPushCommentsImg.setOnClickListener(this);
        mPushSubsImg.setOnClickListener(this);
        // Only the logged-in case is applied here. onResume applies both cases.
        if(getUserInformationManager().isLogin()) {
            loginUIChange(true);
        }
        // The font buttons reflect the stored value, not the eFontSize field.
        changeBtnStatus(getQDConfigManager().getFontSize());
    }

    /**
     * Shows or hides the comment and subscription rows together with their dividers. When showing
     * them, it reloads both flags from the current user information, so the switch images show the
     * stored values each time the rows reappear.
     */
    private void isPushCommentShow(boolean isShow){
        if(isShow == true){
            mCommentDivider.setVisibility(View.VISIBLE);
            mSubsDivider.setVisibility(View.VISIBLE);
            mPushCommentLayout.setVisibility(View.VISIBLE);
            mPushSubsLayout.setVisibility(View.VISIBLE);

            isPushCommentEnabled = getUserInformationManager().getUserInformation().isComments_push_switch();
            isPushColumnEnabled  = getUserInformationManager().getUserInformation().isColumn_push_switch();

            mPushCommentsImg.setSelected(isPushCommentEnabled);
            mPushSubsImg.setSelected(isPushColumnEnabled);
        }else{
            mCommentDivider.setVisibility(View.GONE);
            mSubsDivider.setVisibility(View.GONE);
            mPushCommentLayout.setVisibility(View.GONE);
            mPushSubsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logged in: the label becomes account setting, and the extra rows follow the general push
     * switch. Logged out: the label becomes login or register, and the rows are hidden.
     */
    private void loginUIChange(boolean isLogin) {
        if(isLogin) {
            mLoginOrRegisterTxt.setText(R.string.account_setting);
            isPushCommentShow(isPushMessageEnabled);
        } else {
            mLoginOrRegisterTxt.setText(R.string.loginorregister);
            isPushCommentShow(false);
        }
    }

    /**
     * Opens the app's store page. If nothing handles the market URI, it falls back to a web page.
     * If nothing can open that either, it shows a toast.
     */
    private void SettingRate() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("market://details?id=com.evvitia.ui"));
        // When the app channel name contains this marker, the intent is limited to one store
        // package. If that package can't handle it, resolveActivity returns null and the web
        // fallback runs.
        if (PackageUtil.getInstance(mActivity).getAppChannel().contains("华为")) {
            rateIntent.setPackage("com.huawei.appmarket");
        }

        if (rateIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            startActi(rateIntent);
        } else {//没有找到可用的应用市场，改用网页打开
            // The package limit is cleared first, otherwise only that store package could match
            // the http URI.
            rateIntent.setPackage(null);
            rateIntent.setData(Uri.parse("http://www.wandoujia.com/apps/com.evvitia.ui"));
            if (    rateIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActi(rateIntent);
            } else {
                ToastUtil.showToast(mActivity, "您的手机貌似没有浏览器...");
            }
        }
    }
    /**
     * resolveActivity was checked before this call, but a launch failure still raises
     * ActivityNotFoundException, which is turned into a toast here.
     */
    private void startActi(Intent rateIntent) {
        try {
            this.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mActivity, "Couldn't launch the market !");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The event logged is the new state. For example, with the flag true it logs
            // CommentNotif_Off, then flips the flag to false, deselects the image and sends
            // (false, current column flag).
            case R.id.imageViewSettingPushComments:
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(isPushCommentEnabled ?
                        AnalyticsHelper.EventKey.QD_Settings_CommentNotif_Off : AnalyticsHelper.EventKey.QD_Settings_CommentNotif_On);
                isPushCommentEnabled = !isPushCommentEnabled;
                mPushCommentsImg.setSelected(isPushCommentEnabled);
                // Both flags are sent because the update request carries the comment and column
                // settings together.
                isPushComment(isPushCommentEnabled,isPushColumnEnabled);
                break;
            case R.id.ivPushMessage:
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(isPushMessageEnabled ?
                        AnalyticsHelper.EventKey.QD_Settings_Notification_Off : AnalyticsHelper.EventKey.QD_Settings_Notification_On);
                isPushMessageEnabled = !isPushMessageEnabled;
                mPushMessageImg.setSelected(isPushMessageEnabled);
                // The extra rows change only when the user is logged in. Turning the switch off
                // hides them; turning it on shows them and reloads their flags from the user
                // information.
                if (getUserInformationManager().isLogin()) {
                    isPushCommentShow(isPushMessageEnabled);
                }
                // The push manager is updated first, then the config stores the flag that
                // buildView reads next time.
                MManagerCenter.getManager(QDPushManager.class).setPushMessage(mActivity, isPushMessageEnabled);
                getQDConfigManager().setIsPushMsg(isPushMessageEnabled);
                break;
            case R.id.ivSettingPushSubs:
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(isPushColumnEnabled ?
                        AnalyticsHelper.EventKey.QD_Settings_SubNotif_Off : AnalyticsHelper.EventKey.QD_Settings_SubNotif_On);
                isPushColumnEnabled = !isPushColumnEnabled;
                mPushSubsImg.setSelected(isPushColumnEnabled);
                isPushComment(isPushCommentEnabled,isPushColumnEnabled);
                break;
            case R.id.textViewLoginOrRegister:
                Intent intent = new Intent();
                // Logged-in users go to account settings and other users to the register screen.
                // Both launches use the same request code.
                if(getUserInformationManager().isLogin()) {
                    intent.setClass(mActivity, AccountSettingActivity.class);
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_Accout.
                            toString(), "account", "通过设置进账号设置");
                } else {
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.
                            QD_Login_Channel_Setting.toString(), "login", "通过设置进登录");
                    intent.setClass(mActivity, RegisterActivity.class);
                }
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
                break;
            case R.id.textViewSettingRate:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.
                        QD_Settings_RateUs_Tapped.toString(), "rateUs", "设置评分");
                SettingRate();
                break;
            case R.id.textViewSettingClearData:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.
                        QD_Settings_ClearCache.toString(), "clearCache", "清理缓存");
                // Clearing runs only after the user confirms in this dialog. Cancel just closes
                // it.
                final QDCustomDialog dialog = new QDCustomDialog(mActivity);
                dialog.setMessage(getResources().getString(R.string.title_clear_data))
                        .setNegativeButton(mActivity.getString(R.string.cancle), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                // The loading view is hidden after a fixed 1500 ms, regardless of
                                // when the background clearing finishes. The toast is skipped if
                                // the activity or its resources are gone by then.
                                showLoadingView();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingView();
                                        if (mActivity != null &&
                                                mActivity.getResources() != null) {
                                            displayToast(mActivity.getResources().getText(R.string.clear_data_toast).toString());
                                        }
                                    }
                                }, 1500);
                                // Cache removal runs off the UI thread, in this order: image
                                // cache, prefetch cache, network request cache, then downloaded
                                // APK files.
                                ThreadExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageManager.clearAllCache();
                                        QDPrefetcher.defaultInstance.clearCache();
                                        QDNetUtil.getInstance().getRequestQueue().getCache().clear();
                                        MManagerCenter.getManager(ApkDownloadManager.class).deleteAllDownloadedFiles();
                                    }
                                });
                            }
                        })
                        .show();
                break;
            case R.id.textViewSettingFontSmall:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.
                        QD_Settings_FontSize_Changed.toString(), "FontSize", "FontSmall");
                // Each font case stores the enum's value in the config and then updates the
                // buttons from that same value.
                eFontSize = QDEnum.EFontSize.SMALL;
                getQDConfigManager().setFontSize(eFontSize.value);
                changeBtnStatus(eFontSize.value);
                break;
            case R.id.textViewSettingFontMiddle:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.
                        QD_Settings_FontSize_Changed.toString(), "FontSize", "FontMiddle");
                eFontSize = QDEnum.EFontSize.MIDDLE;
                getQDConfigManager().setFontSize(eFontSize.value);
                changeBtnStatus(eFontSize.value);
                break;
            case R.id.textViewSettingFontBig:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.
                        QD_Settings_FontSize_Changed.toString(), "FontSize", "FontBig");
                eFontSize = QDEnum.EFontSize.LARGE;
                getQDConfigManager().setFontSize(eFontSize.value);
                changeBtnStatus(eFontSize.value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from login or register, the user goes on to account settings.
        // Any other request code, or a cancelled result, does nothing here.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(mActivity, AccountSettingActivity.class));
        }
    }

    /**
     * Maps a stored font value to the sample text size (16, 18 or 20 sp) and selects exactly one
     * of the three buttons. For example, MIDDLE gives 18 sp with only the middle button selected.
     * A value that matches none of the three leaves the views unchanged.
     */
    private void changeBtnStatus(int eFontSize) {
        if(eFontSize == QDEnum.EFontSize.SMALL.value) {
            mEvvitiaTxt.setTextSize(16);
            mFrontSmallTxt.setSelected(true);
            mFrontMiddleTxt.setSelected(false);
            mFrontBigTxt.setSelected(false);
        } else if (eFontSize == QDEnum.EFontSize.MIDDLE.value) {
            mEvvitiaTxt.setTextSize(18);
            mFrontSmallTxt.setSelected(false);
            mFrontMiddleTxt.setSelected(true);
            mFrontBigTxt.setSelected(false);
        } else if (eFontSize == QDEnum.EFontSize.LARGE.value) {
            mEvvitiaTxt.setTextSize(20);
            mFrontSmallTxt.setSelected(false);
            mFrontMiddleTxt.setSelected(false);
            mFrontBigTxt.setSelected(true);
        }
    }

    /**
     * Sends both push flags in one user-info update. The reply replaces the stored user
     * information.
     */
    private void isPushComment(boolean isCommentPush,boolean isColumnPush) {
        EvvitiaCGI.defaultCGI().requestUpdateUserInfo(
                new NetConfigs.PersonalInfoBuilder()
                .commentsPush(isCommentPush)
                .columnPush(isColumnPush),
                UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {

            @Override
            public boolean onStart() {
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ReqEntity<UserCenterEntity> reqEntity, RespEntity<UserCenterEntity> respEntity) {
                UserCenterEntity userCenterEntity = respEntity.getResponseMeta();
                // Only a response with a body replaces the stored user information. The cookie is
                // taken from the Set-Cookie header, and listeners are notified only when
                // updateUserInformation returns true.
                if (userCenterEntity != null && userCenterEntity.getResponse() != null) {
                    UserInformation userInformation = new UserInformation().translation(userCenterEntity);
                    userInformation.setCookie(respEntity.getHttpResponseMeta().headers.get("Set-Cookie"));
                    if (getUserInformationManager().updateUserInformation(userInformation)) {
                        BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                    }
                }
            }

            @Override
            public void onFail(ReqEntity<UserCenterEntity> reqEntity, RespError respError) {
                // Failure only shows a toast. The local flags and switch images keep their toggled
                // state.
                ToastUtil.showRequestErrorToast(respError);
            }
        });
    }
}
