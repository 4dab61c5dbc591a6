/*
 * Shows a full-screen side menu as a Dialog owned by MainActivity. Its entries log an analytics
 * event and then open another screen, toggle night mode, share the app, or prefetch articles for
 * offline reading. The constructor inflates the layout, binds the views and applies the night-mode
 * setting read from the activity's config, so every bound field is usable from then on. Categories
 * passed to setNewsCategoryFeeds become a grid the first time the category entry is tapped; the
 * action button and the back key either hide that grid or close the dialog. Offline prefetching
 * runs through QDPrefetcher callbacks, guarded by a DelayThread that ends the run through
 * OfflineDelayHandler after 20 seconds without progress.
 */
package com.evvitia.ui.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.data.Event.EventNightMode;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.NewsCategoryFeeds;
import com.evvitia.ui.ColumnCenterActivity;
import com.evvitia.ui.InformationFlowActivity;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.MyMessagesActivity;
import com.evvitia.ui.PersonalCenterActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.RegisterActivity;
import com.evvitia.ui.SearchActivity;
import com.evvitia.ui.SettingActivity;
import com.evvitia.ui.WebViewActivity;
import com.evvitia.ui.fragment.InformationFlowFragment;
import com.evvitia.ui.fragment.InformationFlowObject;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDTestServerSetHelper;
import com.ixdaro.image.ImageManager;
import com.ixdaro.log.QLog;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;
import com.squareup.otto.Produce;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Implements PrefetcherCallback so that offLine can register this menu as the listener of a new
 * QDPrefetcher.
 */
