/*
 * Shows a full-screen navigation menu as a Dialog over MainActivity. Its entries log an analytics
 * event and then open another screen, toggle night mode, start an offline download, or swap the
 * category list for a two-column grid of news categories that is built lazily. Views and click
 * handlers come from the generated binder called in the constructor; show slides the parts in, and
 * closeDialog slides them out before dismissing. The offline download chains a feeds request, a
 * QDPrefetcher whose callbacks update the label, and a DelayThread watchdog that posts to
 * OfflineDelayHandler when progress stalls; isOfflineStarted, mPrefetcher and delayThread carry
 * state between them. setNewsCategoryFeeds should be called before the first category tap, because
 * the grid is built only once.
 */
package com.evvitia.sidebar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.QDMessageManager;
import com.evvitia.data.DevConfigManager;
import com.evvitia.data.Event.EventMsgCountChange;
import com.evvitia.image.ImageManager;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.listrequest.HomeFeedsRequest;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.NewsCategoryFeeds;
import com.evvitia.ui.ColumnCenter.ColumnCenterActivity;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.MyMessagesActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.SettingActivity;
import com.evvitia.ui.feedback.FeedbackActivity;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.search.SearchActivity;
import com.evvitia.ui.views.ShareDialog;
import com.evvitia.ui.webpage.WebViewActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDAnimationUtil;
import com.evvitia.util.StatusBarUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Acts as its own prefetch listener and message-count listener, so both kinds of callback update
 * this dialog's views directly.
 */
