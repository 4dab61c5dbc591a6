/*
 * Settings screen that binds its views, reads stored preferences and login state, and reacts to
 * clicks through one onClick switch on view id. Font size choices are saved to the config manager
 * and shown by changeBtnStatus. The global push toggle is saved locally and to the push manager.
 * The comment and subscription push toggles are shown only when the user is logged in with global
 * push on, and are sent to the server through isPushComment. loginUIChange, run on each resume,
 * swaps the account entry text and the visibility of those per-user toggles, while other entries
 * open login or account pages, a store rating page, or clear caches.
 */
package com.evvitia.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.PackageUtil;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ThreadExecutor;
import com.ixdaro.util.ToastUtil;

/**
 * @Description 设置
 */
public class SettingActivity extends NativeBaseActivity implements View.OnClickListener {
    /**
     * Request code for the login or account screen; onActivityResult matches on it to open account
     * settings after a successful result.
     */
    private static final int LOGIN_REQUEST_CODE = 0x0400;
    @Bind(R.id.layout_navbar)
    NavBarView viewTitleHeaderBar;//头部
    @Bind(R.id.textViewLoginOrRegister)
    TextView mLoginOrRegisterTxt;
    @Bind(R.id.textViewSettingRate)
    TextView mSettingRateTxt;
    @Bind(R.id.ivPushMessage)
    ImageView mPushMessageImg;
    @Bind(R.id.imageViewSettingPushComments)
    ImageView mPushCommentsImg;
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
    @Bind(R.id.ivSettingPushSubs)
    ImageView mPushSubsImg;
    /**
     * Last font size picked on this screen; it starts at MIDDLE, but the selection shown on open
     * comes from the stored config value read in initViews.
     */
    private QDEnum.EFontSize eFontSize = QDEnum.EFontSize.MIDDLE;
    /**
     * Global push flag; loaded from config in initViews, toggled in onClick, and it gates whether
     * the per-user push toggles appear.
     */
    private boolean isPushMessageEnabled = true;
    /**
     * Comment and subscription push flags, loaded from the stored user information only when the
     * per-user toggles are shown, and sent together to the server on each toggle.
     */
    private boolean isPushCommentEnabled;
    private boolean isPushColumnEnabled;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // Must run first: every bound field used below is null until ButterKnife fills it from the
        // inflated layout.
        ButterKnife.bind(this);
        viewTitleHeaderBar.setTitle(R.string.setting);
        viewTitleHeaderBar.setRightHide(true);
        // Resolves the theme attribute to a resource id so the navbar background follows the
        // current theme.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_side_menu, typedValue, true);
        viewTitleHeaderBar.setBackgroundResource(typedValue.resourceId);
        viewTitleHeaderBar.setLineVisiable(false);

        viewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                // The left navbar button closes the screen; the right button is hidden and its
                // handler does nothing.
                finish();
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void start() {
            }
        });

        mLoginOrRegisterTxt.setOnClickListener(this);

        mClearDataTxt.setOnClickListener(this);

        mFrontBigTxt.setOnClickListener(this);
        mFrontMiddleTxt.setOnClickListener(this);
        mFrontSmallTxt.setOnClickListener(this);
        mSettingRateTxt.setOnClickListener(this);
        mPushMessageImg.setOnClickListener(this);
        // The push icon's selected state mirrors the stored flag, which must be read before
        // loginUIChange because that call uses it to decide on the per-user toggles.
        isPushMessageEnabled = getQDConfigManager().isPushMsg();
        mPushMessageImg.setSelected(isPushMessageEnabled);
        mPushCommentsImg.setOnClickListener(this);
        mPushSubsImg.setOnClickListener(this);
        // Only the logged-in state is applied here; onResume applies both states.
        if (getUserInformationManager().isLogin()) {
            loginUIChange(true);
        }
        // Selects the font button and sample text size from the stored value; a value matching
        // none of the three sizes leaves them unchanged.
        changeBtnStatus(getQDConfigManager().getFontSize());
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks login on each resume so that returning from the login or account screens
        // updates the entry text and the per-user toggles.
        if (getUserInformationManager().isLogin()) {
            loginUIChange(true);
        } else {
            loginUIChange(false);
        }
    }

    /**
     * Showing reloads both per-user flags from the stored user information so the icons match the
     * last saved values; hiding leaves the flags untouched.
     */
    private void isPushCommentShow(boolean isPushCommentShow) {
        if (isPushCommentShow) {
            mCommentDivider.setVisibility(View.VISIBLE);
            mSubsDivider.setVisibility(View.VISIBLE);
            mPushCommentLayout.setVisibility(View.VISIBLE);
            mPushSubsLayout.setVisibility(View.VISIBLE);
            isPushCommentEnabled = getUserInformationManager().getUserInformation().isComments_push_switch();
            isPushColumnEnabled = getUserInformationManager().getUserInformation().isColumn_push_switch();
            mPushCommentsImg.setSelected(isPushCommentEnabled);
            mPushSubsImg.setSelected(isPushColumnEnabled);
        } else {
            mCommentDivider.setVisibility(View.GONE);
            mSubsDivider.setVisibility(View.GONE);
            mPushCommentLayout.setVisibility(View.GONE);
            mPushSubsLayout.setVisibility(View.GONE);
        }
    }

    private void loginUIChange(boolean isLogin) {
        if (isLogin) {
            mLoginOrRegisterTxt.setText(R.string.account_setting);
            // Per-user push toggles appear only when global push is also on; for example, a
            // logged-in user with push off keeps them hidden.
            isPushCommentShow(isPushMessageEnabled);
        } else {
            mLoginOrRegisterTxt.setText(R.string.loginorregister);
            isPushCommentShow(false);

        }
    }

    private void SettingRate() {
        Intent rate = new Intent(Intent.ACTION_VIEW);
        // Opens the store listing through the market scheme; when the app channel name contains a
        // specific marker, the intent is pinned to one store package.
        rate.setData(Uri.parse("market://details?id=" + "com.evvitia.ui"));
        if (PackageUtil.getInstance(this).getAppChannel().contains("华为")) {
            rate.setPackage("com.huawei.appmarket");
        }
        // resolveActivity returns null when no installed app handles the intent, which selects the
        // web page fallback below.
        if (rate.resolveActivity(getPackageManager()) != null) {
            startActi(rate);
        } else {
            // Clears any package set above, so the web fallback can resolve in any browser.
            rate.setPackage(null);
            rate.setData(Uri.parse("http://www.wandoujia.com/apps/com.evvitia.ui"));
            if (rate.resolveActivity(getPackageManager()) != null) {
                startActi(rate);
            } else {
                ToastUtil.showToast(this, "您的手机貌似没有浏览器...");
            }
        }
    }

    /**
     * Wraps startActivity so an ActivityNotFoundException shows a toast instead of propagating out
     * of the click handler.
     */
    private void startActi(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "Couldn't launch the market !");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.textViewLoginOrRegister:
                Intent intent = new Intent();
                // Logged in opens account settings, otherwise the register or login screen. Both
                // use LOGIN_REQUEST_CODE, so a RESULT_OK from either leads onActivityResult to
                // open account settings.
                if (getUserInformationManager().isLogin()) {
                    intent.setClass(this, AccountSettingActivity.class);
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_Accout.toString(), "account", "通过设置进账号设置");
                } else {
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Setting.toString(), "login", "通过设置进登录");
                    intent.setClass(this, RegisterActivity.class);
                }
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
                break;
            case R.id.textViewSettingFontSmall:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_FontSize_Changed.toString(), "FontSize", "FontSmall");
                eFontSize = QDEnum.EFontSize.SMALL;
                // Each font case stores the new size and then refreshes the buttons from that same
                // value, so the screen and the config agree.
                getQDConfigManager().setFontSize(eFontSize.value);
                changeBtnStatus(eFontSize.value);
                break;

            case R.id.textViewSettingFontMiddle:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_FontSize_Changed.toString(), "FontSize", "FontMiddle");
                eFontSize = QDEnum.EFontSize.MIDDLE;
                getQDConfigManager().setFontSize(eFontSize.value);
                changeBtnStatus(eFontSize.value);
                break;

            case R.id.textViewSettingFontBig:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_FontSize_Changed.toString(), "FontSize", "FontBig");
                eFontSize = QDEnum.EFontSize.LARGE;
                getQDConfigManager().setFontSize(eFontSize.value);
                changeBtnStatus(eFontSize.value);
                break;

            case R.id.ivPushMessage:
                // The event key is chosen from the state before the flip: currently enabled means
                // this tap turns push off.
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(isPushMessageEnabled ? AnalyticsHelper.EventKey.QD_Settings_Notification_Off : AnalyticsHelper.EventKey.QD_Settings_Notification_On);
                isPushMessageEnabled = !isPushMessageEnabled;
                mPushMessageImg.setSelected(isPushMessageEnabled);
                // Per-user toggles are shown or hidden only when logged in; when logged out they
                // stay hidden whatever the push flag is.
                if (getUserInformationManager().isLogin()) {
                    isPushCommentShow(isPushMessageEnabled);
                }
                // The new flag goes both to the push manager and to local config, so initViews
                // reads the same value next time.
                MManagerCenter.getManager(QDPushManager.class).setPushMessage(this, isPushMessageEnabled);
                getQDConfigManager().setIsPushMsg(isPushMessageEnabled);
                break;
            case R.id.ivSettingPushSubs:
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(isPushColumnEnabled ? AnalyticsHelper.EventKey.QD_Settings_SubNotif_Off : AnalyticsHelper.EventKey.QD_Settings_SubNotif_On);
                isPushColumnEnabled = !isPushColumnEnabled;
                mPushSubsImg.setSelected(isPushColumnEnabled);
                // Both flags are sent on every toggle, so the server always receives the full
                // pair; the local flag and icon change at once, before any response arrives.
                isPushComment(isPushCommentEnabled, isPushColumnEnabled);
                break;
            case R.id.imageViewSettingPushComments:
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(isPushCommentEnabled ? AnalyticsHelper.EventKey.QD_Settings_CommentNotif_Off : AnalyticsHelper.EventKey.QD_Settings_CommentNotif_On);
                isPushCommentEnabled = !isPushCommentEnabled;
                mPushCommentsImg.setSelected(isPushCommentEnabled);
                isPushComment(isPushCommentEnabled, isPushColumnEnabled);
                break;

            case R.id.textViewSettingRate:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_RateUs_Tapped.toString(), "rateUs", "设置评分");
                SettingRate();
                break;

            case R.id.textViewSettingClearData:
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Settings_ClearCache.toString(), "clearCache", "清理缓存");
                showLoadingView();
                // The loading view is dismissed after a fixed 1500 ms, independent of when the
                // background clearing below finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingView();
                        displayToast(getText(R.string.clear_data_toast).toString());
                    }
                }, 1500);
                // The cache clearing runs on a worker thread and covers the image caches, the
                // prefetcher cache and the network request queue's cache.
                ThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ImageManager.clearAllCache();
                        QDPrefetcher.defaultInstance.clearCache();
                        QDNetUtil.getInstance().getRequestQueue().getCache().clear();
                    }
                });
                break;

            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code opens account settings; canceled results
        // or other codes do nothing.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent(SettingActivity.this, AccountSettingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Maps the stored value to the sample text size in sp and to a single selected button: SMALL
     * gives 16, MIDDLE gives 18 and LARGE gives 20.
     */
    private void changeBtnStatus(int eFontSize) {
        if (eFontSize == QDEnum.EFontSize.SMALL.value) {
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
     * Builds a partial user update carrying both push flags and posts it; on failure the callback
     * shows an error toast only.
     */
    private void isPushComment(boolean isPushCommentEnabled, boolean isPushColumnEnabled) {
        EvvitiaCGI.defaultCGI().requestUpdateUserInfo(new NetConfigs.PersonalInfoBuilder().commentsPush(isPushCommentEnabled).columnPush(isPushColumnEnabled), UserCenterEntity.class, new QDNetWorkCallBack<UserCenterEntity>() {

            @Override
            public boolean onStart() {
                return MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
            }

            @Override
            public void onSuccess(ReqEntity<UserCenterEntity> netParams, RespEntity<UserCenterEntity> data) {
                // Only a response whose meta and body are both non-null updates the saved user,
                // and the Set-Cookie header is copied onto the new record before it is saved.
                UserCenterEntity userCenterEntity = data.getResponseMeta();
                if (userCenterEntity != null) {
                    if (userCenterEntity.getResponse() != null) {
                        UserInformation userInformation = new UserInformation().translation(userCenterEntity);
                        String cookie = data.getHttpResponseMeta().headers.get("Set-Cookie");
                        userInformation.setCookie(cookie);
                        boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformation);
                        // Listeners for user info changes are notified only after the save reports
                        // success.
                        if(isSaveCompleted){
                            BusProvider.getBus().getReceiver(EventUserInfoChange.class).onUserInfoChange(userInformation);
                        }
                    }
                }
            }

            @Override
            public void onFail(ReqEntity<UserCenterEntity> netParams, RespError failData) {
                ToastUtil.showRequestErrorToast(failData);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected String getPageTag() {
        return "设置";
    }
}
