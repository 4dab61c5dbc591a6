package com.evvitia.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventCommentChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.share.ShareDialogFragment;
import com.evvitia.ui.share.ShareDialogPresenter;
import com.evvitia.ui.toolbar.ToolBarFragment;
import com.evvitia.ui.toolbar.ToolbarPresenter;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.app.CubeFragmentActivity;
import com.ixdaro.app.UIData;
import com.ixdaro.util.BusProvider;

/**
 * Base of every native screen. onCreate runs the hooks in a fixed order: initUIData (before the
 * fragments are restored, since they read mUIData when they attach), the content view, initDatas,
 * initViews and then busReigister. Fragments live in R.id.base_fragment_container and the detail
 * toolbar in R.id.base_toolbar_container; a layout returned by getContentViewLayout must use the
 * same ids.
 */
public abstract class QBaseActivity extends CubeFragmentActivity {
    private static final String KEY_UI_DATA = "QBaseActivity_UIData";

    /**
     * Screen data shared with the fragments. It is kept in the saved state, so a recreated screen
     * gets back what its fragments had loaded.
     */
    protected UIData mUIData = null;

    /**
     * The detail toolbar's presenter from initToolBar; initShareDialog hands it the share presenter.
     */
    private ToolbarPresenter mToolbarPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mUIData = savedInstanceState.getParcelable(KEY_UI_DATA);
        }
        if (mUIData == null) {
            mUIData = initUIData();
        }
        super.onCreate(savedInstanceState);
        // Registered before the hooks run, so the screen already counts as the top activity while
        // it sets itself up.
        MManagerCenter.getManager(ActivityController.class).addActivity(this);
        setContentView(getContentViewLayout());
        initDatas();
        initViews();
        // Last, because subclasses register objects that initViews creates.
        busReigister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MManagerCenter.getManager(AnalyticsHelper.class).onActivityResume(this);
    }

    @Override
    protected void onPause() {
        MManagerCenter.getManager(AnalyticsHelper.class).onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mUIData != null) {
            outState.putParcelable(KEY_UI_DATA, mUIData);
        }
    }

    @Override
    protected void onDestroy() {
        busUnRegister();
        BusProvider.getBus().unregister(mToolbarPresenter);
        MManagerCenter.getManager(ActivityController.class).removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.base_fragment_container;
    }

    /**
     * 页面布局，默认是顶部导航栏加一个Fragment容器
     */
    protected int getContentViewLayout() {
        return R.layout.activity_base;
    }

    /**
     * 创建页面数据，可以返回null
     */
    protected abstract UIData initUIData();

    /**
     * 读取Intent等数据，此时布局已经加载
     */
    protected void initDatas() {
    }

    /**
     * 初始化视图及Fragment
     */
    protected void initViews() {
    }

    protected String getPageTag() {
        return null;
    }

    protected void busReigister() {
    }

    protected void busUnRegister() {
    }

    /**
     * Shows the fragment in the fragment container in place of the current one. It is tagged with
     * its class name, which is what findFragment looks up.
     */
    public void startFirstFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows the fragment in place of the current one; back returns to the previous one.
     */
    public void startFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragment.getClass().getName())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Loads the screen's content again, as ErrorFragment's reload asks; screens that show it override this.
     */
    public void load() {
    }

    /**
     * Returns the fragment of this class added by startFirstFragment or initToolBar, for example
     * one restored after recreation, or null. A fragment added in the same pass is found only once
     * its transaction has run.
     */
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public void showKeyboardAtView(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The bar of the default layout is hidden until a screen asks for it here. Null when the
     * layout has no bar.
     */
    public NavBarView getNavBarView() {
        NavBarView navBarView = (NavBarView) findViewById(R.id.base_navbar);
        if (navBarView != null && navBarView.getVisibility() != View.VISIBLE) {
            navBarView.setVisibility(View.VISIBLE);
        }
        return navBarView;
    }

    /**
     * Puts the detail toolbar into the toolbar container, reusing a restored one, and binds a new
     * presenter to it. The presenter is set before the toolbar builds its view, which starts it.
     */
    public ToolbarPresenter initToolBar(QDEnum.DetailEnum detailEnum, QDDetailInfoRequest request) {
        ToolBarFragment toolBarFragment = findFragment(ToolBarFragment.class);
        if (toolBarFragment == null) {
            toolBarFragment = ToolBarFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_toolbar_container, toolBarFragment, ToolBarFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        mToolbarPresenter = new ToolbarPresenter(toolBarFragment, detailEnum, request);
        BusProvider.getBus().register(EventCommentChange.class, mToolbarPresenter);
        return mToolbarPresenter;
    }

    /**
     * The share dialog is only shown on demand through the presenter, so nothing is added here. The
     * detail toolbar, if any, shares through it.
     */
    public ShareDialogPresenter initShareDialog(QDDetailInfoRequest request) {
        ShareDialogPresenter sharePresenter = new ShareDialogPresenter(ShareDialogFragment.newInstance(getSupportFragmentManager()), request);
        if (mToolbarPresenter != null) {
            mToolbarPresenter.setSharePresenter(sharePresenter);
        }
        return sharePresenter;
    }
}