public class SidebarMenu extends Dialog implements
        QDPrefetcher.PrefetcherCallback,EventMsgCountChange {

    /**
     * Stays null until the first displaySecondaryMenu inflates the stub, and is reused after that.
     * search and toggleActionBtn touch it only when isShowingSecondaryMenu is true, which is set
     * only after inflation.
     */
    private View mViewStubRootView = null;

    @Bind(R.id.viewStubSidebarMenuSecondary)
    ViewStub mViewStubSidebarMenuSecondary;

    @Bind(R.id.svSidebarMenuCategoryList)
    LinearLayout mSvSidebarMenuCategoryList;
    @Bind(R.id.ivSidebarMenuAction)
    ImageView mIvSidebarMenuAction;

    @Bind(R.id.tvSidebarMenuSearch)
    TextView mTvSidebarMenuSearch;

    @Bind(R.id.tvSidebarMenuNightMode)
    TextView tvSidebarMenuNightMode;

    @Bind(R.id.tvSidebarMenuOffline)
    TextView mTvSidebarMenuOffline;

    @Bind(R.id.textViewSidebarItemTip)
    TextView myMessageUnreadCount;

    @Bind(R.id.tvSidebarFeedbackCount)
    TextView mFeedBackCount;

    @Bind(R.id.llSidebarMenuAction)
    LinearLayout mllSidebarMenuAction;

    @Bind(R.id.dialog_mask)
    View mIvMask;

    /**
     * The dialog's own copy of the categories, filled by setNewsCategoryFeeds. It is sent to the
     * search screen and read once to build the grid.
     */
    private ArrayList<NewsCategoryFeeds> mNewsCategoryFeeds;
    /**
     * True while the category grid replaces the primary list; it decides whether the action button
     * goes back or closes the menu.
     */
    private boolean isShowingSecondaryMenu = false;
    /**
     * Copied from the config at creation and flipped by nightMode. It also picks the icon variant
     * when the grid is built.
     */
    private boolean isNightMode = false;
    private MainActivity mContext;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind because every binding
     * is required, and mContext must be set before changeNightModeStatus reads strings and colors
     * through it.
     */
    public SidebarMenu(MainActivity context) {
        super(context, R.style.dialog_style);
        super.setContentView(R.layout.view_sidebar_menu);
        ButterKnife.bind(this);
        mContext = context;
        isNightMode = mContext.getQDConfigManager().isNightMode();
        changeNightModeStatus(isNightMode);
        configUnreadMsg();
        mNewsCategoryFeeds = new ArrayList<>();
    }

    /**
     * Seeds both badges from the message manager's current counts; later changes arrive through
     * onMessageCountChange and onFeedBackCountChange.
     */
    private void configUnreadMsg(){
        int totalCount = MManagerCenter.getManager(QDMessageManager.class).getMsgCount();
        showMessageCount(myMessageUnreadCount, totalCount);

        int feedbackCount = MManagerCenter.getManager(QDMessageManager.class).getFeedBackCount();
        showMessageCount(mFeedBackCount, feedbackCount);
    }


    /**
     * The label names the mode a tap switches to, so with night mode on it reads day_mode. The
     * method also sets the global ImageManager flag, recolors the status bar for this dialog, and
     * tints the mask with night_mask or makes it transparent.
     */
    private void changeNightModeStatus(boolean isNightMode) {
        String s;
        if (isNightMode) {
            s = mContext.getString(R.string.day_mode);
        } else {
            s = mContext.getString(R.string.night_mode);
        }
        tvSidebarMenuNightMode.setText(s);

        ImageManager.isNightMode = isNightMode;
        StatusBarUtil.setWindowStatusBarColor(this);
        mIvMask.setBackgroundColor(ContextCompat.getColor(mContext, isNightMode ? R.color.night_mask : R.color.transparent));
    }

    /**
     * A null argument is ignored and keeps the previous list; otherwise the contents are replaced.
     * The grid is built only on the first displaySecondaryMenu, so later calls change the search
     * extra but not an already built grid.
     */
    public void setNewsCategoryFeeds(ArrayList<NewsCategoryFeeds> newsCategoryFeeds) {
        if(newsCategoryFeeds != null){
            mNewsCategoryFeeds.clear();
            mNewsCategoryFeeds.addAll(newsCategoryFeeds);
        }
    }

    /**
     * If the grid is open, it is reset here without animation, so the menu next appears on the
     * primary list. onBackPressed then lets the Dialog cancel itself, which ends in the dismiss
     * override.
     */
    @OnClick(R.id.tvSidebarMenuSearch)
    public void search() {

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Search_Begin.toString(), "slide", "搜索");

        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("NEWS_CATEGORY_LIST", mNewsCategoryFeeds);
        mContext.startActivity(intent);
        if (isShowingSecondaryMenu) {
            isShowingSecondaryMenu = false;
            mViewStubRootView.setWillNotDraw(true);
            mViewStubRootView.setVisibility(View.GONE);
            mSvSidebarMenuCategoryList.setVisibility(View.VISIBLE);
            mIvSidebarMenuAction.setImageResource(R.drawable.icon_close_button);
        }
        onBackPressed();
    }

    /**
     * Opens settings and closes the menu through onBackPressed, as search does.
     */
    @OnClick(R.id.tvSidebarMenuSetting)
    public void setting() {

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Settings_Tapped.toString(), "slide", "设置");

        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
        onBackPressed();
    }

    /**
     * Saves the flipped flag and asks the activity to re-theme. It then blocks all touches through
     * isForbidTouch and dismisses 300 ms later, so taps during that window are dropped. The
     * Handler binds to the calling thread's looper.
     */
    @OnClick(R.id.tvSidebarMenuNightMode)
    public void nightMode() {

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_NightMode_Tapped.toString(), "slide", "夜间");

        isNightMode = !isNightMode;
        mContext.getQDConfigManager().setIsNightMode(isNightMode);
        mContext.changeNightMode(isNightMode);

        isForbidTouch = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },300);

    }

    /**
     * Once true, dispatchTouchEvent returns false for every event, so none of the dialog's views
     * receive touches.
     */
    private boolean isForbidTouch;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        QLog.w("SidebarMenu","onTouchEvent: ");
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        QLog.w("SidebarMenu","dispatchTouchEvent: ");
        if(!isForbidTouch){
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Ignored while a download is running. Before a new run, any prefetcher left from an earlier
     * run has its listener removed first, so callbacks it might still deliver do not reach this
     * dialog; it is then cancelled and dropped.
     */
    @OnClick(R.id.tvSidebarMenuOffline)
    public void offLine() {

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Offline_Tapped.toString(), "slide", "离线");

        if (!isOfflineStarted) {
            isOfflineStarted = true;
            if (mPrefetcher != null) {
                mPrefetcher.setListener(null);
                mPrefetcher.cancelAll();
                mPrefetcher = null;
            }
            requestOfflineArticles();
        } else {
            QLog.w("manulOffline", "已经开始了。");
        }
    }

    /**
     * Fills a ShareDialog with fixed text, title, link and image, shows it, and closes the
     * sidebar.
     */
    @OnClick(R.id.tvSidebarMenuRecommand)
    public void personCenter() {

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Button_Share.toString(), "slide", "分享推荐");

        ShareDialog shareDialog = new ShareDialog(mContext);

        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
        shareDataEntity.setText("好奇驱动你的世界");
        shareDataEntity.setTitle("晨间阅读");
        shareDataEntity.setUrl("http://www.newsreader.example/mobile/downloads");
        shareDataEntity.setImageUrl("http://app3.newsreader.example/img/app3/logo.jpg");
        shareDialog.setShareDataEntity(shareDataEntity);
        shareDialog.show();
        onBackPressed();
    }

    /**
     * Clicks the action button in code, so Back follows the same path as a tap: it collapses the
     * grid when the grid is open and otherwise closes the menu.
     */
    private void setDefaultView() {
        mIvSidebarMenuAction.callOnClick();
    }

    /**
     * Kept in fields so AnimationListener can tell by reference which animation ended. Each
     * hiddenScrollAnim call replaces its field, so only the latest instance of each kind is
     * matched.
     */
    TranslateAnimation sidebarMenuSearch;
    TranslateAnimation llSidebarMenu;
    TranslateAnimation sidebarMenuCategoryList;
    TranslateAnimation sidebarMenuAction;
    TranslateAnimation sidebarMenuSecondary;
    TranslateAnimation sidebarMenuActionDown;


    /**
     * With no host, or with a finishing activity, the dialog is not shown. After super.show, the
     * category list and action button animate through animateVerticalBottomin, and the search
     * field and action row through animateVerticalTopin, each given the screen height.
     */
    @Override
    public void show() {

        if (mContext == null || mContext.isFinishing()) {
            onBackPressed();
            return;
        }
        super.show();
        QDAnimationUtil.animateVerticalBottomin(mSvSidebarMenuCategoryList, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 70, 9);
        QDAnimationUtil.animateVerticalBottomin(mIvSidebarMenuAction, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 70, 9);
        QDAnimationUtil.animateVerticalTopin(mTvSidebarMenuSearch, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 50, 8);
        QDAnimationUtil.animateVerticalTopin(mllSidebarMenuAction, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 50, 8);
    }

    /**
     * Returns early when not showing, so a delayed dismiss posted by nightMode or closeDialog does
     * nothing if the dialog has already closed.
     */
    @Override
    public void dismiss() {
        if (mContext == null || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * The path is appended to getServerIp() as is, with no separator inserted. The page opens in
     * WebViewActivity with the about_me title, and the menu then closes.
     */
    @OnClick(R.id.layout_about_me)
    public void about() {
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_AboutUs_Tapped.toString(), "slide", "关于我们");

        String aboutMeUrl = MManagerCenter.getManager(DevConfigManager.class).getServerIp() + "app3/homes/aboutus";
        Intent intent = WebViewActivity.getTopBarIntent(mContext, aboutMeUrl);
        intent = WebViewActivity.buildTopBarIntent(intent, mContext.getString(R.string.about_me), false);
        mContext.startActivity(intent);
        onBackPressed();
    }

    /**
     * Builds the grid only on the first call; later calls just show the inflated view again. The
     * grid therefore keeps the categories and icon variant from that first build.
     */
    @OnClick(R.id.layout_category)
    public void displaySecondaryMenu() {
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Category_Tapped.toString(), "slide", "新闻分类");
        ArrayList<NewsCategoryFeeds> newsCategoryFeeds = mNewsCategoryFeeds;
        sidebarMenuAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        sidebarMenuAction.setDuration(300);
        mSvSidebarMenuCategoryList.setAnimation(sidebarMenuAction);
        mIvSidebarMenuAction.setAnimation(sidebarMenuAction);

        if (mViewStubRootView == null) {
            mViewStubRootView = mViewStubSidebarMenuSecondary.inflate();
            LinearLayout secondMenuLayout = (LinearLayout) mViewStubRootView.findViewById(R.id.llSecondMenu);

            // Splits the list by column into firstSize rows, with cell i on the left and cell i +
            // firstSize on the right. For 5 categories, Math.round(2.5f) gives 3 rows, pairing 0
            // with 3 and 1 with 4; item 2 stands alone because index 5 is out of range and
            // secondData stays null. An empty list adds no rows.
            int firstSize = Math.round(newsCategoryFeeds.size() / 2.0f);
            for (int i = 0; i < firstSize; i++) {

                NewsCategoryFeeds firstData = newsCategoryFeeds.get(i);
                NewsCategoryFeeds secondData = null;

                if ((i + firstSize) < newsCategoryFeeds.size()) {
                    secondData = newsCategoryFeeds.get(i + firstSize);
                }

                LinearLayout rowLayout = new LinearLayout(mContext);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A height of 0 with weight 1 makes the rows split the container's space by weight
                // rather than by content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                params.weight = 1.0f;
                rowLayout.setLayoutParams(params);
                setGridlayoutData(firstData, rowLayout);
                setGridlayoutData(secondData, rowLayout);
                secondMenuLayout.addView(rowLayout);
            }

            // Places the inflated view between the top action row and the bottom action button,
            // which requires the stub's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ABOVE, R.id.ivSidebarMenuAction);
            rl.addRule(RelativeLayout.BELOW, R.id.llSidebarMenuAction);
            mViewStubRootView.setLayoutParams(rl);
        }

        // Undoes the setWillNotDraw(true) applied when the grid was last hidden.
        mViewStubRootView.setWillNotDraw(false);

        mViewStubRootView.setVisibility(View.VISIBLE);
        isShowingSecondaryMenu = true;

        // The button switches to the back icon, and its next tap takes the collapse branch of
        // toggleActionBtn.
        mIvSidebarMenuAction.setImageResource(R.drawable.round_btn_back_selector);
        mSvSidebarMenuCategoryList.setVisibility(View.GONE);

        QDAnimationUtil.animateViewDirectionRightIn(mViewStubRootView, LocalDisplay.SCREEN_WIDTH_PIXELS, 0, 60, 8.4f);
        QDAnimationUtil.animateViewDirectionRightIn(mIvSidebarMenuAction, LocalDisplay.SCREEN_WIDTH_PIXELS, 0, 60, 8.4f);
    }

    /**
     * A null entry adds nothing, which leaves the last row with a single cell. Otherwise each cell
     * gets weight 1, so two cells share the row evenly. A click on a cell opens the category feed
     * through the router with id, type and title, and leaves the sidebar open.
     */
    private void setGridlayoutData(final NewsCategoryFeeds newsCategoryFeeds, LinearLayout rowLayout) {
        if (newsCategoryFeeds == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sidebar_category, rowLayout, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = 1.0f;
        view.setLayoutParams(params);
        TextView nameTxt = (TextView) view.findViewById(R.id.txt_name);
        ImageView iconImg = (ImageView) view.findViewById(R.id.img_icon);
        nameTxt.setText(newsCategoryFeeds.getTitle());
        if (isNightMode) {
            ImageManager.displayRoundAsCircleImage(getContext(), newsCategoryFeeds.getBlackIcon(), iconImg);
        } else {
            ImageManager.displayRoundAsCircleImage(getContext(), newsCategoryFeeds.getWhiteIcon(), iconImg);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_CategoryClick.toString(), "分类的标题", newsCategoryFeeds.getTitle());
                RouterManager.open(mContext, "articleFeed", new BundleUtils()
                                .putInt("id", newsCategoryFeeds.getId())
                                .putString("type", "category")
                                .putString("title", newsCategoryFeeds.getTitle())
                                .toBundle()
                );
            }
        });

        rowLayout.addView(view);
    }


    @OnClick(R.id.layout_column)
    public void columnCenter() {
        Intent intent = new Intent(mContext, ColumnCenterActivity.class);
        mContext.startActivity(intent);
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Button_ColumnCenter.toString(), "slide", "栏目中心");
        onBackPressed();
    }

    /**
     * Opens the feedback screen. It does not call onBackPressed, so the menu stays open.
     */
    @OnClick(R.id.layout_feedback)
    public void feedback() {

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Feedback.toString(), "feedback", "用户反馈");

        Intent feedBack = new Intent();
        feedBack.setClass(mContext, FeedbackActivity.class);
        mContext.startActivity(feedBack);
    }

    /**
     * Logged-in users go to their messages. Others get a toast, a login-channel event and the
     * register screen instead, with the target class set by setClass in each branch. The menu
     * stays open in both cases.
     */
    @OnClick(R.id.layout_my_message)
    public void myMessage() {

        Intent intent = new Intent(mContext, MyMessagesActivity.class);

        if (mContext.getUserInformationManager().isLogin()) {
            intent.setClass(mContext, MyMessagesActivity.class);
        } else {
            ToastUtil.showToast(R.string.please_login);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_MessageOnMy.toString(),
                    "login", "通过我的消息进登录");
            intent.setClass(mContext, RegisterActivity.class);
        }

        mContext.startActivity(intent);

        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Button_MyMessage.toString(), "slide", "我的消息");


    }

    @OnClick(R.id.layout_person_center)
    public void pcenter() {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalCenterActivity.class);
        mContext.startActivity(intent);
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_UserCenter_Tapped.toString(), "slide", "个人中心");
        onBackPressed();
    }

    /**
     * With the grid open, this slides the grid and the button out and slides the primary list back
     * in. The grid view is still visible at that moment, so the button takes the sideways
     * sidebarMenuAction slide, whose end callback restores the close icon. Otherwise the whole
     * menu closes.
     */
    @OnClick(R.id.ivSidebarMenuAction)
    public void toggleActionBtn() {
        if (isShowingSecondaryMenu) {
            isShowingSecondaryMenu = false;
            hiddenScrollAnim(mViewStubRootView);
            mViewStubRootView.setWillNotDraw(true);
            hiddenScrollAnim(mIvSidebarMenuAction);
            QDAnimationUtil.animateViewDirectionLeftin(mSvSidebarMenuCategoryList, LocalDisplay.SCREEN_WIDTH_PIXELS, 0, 60, 7.6f);
            QDAnimationUtil.animateViewDirectionLeftin(mIvSidebarMenuAction, LocalDisplay.SCREEN_WIDTH_PIXELS, 0, 60, 7.6f);

        } else {
            closeDialog();
        }
    }

    /**
     * Chooses a 300 ms exit slide by view id. RELATIVE_TO_PARENT 1.0 moves a view by the parent's
     * full width or height, and the grid case moves the view by its own width. The list drops
     * down, search and the action row move up, and the grid slides right. Only slides whose end
     * must change state get a listener, and an unmatched id does nothing.
     */
    private void hiddenScrollAnim(View view) {
        int id = view.getId();
        AnimationListener hideAnimation = new AnimationListener();
        switch (id) {
            case R.id.llSecondMenu:
                sidebarMenuSecondary = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                sidebarMenuSecondary.setDuration(300);
                sidebarMenuSecondary.setAnimationListener(hideAnimation);
                view.startAnimation(sidebarMenuSecondary);
                break;
            case R.id.svSidebarMenuCategoryList:
                sidebarMenuCategoryList = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f);
                sidebarMenuCategoryList.setDuration(300);
                view.startAnimation(sidebarMenuCategoryList);
                break;
            case R.id.ivSidebarMenuAction:
                // A null or GONE grid means the primary list is showing, so the button drops down
                // with the rest of the menu; otherwise it slides right with the grid.
                if (mViewStubRootView == null || mViewStubRootView.getVisibility() == View.GONE) {
                    sidebarMenuActionDown = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 1.0f);
                    sidebarMenuActionDown.setDuration(300);
                    sidebarMenuActionDown.setAnimationListener(hideAnimation);
                    view.startAnimation(sidebarMenuActionDown);
                } else {
                    sidebarMenuAction = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    sidebarMenuAction.setDuration(300);
                    sidebarMenuAction.setAnimationListener(hideAnimation);
                    view.startAnimation(sidebarMenuAction);
                }
                break;
            case R.id.tvSidebarMenuSearch:
                sidebarMenuSearch = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f);
                sidebarMenuSearch.setDuration(300);
                view.startAnimation(sidebarMenuSearch);
                break;
            case R.id.llSidebarMenuAction:
                llSidebarMenu = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f);
                llSidebarMenu.setDuration(300);
                view.startAnimation(llSidebarMenu);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts all four exit slides and then dismisses after 100 ms, while the 300 ms slides are
     * still running.
     */
    private void closeDialog() {
        hiddenScrollAnim(mIvSidebarMenuAction);
        hiddenScrollAnim(mSvSidebarMenuCategoryList);
        hiddenScrollAnim(mTvSidebarMenuSearch);
        hiddenScrollAnim(mllSidebarMenuAction);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },100);
    }

    /**
     * Returns true for every key without calling super, so all keys are consumed here. Back on
     * key-down goes through setDefaultView instead of the Dialog's own cancel handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setDefaultView();
        }
        return true;
    }

    /**
     * Set by startPrefetcher; cleared by offLine before a new run and by OfflineDelayHandler on
     * timeout.
     */
    private QDPrefetcher mPrefetcher;

    /**
     * On success the banners go first, then the feeds, and the columns are passed along. A
     * response without feeds, or a failed request, ends the run at once through
     * onPrefetcherComplete, which also clears isOfflineStarted. The final call shows "0 %" as soon
     * as the request is issued.
     */
    private void requestOfflineArticles() {

        HomeFeedsRequest request = new HomeFeedsRequest(new QDGetListRequest.QDGetListCallBack<FeedsResponse>() {
            @Override
            public void onGetListSuccess(@NonNull FeedsResponse response) {
                if (response.getFeeds() != null) {
                    ArrayList<FeedModel> articleList = new ArrayList<>();
                    articleList.addAll(response.getBanners());
                    articleList.addAll(response.getFeeds());
                    List<ColumnMeta> columnMetas = response.getColumns();

                    startPrefetcher(articleList, columnMetas);
                } else {
                    onPrefetcherComplete();
                }

            }

            @Override
            public void onGetListFail(RespError failData) {
                ToastUtil.showRequestErrorToast(failData);
                onPrefetcherComplete();
            }
        });
        request.setRequestInvoker(mContext);
        request.loadRequest(false, ReqConfig.RequestCache.UseCachePrimary);
        onPrefetcherUpdateProgress(0, 0);
    }

    /**
     * Set by offLine and cleared only in onPrefetcherComplete, so a second run cannot start in
     * between.
     */
    public boolean isOfflineStarted = false;
    /**
     * How long progress may stall before the watchdog ends the run; DelayThread counts it down in
     * one-second steps.
     */
    public final int OFFLINE_TIME_OUT = 20; //20秒
    private static final int OfflineDelayMsgWhat = 1001;

    /**
     * Non-null only between startPrefetcher and onPrefetcherComplete.
     */
    private DelayThread delayThread;

    /**
     * An empty list ends the run immediately. The watchdog starts before the prefetcher, so
     * progress callbacks find it and can reset it. Its handler binds to the looper of the calling
     * thread, and the timeout message is handled there.
     */
    private void startPrefetcher(ArrayList<FeedModel> articleList, List<ColumnMeta> columnMetas) {

        if (articleList == null || articleList.size() <= 0) {
            onPrefetcherComplete();
            return;
        }
        delayThread = new DelayThread(new OfflineDelayHandler(this), OFFLINE_TIME_OUT);
        delayThread.start();


        mPrefetcher = new QDPrefetcher(getContext());
        mPrefetcher.setListener(this);
        mPrefetcher.startPrefetcher(articleList, columnMetas);

    }

    /**
     * Every progress report resets the countdown to 20, so the timeout fires only after 20 s with
     * no report, not after 20 s in total. The percentage uses integer division and is clamped to
     * 0–100: 7 of 9 gives 700 / 9 = 77 and shows "77 %". A total of 0 or less shows "0 %" and does
     * not complete, while equal counts end the run.
     */
    @Override
    public void onPrefetcherUpdateProgress(int totalCount, int completeCount) {
        if (delayThread != null) {
            delayThread.delayTimeChange(OFFLINE_TIME_OUT);
        }
        if (totalCount <= 0) {
            mTvSidebarMenuOffline.setText("0 %");
        } else {
            int result = (completeCount * 100) / totalCount;
            if (result >= 100) {
                result = 100;
            }
            if (result <= 0) {
                result = 0;
            }
            mTvSidebarMenuOffline.setText(result + " %");
            if (completeCount == totalCount) {
                QLog.w("manulOffline", "下完了。");
                onPrefetcherComplete();
            }
        }
    }

    /**
     * Clearing isValid stops the watchdog at its next loop check, within about a second, and keeps
     * it from posting the timeout. The flag and label are then reset and a completion toast is
     * shown.
     */
    @Override
    public void onPrefetcherComplete() {
        if (delayThread != null) {
            delayThread.isValid = false;
            delayThread = null;
        }
        isOfflineStarted = false;
        mTvSidebarMenuOffline.setText(mContext.getString(R.string.offline));
        mContext.displayToast("离线完成!");
    }


    /**
     * Receives the new feedback count and applies the same badge rules as the message count.
     */
    @Override
    public void onFeedBackCountChange(int totalCount) {
        showMessageCount(mFeedBackCount, totalCount);
    }



    @Override
    public void onMessageCountChange(int totalCount) {
        showMessageCount(myMessageUnreadCount, totalCount);
    }

    //显示消息数目
    private void showMessageCount(TextView tv, int count) {
        // A null view is ignored, and a count of 0 or less hides the badge. Larger counts are
        // capped, so 150 shows "99". Two-digit counts get a rounded rectangle 23 designed dp wide,
        // and single digits a 16 by 16 oval. The cast requires the badge's parent to be a
        // LinearLayout.
        if (tv != null) {
            if (count <= 0) {
                tv.setVisibility(View.GONE);
            } else {
                if (count > 99) {
                    count = 99;
                }
                if (count >= 10) {
                    tv.setBackgroundResource(R.drawable.orange_rectangle_round);
                    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    rl.width = LocalDisplay.designedDP2px(23);
                    rl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(rl);
                } else {
                    tv.setBackgroundResource(R.drawable.orange_oval_round);
                    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    rl.width = LocalDisplay.designedDP2px(16);
                    rl.height = LocalDisplay.designedDP2px(16);
                    tv.setLayoutParams(rl);
                }
                tv.setVisibility(View.VISIBLE);
                tv.setText("" + count);
            }
        }
    }

    // Counts down once per second and reports a timeout to the handler while still valid.
    class DelayThread extends Thread {
        OfflineDelayHandler handler;
        int delayTime;
        /**
         * Volatile because the main thread clears it in onPrefetcherComplete while this thread
         * reads it in its loop.
         */
        volatile boolean isValid;

        public DelayThread(OfflineDelayHandler handler, int delayTime) {
            this.handler = handler;
            this.delayTime = delayTime;
            this.isValid = true;
        }

        @Override
        public void run() {
            try {
                // Decrements before sleeping, so starting from 20 with no resets it runs 20
                // one-second sleeps before reporting.
                while (isValid && delayTime > 0) {
                    QLog.w("sidebarMenu", "DelayThread:" + delayTime);
                    delayTimeChange(-1);
                    sleep(1000);
                }
                // Checked again because completion may have cleared it during the last sleep. An
                // interrupt during a sleep lands in the catch and posts nothing.
                if (isValid) {
                    handler.sendEmptyMessage(OfflineDelayMsgWhat);
                }
            } catch (Exception e) {
                QLog.e("sidebarMenu", "DelayThread", e);
            }
        }

        /**
         * Synchronized so a reset from a progress callback and the thread's own decrement do not
         * interleave. -1 means decrement and any other value replaces the count: from 20, passing
         * -1 gives 19, and passing 20 resets it to 20.
         */
        public synchronized void delayTimeChange(int element) {
            if (element == -1) {
                delayTime--;
            } else {
                delayTime = element;
            }
        }
    }

    /**
     * Static, so the queued message holds no hidden reference to the dialog, and the message is
     * ignored if the dialog has been collected by the timeout. Otherwise the prefetcher is
     * detached before cancelAll and dropped, and the run ends as a normal completion.
     */
    private static class OfflineDelayHandler extends Handler {
        private final WeakReference<SidebarMenu> sidebarMenuWeakReference; //使用弱引用

        public OfflineDelayHandler(SidebarMenu sidebarMenu) {
            sidebarMenuWeakReference = new WeakReference<SidebarMenu>(sidebarMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OfflineDelayMsgWhat) {
                SidebarMenu mContext = sidebarMenuWeakReference.get();
                if (mContext != null) {
                    if (mContext.mPrefetcher != null) {
                        mContext.mPrefetcher.setListener(null);
                        mContext.mPrefetcher.cancelAll();
                        mContext.mPrefetcher = null;
                    }
                    mContext.onPrefetcherComplete();
                }
            }
        }
    }

    /**
     * Created once per hiddenScrollAnim call; onAnimationEnd compares the finished animation with
     * the current fields. The grid's slide hides the grid and shows the list again. The sideways
     * button slide restores the button with the close icon, and the downward slide only makes the
     * button visible.
     */
    private class AnimationListener implements Animation.AnimationListener {
        public AnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation == sidebarMenuSecondary) {
                mViewStubRootView.setVisibility(View.GONE);
                mSvSidebarMenuCategoryList.setVisibility(View.VISIBLE);
            } else if (animation == sidebarMenuAction) {
                mIvSidebarMenuAction.setVisibility(View.VISIBLE);
                mIvSidebarMenuAction.setImageResource(R.drawable.icon_close_button);
            } else if (animation == sidebarMenuActionDown) {
                mIvSidebarMenuAction.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }
}
