/*
 * Opens the page where a signed-in user with a bound phone number writes a post for one mob, and
 * hosts the editing fragment. newIntent picks the destination up front: guests go to registration,
 * and signed-in users without a phone number go to the phone-binding page. Everyone else comes to
 * this activity, with the mob id as an extra. initDatas copies that id into the LabMobUploadData
 * made by initUIData, initViews rejects a missing id, and the nav bar's send button hands off to
 * the fragment's addNewMob.
 */
package com.evvitia.ui.lab.mob.add.upload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.app.UIData;

/**
 * 功能:添加发表内容界面
 */
public class LabMobUploadActivity extends NativeBaseActivity {

    /**
     * Intent extra key carrying the mob id; initDatas reads it back with -1 as the value for a
     * missing extra.
     */
    public final static String KEY_LAB_MOB_UPLOAD = "KEY_LAB_MOB_UPLOAD";

    NavBarView mViewTitleHeaderBar;
    private LabMobUploadFragment mFragment;
    private LabMobUploadData mLabMobUploadData;

    /**
     * 获取启动该Activity的Intent
     *
     * @param context
     * @param mobId
     * @return 返回启动Intent
     */
    public static Intent newIntent(Context context, int mobId) {
        // The same Intent object is returned on every branch, and only its target class and extras
        // differ, so callers can start it without checking login state themselves.
        Intent intent = new Intent();
        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        if (!userInformationManager.isLogin()) {
            //对于未登录的用户，在点击“我有话说”时，先导入统一登录的页面
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Mob.toString(), "login", "通过我说进登录");
            intent.setClass(context, RegisterActivity.class);
        } else {
            //对于登录用户，但未绑定手机号的用户，引导去绑定手机号
            if (TextUtils.isEmpty(userInformationManager.getUserInformation().getUserPhone())) {
                intent.setClass(context, ChangeMessageActivity.class);
                // The phone-binding page is told which mode to show through this DISPLAY_TYPE
                // value.
                intent.putExtra("DISPLAY_TYPE", "VALUE_CAC_BIND_PHONE_COMMENT");
            } else {
                intent.setClass(context, LabMobUploadActivity.class);
                intent.putExtra(KEY_LAB_MOB_UPLOAD, mobId);
            }
        }
        return intent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mLabMobUploadData = (LabMobUploadData) mUIData;
        // A mob id of -1 marks an intent without the extra, and initViews checks for it.
        mLabMobUploadData.mobId = getIntent().getIntExtra(KEY_LAB_MOB_UPLOAD, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Returns before the nav bar or fragment is built, so a page without a mob id closes right
        // after the toast.
        if (-1 == mLabMobUploadData.mobId) {
            displayToast("数据解析错误");
            finish();
            return;
        }
        buildViewRes();
    }

    private void buildViewRes() {
        mViewTitleHeaderBar = getNavBarView();
        mViewTitleHeaderBar.setTitle(R.string.i_have_to_say);
        mViewTitleHeaderBar.setRightText(R.string.send);
        mViewTitleHeaderBar.setRightTextColor(R.color.login_button_background_color);
        mViewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {
            }

            @Override
            public void onClickLeft() {
                if (mFragment != null) {
                    mFragment.tryToCloseKeyBoard();
                }
                finish();
            }

            @Override
            public void onClickRight() {
                // isFastDoubleClick drops a quick second tap, so rapid repeat presses of send do
                // not each start an upload.
                if (QDUtil.isFastDoubleClick()) {
                    return;
                }
                mFragment.addNewMob();
            }
        });
        mFragment = new LabMobUploadFragment();
        startFirstFragment(mFragment);
    }

    @Override
    protected UIData initUIData() {
        return new LabMobUploadData();
    }
}