public class SidebarMenu extends Dialog implements
                                                 QDPrefetcher.PrefetcherCallback {

    /**
     * Message code sent by the timeout thread. OfflineDelayHandler compares against the literal
     * 1001, so the two must change together.
     */
    private static final int OfflineDelayMsgWhat = 1001;

    /**
     * The binder fills these during ButterKnife.bind in the constructor. They are package-private
     * so the binder in this package can assign them.
     */
    @Bind(R.id.tvSidebarMenuNewsCategory) TextView mTvSidebarMenuNewsCategory;
    @Bind(R.id.viewStubSidebarMenuSecondary) ViewStub mViewStubSidebarMenuSecondary;
    @Bind(R.id.tvSidebarMenuAboutMe) TextView mTvSidebarMenuAboutMe;
    @Bind(R.id.svSidebarMenuCategoryList) LinearLayout mSvSidebarMenuCategoryList;
    @Bind(R.id.ivSidebarMenuAction) ImageView mIvSidebarMenuAction;
    @Bind(R.id.tvSidebarMenuSearch) TextView mTvSidebarMenuSearch;
    @Bind(R.id.tvSidebarMenuSetting) TextView mTvSidebarMenuSetting;
    @Bind(R.id.tvSidebarMenuNightMode) TextView tvSidebarMenuNightMode;
    @Bind(R.id.tvSidebarMenuOffline) TextView mTvSidebarMenuOffline;
    @Bind(R.id.tvSidebarMenuRecommand) TextView mTvSidebarMenuRecommand;
    @Bind(R.id.tvSidebarMenuColumnCenter) TextView mTvSidebarMenuColumnCenter;
    @Bind(R.id.tvSidebarMenuCuriosity) TextView mTvSidebarMenuCuriosity;
    @Bind(R.id.tvSidebarMenuMyMessage) TextView mTvSidebarMenuMyMessage;
    @Bind(R.id.tvSidebarMenuPersonalCenter) TextView mTvSidebarMenuPersonalCenter;
    @Bind(R.id.dialog_mask) View mIvMask;

    /**
     * Typed as MainActivity rather than Context because the menu uses its config manager, user
     * manager, findFragment and displayToast.
     */
    private MainActivity mContext;
    /**
     * Root of the inflated category grid. It stays null until the first displaySecondaryMenu,
     * which checks for null so the grid is built only once.
     */
    private View mViewStubRootView = null;
    /**
     * True while the category grid is visible. toggleActionBtn reads it to choose between hiding
     * the grid and closing the dialog.
     */
    private boolean isShowingSecondaryMenu = false;
    private boolean isNightMode = false; // 判断是否是夜间模式(默认为 false)
    private QDPrefetcher mPrefetcher;
    /**
     * Set when an offline run starts and cleared in onPrefetcherComplete.
     */
    public boolean isOfflineStarted = false;
    /**
     * Timeout thread of the current offline run, or null when no run is active.
     */
    private DelayThread delayThread;
    /**
     * Seconds without progress allowed before a run is ended. Each progress callback also resets
     * the countdown to this value.
     */
    public final int OFFLINE_TIME_OUT = 20; // 离线20秒超时
    /**
     * The menu's own list. setNewsCategoryFeeds copies elements into it rather than keeping the
     * caller's list.
     */
    private ArrayList<NewsCategoryFeeds> mNewsCategoryFeeds;

    /**
     * setContentView must come before ButterKnife.bind, and mContext must be set before
     * changeNightModeStatus, which uses it for drawables, strings and colours.
     */
    public SidebarMenu(MainActivity context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.view_sidebar_menu);
        ButterKnife.bind(this);

        mContext = context;
        // 根据配置,判断是否是夜间模式
        isNightMode = mContext.getQDConfigManager().isNightMode();
        changeNightModeStatus(isNightMode);
        mNewsCategoryFeeds = new ArrayList<>();
    }

    /**
     * 该方法主要是用来改变夜间模式状态的
     *
     * @param isNightMode 是否是夜间模式
     */
    private void changeNightModeStatus(boolean isNightMode) {
        // 判断是否为夜间模式
        Drawable nightModeDrawable;
        // In night mode the button shows the day icon and label, offering the switch back;
        // otherwise it shows the night icon and label.
        if (isNightMode) {
            nightModeDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_day);
        } else {
            nightModeDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_night);
        }

        // 一定要设置大小啊
        nightModeDrawable.setBounds(0, 0, nightModeDrawable.getMinimumWidth(),
                                    nightModeDrawable.getMinimumHeight());
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds set
        // just above. The icon goes in the top slot.
        tvSidebarMenuNightMode.setCompoundDrawables(null, nightModeDrawable, null, null);
        tvSidebarMenuNightMode.setText(isNightMode ? mContext.getString(R.string.day_mode)
                                                   : mContext.getString(R.string.night_mode));
        // Writes a static flag on ImageManager, so the mode reaches beyond this dialog.
        ImageManager.isNightMode = isNightMode;
        // The mask gets the night colour in night mode and is transparent otherwise.
        mIvMask.setBackgroundColor(ContextCompat.getColor(mContext, isNightMode ? R.color.night_mask : R.color.transparent));
    }

    /**
     * A null argument leaves the current list as it is; a non-null one replaces its contents. The
     * grid is built only once, so only feeds set before the first displaySecondaryMenu appear in
     * it.
     */
    public void setNewsCategoryFeeds(ArrayList<NewsCategoryFeeds> mNewsCategoryFeeds) {
        if (mNewsCategoryFeeds != null) {
            this.mNewsCategoryFeeds.clear();
            this.mNewsCategoryFeeds.addAll(mNewsCategoryFeeds);
        }
    }


    @OnClick(R.id.tvSidebarMenuSearch)
    public void search() {
        // The navigation handlers follow the same order: log the tap with a slide label, start the
        // target activity from the host, then close the menu through onBackPressed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "搜索");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_Search_Begin,
                                    map);
        Intent intent = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(intent);
        onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuSetting)
    public void setting() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "设置");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Settings_Tapped,
                                    map);
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
        onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuNightMode)
    public void nightMode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "夜间");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_NightMode_Tapped,
                                    map);
        // The new value is saved to config, applied to this menu and posted on the bus, in that
        // order. The dialog is dismissed before the event is posted.
        isNightMode = !isNightMode;

        // 保存并更新夜间模式状态
        mContext.getQDConfigManager().setIsNightMode(isNightMode);
        changeNightModeStatus(isNightMode);

        dismiss();
        BusProvider.getInstance().post(new EventNightMode().setIsNightMode(isNightMode));
    }

    @OnClick(R.id.tvSidebarMenuOffline)
    public void offLine() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "离线");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Offline_Tapped,
                                    map);
        if (isOfflineStarted) { // 防止两次点击
            QLog.w("manulOffline", "已经开始了。");
            return;
        } else {
            isOfflineStarted = true;
        }
        // 断掉了，重新建立
        if (mPrefetcher != null) {
            // The old prefetcher's listener is removed before it is cancelled, so it is no longer
            // wired to this menu.
            mPrefetcher.setListener(null);
            mPrefetcher.cancelAll();
            mPrefetcher = null;
        }
        // Articles come from whatever InformationFlowFragment the activity currently holds. The
        // result is null when there is no such fragment.
        List<FeedsFlowBean> data = getInformationFlowFragmentArticles();
        if (data != null && data.size() > 0) {
            List<FeedModel> list = new ArrayList<FeedModel>();
            // The loop starts at index 1, so the first held article is never queued. Only items
            // whose display style is 0 to 3 are converted. For example, styles [2, 0, 5, 1] queue
            // indexes 1 and 3, giving two models.
            for (int i = 1; i < data.size(); i++) {
                if (data.get(i).getDisplayStyle() == 1
                        || data.get(i).getDisplayStyle() == 2
                        || data.get(i).getDisplayStyle() == 3
                        || data.get(i).getDisplayStyle() == 0) {
                    FeedModel b = data.get(i).getNormalBean();
                    list.add(b);
                }
            }
            // The timeout thread starts before the prefetcher, so a run that never reports
            // progress still ends after OFFLINE_TIME_OUT seconds. The handler is created on the
            // clicking thread, and its timeout message is handled there.
            delayThread = new DelayThread(new OfflineDelayHandler(this), OFFLINE_TIME_OUT);
            delayThread.start();
            mPrefetcher = new QDPrefetcher(getContext());
            mPrefetcher.setListener(this);
            mPrefetcher.add(list);
        } else { // 没有缓存可以下载,直接离线成功
            QLog.w("manulOffline", "直接一百");
            // With nothing to fetch, completion runs immediately: it resets the flag and the label
            // and shows the completion toast, and there is no delayThread to stop.
            onPrefetcherComplete();
        }
    }

    @OnClick(R.id.tvSidebarMenuRecommand)
    public void personCenter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "分享推荐");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Button_Share,
                                    map);

        // Shares a fixed text, title, download link and logo image. The share dialog is shown
        // before this menu closes.
        ShareDialog s = new ShareDialog(mContext);
        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
        shareDataEntity.setText("好奇驱动你的世界");
        shareDataEntity.setTitle("好奇心日报");
        shareDataEntity.setUrl("http://www.app.example/mobile/downloads");
        shareDataEntity.setImageUrl("http://img.app.example/img/app3/logo.jpg");
        s.setShareDataEntity(shareDataEntity);
        s.show();
        onBackPressed();
    }

    private void setDefaultView() {
        // Simulates a tap on the action button, so the back key behaves exactly like it: it hides
        // the category grid if shown and otherwise closes the menu.
        mIvSidebarMenuAction.callOnClick();
    }

    @Override
    public void show() {
        // Shows the dialog only while the host activity exists and is not finishing; otherwise it
        // takes the back path instead.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.tvSidebarMenuAboutMe)
    public void about() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "关于我们");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_AboutUs_Tapped,
                                    map);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("EXTRA_WEBVIEW_TITLE", mContext.getString(R.string.about_me));
        // The page address is the configured server address with a fixed path appended, so it
        // follows whatever QDTestServerSetHelper returns.
        intent.putExtra("EXTRA_WEBVIEW_URL",
                        QDTestServerSetHelper.getServerIp() + "app3/homes/aboutus");
        mContext.startActivity(intent);
        onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuNewsCategory)
    public void displaySecondaryMenu() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "新闻分类");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Category_Tapped,
                                    map);
        // The main entry list is hidden and the category grid is shown in its place; the grid is
        // built on first use.
        mSvSidebarMenuCategoryList.setVisibility(View.GONE);

        if (mViewStubRootView == null) {
            // inflate replaces the stub in the hierarchy and can succeed only once, which is why
            // the result is kept and checked for null.
            mViewStubRootView = mViewStubSidebarMenuSecondary.inflate();
            GridLayout secondMenu = (GridLayout) mViewStubRootView.findViewById(R.id.secondMenu);
            int marginTop = LocalDisplay.dp2px(18f);
            // Heights are read from views that are already laid out. The fit test asks whether
            // seven rows of item height plus an 18dp margin exceed the list height minus 25dp. At
            // 3x density, margin 54 plus item 50 gives 104 × 7 = 728, and a 700px list gives 700 −
            // 75 = 625. Since 728 > 625, the grid drops to 6 rows and at most 12 categories;
            // otherwise maxSize stays at twice the grid's declared row count.
            int itemHeight = mTvSidebarMenuAboutMe.getHeight();
            int totalHeight = mSvSidebarMenuCategoryList.getHeight();
            int maxSize = secondMenu.getRowCount() * 2;
            if ((marginTop + itemHeight) * 7 > totalHeight - LocalDisplay.dp2px(25f)) {
                secondMenu.setRowCount(6);
                maxSize = 12;
            }
            setGridlayoutData(mNewsCategoryFeeds, secondMenu, maxSize);

            // Matches the parent's width and wraps its height, placed below llSidebarMenuAction
            // and above the action button.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-1, -2);
            rl.addRule(RelativeLayout.ABOVE, R.id.ivSidebarMenuAction);
            rl.addRule(RelativeLayout.BELOW, R.id.llSidebarMenuAction);
            mViewStubRootView.setLayoutParams(rl);
        }

        // Undoes the setWillNotDraw(true) that toggleActionBtn applies when it hides the grid.
        mViewStubRootView.setWillNotDraw(false);
        mViewStubRootView.setVisibility(View.VISIBLE);
        isShowingSecondaryMenu = true;
        // The action button shows a back icon while the grid is visible; toggleActionBtn restores
        // the close icon.
        mIvSidebarMenuAction.setImageResource(R.drawable.icon_back_button);
    }

    /**
     * Adds at most maxSize cells, in list order; for example, 15 feeds with maxSize 12 add the
     * first 12. Each cell is a horizontal row of a 36dp circular icon and a 16sp white title.
     */
    private void setGridlayoutData(ArrayList<NewsCategoryFeeds> mNewsCategoryFeeds,
                                   GridLayout gridLayout,
                                   int maxSize) {
        int size = mNewsCategoryFeeds.size();
        if (mNewsCategoryFeeds.size() > maxSize) {
            size = maxSize;
        }
        for (int i = 0; i < size; i++) {
            final NewsCategoryFeeds newsCategoryFeeds = mNewsCategoryFeeds.get(i);
            LinearLayout l = new LinearLayout(mContext);
            l.setGravity(Gravity.LEFT);
            l.setOrientation(LinearLayout.HORIZONTAL);

            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams llText = new LinearLayout.LayoutParams(-2, -2);
            llText.setMargins(LocalDisplay.dp2px(10f), LocalDisplay.dp2px(8f),
                              LocalDisplay.dp2px(18f),
                              LocalDisplay.dp2px(10f));
            textView.setLayoutParams(llText);

            ImageView icon = new ImageView(mContext);
            LinearLayout.LayoutParams llImage = new LinearLayout.LayoutParams(LocalDisplay.dp2px(
                    36f), LocalDisplay.dp2px(36f));
            llImage.setMargins(0, 0, 0, LocalDisplay.dp2px(18f));
            icon.setLayoutParams(llImage);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textView.setTextSize(16f);
            textView.setTextColor(Color.WHITE);
            ImageManager.displayRoundAsCircleImage(getContext(), newsCategoryFeeds.getnormal(),
                                                   icon);
            textView.setText(newsCategoryFeeds.getTitle());
            l.addView(icon);
            l.addView(textView);

            // The listener captures that cell's final feed, so each cell opens
            // InformationFlowActivity for its own category id and title. Unlike the other entries,
            // this tap does not close the menu.
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InformationFlowActivity.class);
                    InformationFlowObject fdo = new InformationFlowObject().setId(newsCategoryFeeds.getId())
                                                                           .setCurFeedsFragmetType(
                                                                                   QDEnum.FeedsFragmentEnum.FEEDS_CATEGORY)
                                                                           .setIsTitlebarLeftBtnVisiable(
                                                                                   true)
                                                                           .setShowTitle(true)
                                                                           .setTitleText(
                                                                                   newsCategoryFeeds.getTitle());
                    intent.putExtra("key_category_model", fdo);
                    mContext.startActivity(intent);
                }
            });
            gridLayout.addView(l);
        }
    }

    @OnClick(R.id.tvSidebarMenuColumnCenter)
    public void columnCenter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "栏目中心");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Button_ColumnCenter,
                                    map);
        Intent intent = new Intent(mContext, ColumnCenterActivity.class);
        mContext.startActivity(intent);
        onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuCuriosity)
    public void curiosity() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "好奇心研究所");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Lab_Tapped,
                                    map);
        Intent intent = new Intent(mContext, InformationFlowActivity.class);
        // Unlike a category cell, no id is set here; the lab papers fragment type and a
        // string-resource title select the content.
        InformationFlowObject fdo = new InformationFlowObject().setCurFeedsFragmetType(
                QDEnum.FeedsFragmentEnum.FEEDS_LAB_PAPER).setIsTitlebarLeftBtnVisiable(true).setShowTitle(
                true).setTitleText(mContext.getString(R.string.lab_papers_title));
        intent.putExtra("key_category_model", fdo);
        mContext.startActivity(intent);
        onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuMyMessage)
    public void myMessage() {
        Map<String, String> slidmap = new HashMap<String, String>();
        slidmap.put("slide", "我的消息");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Button_MyMessage,
                                    slidmap);

        // The intent starts out aimed at MyMessagesActivity. Logged-out users are sent to
        // RegisterActivity instead, with a toast and a separate login-channel event. The menu
        // stays open in both cases.
        Intent intent = new Intent(mContext, MyMessagesActivity.class);
        if (mContext.getUserInformationManager().isLogin()) {
            intent.setClass(mContext, MyMessagesActivity.class);
        } else {
            ToastUtil.showToast(R.string.please_login);
            Map<String, String> map = new HashMap<String, String>();
            map.put("login", "通过我的消息进登录");
            MManagerCenter.getManager(AnalyticsHelper.class)
                          .onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_MessageOnMy,
                                        map);
            intent.setClass(mContext, RegisterActivity.class);
        }
        mContext.startActivity(intent);
    }

    @OnClick(R.id.tvSidebarMenuPersonalCenter)
    public void pcenter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("slide", "个人中心");
        MManagerCenter.getManager(AnalyticsHelper.class)
                      .onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_UserCenter_Tapped,
                                    map);
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalCenterActivity.class);
        mContext.startActivity(intent);
        onBackPressed(); // 关闭侧边菜单
    }

    @OnClick(R.id.ivSidebarMenuAction)
    public void toggleActionBtn() {
        // The true branch can only be reached after displaySecondaryMenu, because the flag is set
        // only once mViewStubRootView exists.
        if (isShowingSecondaryMenu) {
            isShowingSecondaryMenu = false;
            mViewStubRootView.setVisibility(View.GONE);
            mViewStubRootView.setWillNotDraw(true);
            mSvSidebarMenuCategoryList.setVisibility(View.VISIBLE);
            mIvSidebarMenuAction.setImageResource(R.drawable.icon_close_button);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the Dialog behaviour, which cancels the dialog. The handlers above call this
        // method to close the menu.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all keys are consumed. A back key-down is routed through
        // setDefaultView rather than the Dialog's own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setDefaultView();
        }
        return true;
    }

    /**
     * Returns null when MainActivity holds no InformationFlowFragment; offLine treats that the
     * same as an empty list.
     */
    private List<FeedsFlowBean> getInformationFlowFragmentArticles() {
        InformationFlowFragment fragment = mContext.findFragment(InformationFlowFragment.class,
                                                                 null);
        return fragment != null ? fragment.getHoldArticles() : null;
    }

    @Override
    public void onPrefetcherUpdateProgress(int totalCount, int completeCount) {
        // Any progress resets the countdown to the full timeout, so a run times out only after
        // OFFLINE_TIME_OUT seconds with no callback.
        if (delayThread != null) {
            delayThread.delayTimeChange(OFFLINE_TIME_OUT);
        }
        // A total of zero or less shows 0 % and does not end the run here.
        if (totalCount <= 0) {
            mTvSidebarMenuOffline.setText("0 %");
        } else {
            // Integer percentage clamped to 0..100. For example, 3 of 8 gives 300 / 8 = 37 and
            // shows 37 %.
            int result = completeCount * 100 / totalCount;
            if (result >= 100) {
                result = 100;
            }
            if (result <= 0) {
                result = 0;
            }
            mTvSidebarMenuOffline.setText(result + " %");
            // Reaching the total ends the run here, through the same method as the prefetcher's
            // own completion callback.
            if (completeCount == totalCount) {
                QLog.w("manulOffline", "下完了。");
                onPrefetcherComplete();
            }
        }
    }

    @Override
    public void onPrefetcherComplete() {
        // Shared end of a run, whether reached by real completion, full progress or timeout.
        // Clearing isValid makes the timeout thread exit without posting. The last prefetcher is
        // kept until the next offLine replaces it.
        if (delayThread != null) {
            delayThread.isValid = false;
            delayThread = null;
        }
        isOfflineStarted = false;
        mTvSidebarMenuOffline.setText(mContext.getString(R.string.offline));
        mContext.displayToast("离线完成!");
    }

    /**
     * Countdown for one offline run. It decrements delayTime once a second and, if the run is
     * still valid at zero, sends OfflineDelayMsgWhat to the handler.
     */
    class DelayThread extends Thread {
        OfflineDelayHandler handler;
        int delayTime;
        /**
         * Cleared by onPrefetcherComplete so the countdown stops without sending a message.
         */
        boolean isValid;

        public DelayThread(OfflineDelayHandler handler, int delayTime) {
            this.handler = handler;
            this.delayTime = delayTime;
            isValid = true;
        }

        @Override
        public void run() {// 倒计时,超时后直接结束离线
            try {
                // isValid is checked before each step, so a stopped countdown exits within about
                // one second. An interrupt during sleep ends up in the catch below.
                while (isValid && delayTime > 0) {
                    QLog.w("sidebarMenu", "DelayThread:" + delayTime);
                    delayTimeChange(-1);
                    sleep(1000);
                }
                // Checked again after the loop, so a run that completed during the last sleep does
                // not get a second completion.
                if (isValid) {
                    handler.sendEmptyMessage(OfflineDelayMsgWhat);
                }
            } catch (Exception e) {
                QLog.e("sidebarMenu", "DelayThread", e);
            }
        }

        /**
         * Synchronized because progress callbacks reset the value while this thread decrements it.
         * −1 means decrement by one; any other value becomes the new remaining seconds, so
         * delayTimeChange(20) restores the full timeout.
         */
        public synchronized void delayTimeChange(int delayTime) {
            if (delayTime == -1) {
                this.delayTime--;
            } else {
                this.delayTime = delayTime;
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending timeout message does not keep the
     * menu reachable. If the menu has already been collected, the message is dropped.
     */
    private static class OfflineDelayHandler extends Handler {
        private final WeakReference<SidebarMenu> sidebarMenuWeakReference;

        public OfflineDelayHandler(SidebarMenu sidebarMenu) {
            sidebarMenuWeakReference = new WeakReference<SidebarMenu>(sidebarMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1001 matches OfflineDelayMsgWhat; other message codes are ignored.
            if (msg.what == 1001) {
                SidebarMenu sidebarMenu = sidebarMenuWeakReference.get();
                if (sidebarMenu != null) {
                    sidebarMenu.onPrefetcherComplete();
                }
            }
        }
    }

    /**
     * Otto calls this producer to hand the menu's current mode to a newly registered
     * EventNightMode subscriber while this menu is registered on the bus.
     */
    @Produce
    public EventNightMode produceEventNightMode() {
        return new EventNightMode().setIsNightMode(isNightMode);
    }
}
