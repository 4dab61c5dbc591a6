/*
 * Single host screen for profile and account edits: the launching intent names which edit to show,
 * and the activity sets a matching nav bar title and starts the matching first fragment. initDatas
 * reads the type and the original content from the intent. initViews styles the nav bar, hides its
 * right side and makes the left button finish the activity, then calls buildView, which depends on
 * those fields already being read. The public setters let hosted fragments change the nav bar text
 * and colors.
 */
package com.evvitia.ui.changemessage;

import android.util.TypedValue;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

/**
 * 资料修改
 */
public class ChangeMessageActivity extends NativeBaseActivity {
    /**
     * Intent extra naming which edit to show; its value must equal one of the VALUE_ constants
     * below for buildView to start a fragment.
     */
    public static final String EXTRA_DISPLAY_TYPE = "DISPLAY_TYPE";
    public static final String EXTRA_DISPLAY_ORIGINAL_CONTENT = "EXTRA_DISPLAY_ORIGINAL_CONTENT";
    /**
     * VALUE_CHANGE_PWD_EMAIL and VALUE_CHANGE_PWD_PHONE each act as a display-type value and, in
     * buildView, as the extra key for the email or phone passed on to recovery;
     * VALUE_CHANGE_PWD_SHOW_EMAIL is a boolean extra that defaults to false.
     */
    public static final String VALUE_CHANGE_PWD_EMAIL="VALUE_CHANGE_PWD_EMAIL";
    public static final String VALUE_CHANGE_PWD_PHONE="CHANGE_PWD_PHONE";
    public static final String VALUE_CHANGE_PWD_SHOW_EMAIL="VALUE_CHANGE_PWD_SHOW_EMAIL";

    public static final String VALUE_NAME = "VALUE_NAME";
    public static final String VALUE_DESCRIPTION = "VALUE_DESCRIPTION";
    public static final String VALUE_BIND_PHONE = "VALUE_BIND_PHONE";
    public static final String VALUE_CHANGE_PHONE = "VALUE_CHANGE_PHONE";
    public static final String VALUE_CAC_BIND_PHONE_LOGIN="VALUE_CAC_BIND_PHONE_LOGIN";
    public static final String VALUE_CAC_BIND_PHONE_COMMENT="VALUE_CAC_BIND_PHONE_COMMENT";

    /*修改登录密码*/
    public static final String VALUE_CHANGE_PWD = "CHANGE_PWD";


    /*当前修改资料的类型*/
    private String currentDisplayType = "";
    /*原先的资料内容，传递给子页面*/
    private String originalContent = "";

    NavBarView mNavBarTitle;

    @Override
    protected void initDatas() {
        super.initDatas();
        /*做判断作用，便于每次设置bar标题不一样*/
        currentDisplayType = getIntent().getStringExtra(EXTRA_DISPLAY_TYPE);
        // getStringExtra returns null for a missing extra, which replaces the empty defaults
        // above; buildView guards against a null type.
        originalContent = getIntent().getStringExtra(EXTRA_DISPLAY_ORIGINAL_CONTENT);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNavBarTitle = getNavBarView();
        mNavBarTitle.setRightTextColor(R.color.golden);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a resource id, so the nav bar background follows the day
        // or night theme chosen by getQDThemeStyle.
        getTheme().resolveAttribute(R.attr.bg_side_menu,typedValue,true);
        mNavBarTitle.setBackgroundResource(typedValue.resourceId);
        mNavBarTitle.setLineVisiable(false);
        hiddenRight(true);
        // Only the left button acts, by closing the screen; the right button and start do nothing.
        mNavBarTitle.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                ChangeMessageActivity.this.finish();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void start() {

            }
        });
        buildView();
    }

    @Override
    protected String getPageTag() {
        // Falls back to an empty tag when called before initViews has set the nav bar.
        return mNavBarTitle == null ? "" : mNavBarTitle.getTitle();
    }


    @Override
    protected UIData initUIData() {
        return null;
    }

    private void buildView() {
        // A switch on a null String throws NullPointerException, so a missing type leaves the
        // screen with no fragment.
        if (currentDisplayType == null) {
            return;
        }
        // Values are compared exactly, so an unlisted type starts no fragment and leaves the title
        // unset.
        switch (currentDisplayType){
            case VALUE_NAME:
                setTitle(getString(R.string.nicke_name));
                startFirstFragment(ChangeNameFragment.newInstance(originalContent));
                break;
            case VALUE_DESCRIPTION:
                setTitle(getString(R.string.description));
                startFirstFragment(ChangeDescFragment.newInstance(originalContent));
                break;
            case VALUE_BIND_PHONE:
                setTitle(getString(R.string.bind_phone_title));
                startFirstFragment(PhoneInputFragment.bindInstance());
                break;
            case VALUE_CHANGE_PWD:
                setTitle(getString(R.string.change_password));
                startFirstFragment(PwdInputFragment.changeInstance());
                break;
            case VALUE_CHANGE_PWD_PHONE:
                setTitle(getString(R.string.find_password));
                startFirstFragment(PhoneInputFragment.retrievePwdInstance(getIntent().getStringExtra(VALUE_CHANGE_PWD_PHONE),getIntent().getBooleanExtra(VALUE_CHANGE_PWD_SHOW_EMAIL,false)));
                break;
            // This branch leaves the nav bar title unset.
            case VALUE_CHANGE_PWD_EMAIL:
                startFirstFragment(EmailInputFragment.retrievePwdInstance(getIntent().getStringExtra(VALUE_CHANGE_PWD_EMAIL)));
                break;
            case VALUE_CHANGE_PHONE:
                setTitle(getString(R.string.change_phone_title));
                // The verify flow starts from the phone number currently held by the user
                // information manager.
                startFirstFragment(PwdInputFragment.verifyInstance(getUserInformationManager().getUserInformation().getUserPhone()));
                break;
            case VALUE_CAC_BIND_PHONE_LOGIN:
                setTitle(getString(R.string.bind_phone_title));
                startFirstFragment(PhoneInputFragment.cacBindInstance(PhoneInputFragment.CAC_BIND_SUBTYPE_LOGIN));
                break;
            case VALUE_CAC_BIND_PHONE_COMMENT:
                setTitle(getString(R.string.bind_phone_title));
                startFirstFragment(PhoneInputFragment.cacBindInstance(PhoneInputFragment.CAC_BIND_SUBTYPE_COMMENT));
                break;
        }
    }

    /**
     * These setters act on mNavBarTitle, so they work only after initViews has assigned it.
     */
    public void setTitle(String title) {
        mNavBarTitle.setTitle(title);
    }

    public void setRightTextColor(int color) {
        mNavBarTitle.setRightTextColor(color);
    }

    public void setRightText(String text) {
        mNavBarTitle.setRightText(text);
    }

    public void setLeftTxt(String text) {
        mNavBarTitle.setLeftText(text);
    }

    public void hiddenRight(boolean hidden) {
        mNavBarTitle.setRightHide(hidden);
    }

}
