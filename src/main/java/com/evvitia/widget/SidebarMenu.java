package com.evvitia.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDMessageManager;
import com.evvitia.data.event.EventMsgCountChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.NewsCategoryEntity;
import com.evvitia.net.listrequest.HomeFeedsRequest;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.NewsCategoryFeeds;
import com.evvitia.ui.R;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.feedback.FeedbackActivity;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.ui.mymessage.MyMessagesActivity;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.setting.SettingActivity;
import com.evvitia.ui.webpage.WebViewActivity;
import com.evvitia.ui.webpage.WebViewInitService;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDAnimationUtil;
import com.evvitia.util.StatusBarUtil;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SidebarMenu extends Dialog implements QDPrefetcher.PrefetcherCallback, EventMsgCountChange {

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

    @Bind(R.id.icon_category_arrow)
    ImageView mCategoryArrow; // 类别按钮箭头

    private ArrayList<NewsCategoryFeeds> mNewsCategoryFeeds;

    private MainActivity mContext;

    private View mViewStubRootView = null;

    private boolean isShowingSecondaryMenu = false;

    private boolean isNightMode = false;

    TranslateAnimation sidebarMenuCategoryList;
    TranslateAnimation sidebarMenuAction;
    TranslateAnimation sidebarMenuActionDown;
    TranslateAnimation sidebarMenuSearch;
    TranslateAnimation sidebarMenuSecondary;
    TranslateAnimation llSidebarMenu;


    public SidebarMenu(MainActivity mainActivity) {
        super(mainActivity, R.style.dialog_style);
        setContentView(R.layout.view_sidebar_menu);
        ButterKnife.bind(this);
        mContext = mainActivity;
        isNightMode = mContext.getQDConfigManager().isNightMode();
        changeNightModeStatus(isNightMode);
        configUnreadMsg();
        mNewsCategoryFeeds = new ArrayList<>();
    }

    private void configUnreadMsg(){
        int currentMsg = MManagerCenter.getManager(QDMessageManager.class).getMsgCount();
        showMessageCount(myMessageUnreadCount, currentMsg);

        int currentFeedBack = MManagerCenter.getManager(QDMessageManager.class).getFeedBackCount();
        showMessageCount(mFeedBackCount, currentFeedBack);
    }

    private void changeNightModeStatus(boolean nightModeStatus) {
        tvSidebarMenuNightMode.setText(nightModeStatus ? mContext.getString(R.string.day_mode) : mContext.getString(R.string.night_mode));
        ImageManager.isNightMode = nightModeStatus;

        StatusBarUtil.setWindowStatusBarWithDefaultColor(this);
        mIvMask.setBackgroundColor(ContextCompat.getColor(mContext, nightModeStatus ? R.color.night_mask : R.color.transparent));
    }

    public void setNewsCategoryFeeds(ArrayList<NewsCategoryFeeds> newsCategoryFeedsList){
        if(newsCategoryFeedsList != null){
            mNewsCategoryFeeds.clear();
            mNewsCategoryFeeds.addAll(newsCategoryFeedsList);
        }
    }

    @OnClick(R.id.tvSidebarMenuSearch)
    public void search(){
        // num_search搜索埋点。
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Search_Begin.toString(),
                "slide", "搜索");
        RouterManager.open(mContext, "search", new BundleUtils().putParcelableList("search_category", mNewsCategoryFeeds).toBundle());
        if(isShowingSecondaryMenu) {
            isShowingSecondaryMenu = false;
            mViewStubRootView.setWillNotDraw(true);
            mViewStubRootView.setVisibility(View.GONE);
            mSvSidebarMenuCategoryList.setVisibility(View.VISIBLE);
            mIvSidebarMenuAction.setImageResource(R.drawable.icon_close_button);
        }
        this.onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuSetting)
    public void setting(){
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Settings_Tapped.toString(),
                "slide", "设置");
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
        this.onBackPressed();
    }

    @OnClick(R.id.tvSidebarMenuNightMode)
    public void nightMode(){
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_NightMode_Tapped.toString(),
                "slide", "夜间");
        isNightMode = !isNightMode;
        mContext.getQDConfigManager().setIsNightMode(isNightMode);

        // webViewInitPre切换模式时更新webViewInitPre
        WebViewInitService.update(mContext);
        mContext.changeNightMode(isNightMode);

        isForbidTouch = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SidebarMenu.this.dismiss();
            }
        }, 300);
    }
    private boolean isForbidTouch; // 防止双击操作sidebar

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        QLog.w("SidebarMenu", "onTouchEvent: ");
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        QLog.w("SidebarMenu", "dispatchTouchEvent: ");
        return !isForbidTouch && super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.tvSidebarMenuOffline)
    public void offLine(){
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Offline_Tapped.toString(),
                "slide", "离线");
        if (!MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
            ToastUtil.showToast(R.string.net_error);
            return;
        }
        if (!MManagerCenter.getManager(NetworkStatusManager.class).isWifi()) {
            final QDCustomDialog dialog = new QDCustomDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.title_off_line));
            dialog.setMessage(mContext.getString(R.string.message_off_line));
            dialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setPositiveButton(mContext.getString(R.string.off_lin_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    startOffLine();
                }
            });
            dialog.show();
        } else {
            startOffLine();
        }
    }

    private void startOffLine(){
        if (isOfflineStarted) {
            QLog.w("manulOffline", "已经开始了。");
            return;
        }
        isOfflineStarted = true;

        if (mPrefetcher != null){
            mPrefetcher.setListener(null);
            mPrefetcher.cancelAll();
            mPrefetcher = null;
        }
        requestOfflineArticles();
    }

    @OnClick(R.id.tvSidebarMenuRecommand)
    public void personCenter() {
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Button_Share.toString(),
                "slide", "分享推荐");
        ShareDialog dialog = new ShareDialog(mContext);
        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
        shareDataEntity.setText("好奇驱动你的世界");
        shareDataEntity.setTitle("每日资讯");
        shareDataEntity.setUrl("http://www.news-app.example/mobile/downloads");
        shareDataEntity.setImageUrl("http://app3.news-app.example/img/app3/logo.jpg");
        dialog.setShareDataEntity(shareDataEntity);
        dialog.show();
        this.onBackPressed();
    }

    private void setDefaultView() {
        this.mIvSidebarMenuAction.callOnClick();
    }

    @Override
    public void show() {
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
            QDAnimationUtil.animateVerticalBottomin(mSvSidebarMenuCategoryList, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 70, 9.0);
            QDAnimationUtil.animateVerticalBottomin(mIvSidebarMenuAction, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 70, 9.0);
            QDAnimationUtil.animateVerticalTopin(mTvSidebarMenuSearch, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 50, 8.0);
            QDAnimationUtil.animateVerticalTopin(mllSidebarMenuAction, LocalDisplay.SCREEN_HEIGHT_PIXELS, 0, 50, 8.0);
        } else {
            this.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        if (mContext != null && this.isShowing()) {
            super.dismiss();
        }
    }

    @OnClick(R.id.layout_about_me)
    public void about(){
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_AboutUs_Tapped.toString(),
                "slide", "关于我们");
        String strUrl = MManagerCenter.getManager(DevConfigManager.class).getServerIp() + "app3/homes/aboutus";
        Intent intent = WebViewActivity.getTopBarIntent(mContext, strUrl);
        intent = WebViewActivity.buildTopBarIntent(intent, mContext.getString(R.string.about_me), false);
        mContext.startActivity(intent);
        this.onBackPressed();
    }

    /**
     *  点击分类的时候
     */
    @OnClick(R.id.layout_category)
    public void categoryClick() {
        // 请求完了接口之后，再去设置分类的显示。
        if (mNewsCategoryFeeds == null || mNewsCategoryFeeds.size() == 0) {
            EvvitiaCGI.defaultCGI().requestNewsCategory(NewsCategoryEntity.class, new QDNetWorkCallBack<NewsCategoryEntity>() {

                @Override
                public boolean onStart() {
                    newCategoryStartAnima();
                    return true;
                }

                @Override
                public void onSuccess(ReqEntity<NewsCategoryEntity> reqEntity, RespEntity<NewsCategoryEntity> respEntity) {
                    NewsCategoryEntity entity = respEntity.getResponseMeta();
                    if (entity != null && entity.getResponse() != null) {
                        ArrayList<NewsCategoryFeeds> categoryFeedses = entity.getResponse();
                        mNewsCategoryFeeds = categoryFeedses;
                        // 设置分类显示
                        displaySecondaryMenu();
                    }
                }

                @Override
                public void onFail(ReqEntity<NewsCategoryEntity> reqEntity, RespError respError) {
                    ToastUtil.showRequestErrorToast(respError);
                }

                @Override
                public void onFinish() {
                    newCategoryStopAnima();
                }
            }).setRequestInvoker(this);
        } else {
            // 设置分类显示
            displaySecondaryMenu();
        }
    }

    /**
     * 启动分类(点击菜单中的分类)请求接口的动画。
     */
    private void newCategoryStartAnima() {
        mCategoryArrow.setImageResource(R.drawable.icon_sidemenu_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) mCategoryArrow.getDrawable();
        animationDrawable.start();
    }

    /**
     * 停止分类(点击菜单中的分类)请求接口的动画。
     */
    private void newCategoryStopAnima() {
        TypedValue typedValue = new TypedValue();
        this.getContext().getTheme().resolveAttribute(R.attr.icon_side_menu_category_arrow, typedValue, true);
        mCategoryArrow.setImageResource(typedValue.resourceId);
    }

    public void displaySecondaryMenu() {
        // num_news-category分类点击。
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Category_Tapped.toString(),
                "slide", "新闻分类");

        // 首先往左边移动
        sidebarMenuAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                , Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f);

        sidebarMenuAction.setDuration(300);
        mSvSidebarMenuCategoryList.setAnimation(sidebarMenuAction);
        mIvSidebarMenuAction.setAnimation(sidebarMenuAction);

        if (mViewStubRootView == null) {
            mViewStubRootView = mViewStubSidebarMenuSecondary.inflate();
            LinearLayout secondMenuContentView = (LinearLayout) mViewStubRootView.findViewById(R.id.llSecondMenu);
            // 设置分类的显示布局界面。
            int count = Math.round((float) mNewsCategoryFeeds.size() / 2);

            for (int index = 0; index < count; index++) {
                NewsCategoryFeeds newsCategoryFeeds1 = mNewsCategoryFeeds.get(index);
                NewsCategoryFeeds newsCategoryFeeds2 = null;
                int pairIndex = index + count;
                if (pairIndex < mNewsCategoryFeeds.size()) {
                    newsCategoryFeeds2 = mNewsCategoryFeeds.get(pairIndex);
                }
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                mParams.weight = 1;
                linearLayout.setLayoutParams(mParams);

                setGridlayoutData(newsCategoryFeeds1, linearLayout);
                setGridlayoutData(newsCategoryFeeds2, linearLayout);
                secondMenuContentView.addView(linearLayout);
            }

            RelativeLayout.LayoutParams stubRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , RelativeLayout.LayoutParams.WRAP_CONTENT);
            stubRootParams.addRule(RelativeLayout.ABOVE, R.id.ivSidebarMenuAction);
            stubRootParams.addRule(RelativeLayout.BELOW, R.id.llSidebarMenuAction);
            mViewStubRootView.setLayoutParams(stubRootParams);
        }
        mViewStubRootView.setWillNotDraw(false);
        mViewStubRootView.setVisibility(View.VISIBLE);
        isShowingSecondaryMenu = true;
        mIvSidebarMenuAction.setImageResource(R.drawable.round_btn_back_selector);

        mSvSidebarMenuCategoryList.setVisibility(View.GONE);
        QDAnimationUtil.animateViewDirectionRightIn(mViewStubRootView, LocalDisplay.SCREEN_WIDTH_PIXELS, 0, 60, 8.4f);
        QDAnimationUtil.animateViewDirectionRightIn(mIvSidebarMenuAction, LocalDisplay.SCREEN_WIDTH_PIXELS, 0, 60, 8.4f);
    }

    private void setGridlayoutData(final NewsCategoryFeeds newsCategoryFeeds, LinearLayout parentLinearLayout) {
        if (newsCategoryFeeds == null) {
            return;
        }
        View sidebarCategoryView = LayoutInflater.from(mContext).inflate(R.layout.view_sidebar_category, parentLinearLayout, false);
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) sidebarCategoryView.getLayoutParams();
        mParams.weight = 1;
        sidebarCategoryView.setLayoutParams(mParams);
        TextView categoryTxt = (TextView) sidebarCategoryView.findViewById(R.id.txt_name);
        ImageView categoryIcon = (ImageView) sidebarCategoryView.findViewById(R.id.img_icon);
        categoryTxt.setText(newsCategoryFeeds.getTitle());
        if(isNightMode){
            ImageManager.displayRoundAsCircleImage(getContext(),newsCategoryFeeds.getBlackIcon(),categoryIcon);
        }else{
            ImageManager.displayRoundAsCircleImage(getContext(),newsCategoryFeeds.getWhiteIcon(),categoryIcon);
        }
        sidebarCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num_category分类点击记录。
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_CategoryClick.toString(),
                        "分类的标题", newsCategoryFeeds.getTitle());
                RouterManager.open(mContext, "articleFeed", new BundleUtils().putInt("id", newsCategoryFeeds.getId()).putString("type", "category").putString("title", newsCategoryFeeds.getTitle()).toBundle());
            }
        });
        parentLinearLayout.addView(sidebarCategoryView);
    }

    @OnClick(R.id.layout_column)
    public void columnCenter(){
        Intent intent = new Intent(mContext, ColumnCenterActivity.class);
        mContext.startActivity(intent);
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Button_ColumnCenter.toString(),
                "slide", "栏目中心");
        this.onBackPressed();
    }

    @OnClick(R.id.layout_feedback)
    public void feedback(){
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Feedback.toString(),
                "feedback", "用户反馈");
        Intent intent = new Intent();
        intent.setClass(mContext, FeedbackActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.layout_my_message)
    public void myMessage(){
        Intent _intent = new Intent(mContext, MyMessagesActivity.class);
        if(mContext.getUserInformationManager().isLogin()){
            _intent.setClass(mContext, MyMessagesActivity.class);
        }else{
            ToastUtil.showToast(R.string.please_login);
            // 一键登陆：通过我的消息渠道
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_MessageOnMy.toString(),
                    "login", "通过我的消息进登录");
            _intent.setClass(mContext, RegisterActivity.class);
        }

        mContext.startActivity(_intent);
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_Button_MyMessage.toString(),
                "slide", "我的消息");
    }

    @OnClick(R.id.layout_person_center)
    public void pcenter(){
        Intent intent = new Intent();
        intent.setClass(mContext, PersonalCenterActivity.class);
        mContext.startActivity(intent);
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_SlideMenu_UserCenter_Tapped.toString(),
                "slide", "个人中心");
        this.onBackPressed();
    }

    @OnClick(R.id.ivSidebarMenuAction)
    public void toggleActionBtn(){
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

    // 设置二级界面消失的动画。
    private void hiddenScrollAnim(View v) {
        int id = v.getId();
        AnimationListener animListener = new AnimationListener();
        switch (id) {
            case R.id.llSecondMenu:
                sidebarMenuSecondary = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
                sidebarMenuSecondary.setDuration(300);
                sidebarMenuSecondary.setAnimationListener(animListener);
                v.startAnimation(sidebarMenuSecondary);
                break;
            case R.id.ivSidebarMenuAction:
                if (mViewStubRootView == null || mViewStubRootView.getVisibility() == View.GONE) {
                    sidebarMenuActionDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                            , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                            , Animation.RELATIVE_TO_PARENT, 1f);
                    sidebarMenuActionDown.setDuration(300);
                    sidebarMenuActionDown.setAnimationListener(animListener);
                    v.startAnimation(sidebarMenuActionDown);
                } else {
                    sidebarMenuAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                            , Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f
                            , Animation.RELATIVE_TO_SELF, 0f);
                    sidebarMenuAction.setDuration(300);
                    sidebarMenuAction.setAnimationListener(animListener);
                    v.startAnimation(sidebarMenuAction);
                }
                break;
            case R.id.tvSidebarMenuSearch:
                sidebarMenuSearch = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                        , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                        , Animation.RELATIVE_TO_PARENT, -1f);
                sidebarMenuSearch.setDuration(300);
                v.startAnimation(sidebarMenuSearch);
                break;
            case R.id.svSidebarMenuCategoryList:
                sidebarMenuCategoryList = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                        , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                        , Animation.RELATIVE_TO_PARENT, 1f);
                sidebarMenuCategoryList.setDuration(300);
                v.startAnimation(sidebarMenuCategoryList);
                break;
            case R.id.llSidebarMenuAction:
                llSidebarMenu = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                        , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                        , Animation.RELATIVE_TO_PARENT, -1f);
                llSidebarMenu.setDuration(300);
                v.startAnimation(llSidebarMenu);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void closeDialog() {
        hiddenScrollAnim(mIvSidebarMenuAction);
        hiddenScrollAnim(mSvSidebarMenuCategoryList);
        hiddenScrollAnim(mTvSidebarMenuSearch);
        hiddenScrollAnim(mllSidebarMenuAction);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SidebarMenu.this.dismiss();
            }
        }, 100);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setDefaultView();
        }
        return true;
    }

    private class AnimationListener implements Animation.AnimationListener {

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



    private DelayThread delayThread;
    private static final int OfflineDelayMsgWhat = 1001;
    public boolean isOfflineStarted = false; //  是否开启了离线

    public final int OFFLINE_TIME_OUT = 20; // 超时时间
    private QDPrefetcher mPrefetcher;

    // 获取文章列表数据
    private void requestOfflineArticles(){
        HomeFeedsRequest homeFeedsRequest = new HomeFeedsRequest(new QDGetListRequest.QDGetListCallBack<FeedsResponse>() {
            @Override
            public void onGetListSuccess(@NonNull FeedsResponse entity) {
                if (entity.getFeeds() != null) {
                    ArrayList<FeedModel> feedModels = new ArrayList();
                    feedModels.addAll(entity.getBanners());
                    feedModels.addAll(entity.getFeeds());
                    List<ColumnMeta> columnMetas = entity.getColumns();
                    startPrefetcher(feedModels, columnMetas);
                }
            }

            @Override
            public void onGetListFail(RespError error) {
                ToastUtil.showRequestErrorToast(error);
                onPrefetcherComplete();
            }
        });
        homeFeedsRequest.setRequestInvoker(mContext);
        homeFeedsRequest.loadRequest(false, ReqConfig.RequestCache.UseCachePrimary);

        this.onPrefetcherUpdateProgress(0, 0);
    }

    private void startPrefetcher(ArrayList<FeedModel> feedModels, List<ColumnMeta> columnMetas) {
        if (feedModels != null && feedModels.size() > 0) {
            delayThread = new DelayThread(new OfflineDelayHandler(this), OFFLINE_TIME_OUT);
            delayThread.start();
            mPrefetcher = new QDPrefetcher(getContext());
            mPrefetcher.setListener(this);
            mPrefetcher.startPrefetcher(feedModels, columnMetas);
        }
    }

    @Override
    public void onPrefetcherUpdateProgress(int totalSize, int loadedSize) {
        if (delayThread != null)
            delayThread.delayTimeChange(OFFLINE_TIME_OUT);

        if(totalSize <= 0) {
            mTvSidebarMenuOffline.setText("0 %");
            return;
        }

        int progress = (loadedSize * 100) / totalSize;

        if(progress >= 100 ){
            progress = 100;
        }else if(progress <= 0){
            progress = 0;
        }

        mTvSidebarMenuOffline.setText(progress + " %");
        if(loadedSize == totalSize) {
            QLog.w("manulOffline", "下完了。");
            onPrefetcherComplete();
        }
    }

    @Override
    public void onPrefetcherComplete() {
        if (delayThread != null) {
            delayThread.isValid = false;
            delayThread = null;
        }
        isOfflineStarted = false;
        mTvSidebarMenuOffline.setText(mContext.getString(R.string.offline));
        mContext.displayToast(mContext.getString(R.string.offline_complete_tip));

    }

    @Override
    public void onFeedBackCountChange(int newCount) {
        showMessageCount(mFeedBackCount, newCount);
    }

    @Override
    public void onMessageCountChange(int newCount) {
        showMessageCount(myMessageUnreadCount, newCount);
    }

    private void showMessageCount(TextView showCountView, int newCount){
        if(showCountView == null){
            return;
        }
        if(newCount <= 0){
            showCountView.setVisibility(View.GONE);
            return;
        }

        newCount = newCount > 99 ? 99 : newCount;

        if (newCount >= 10){
            showCountView.setBackgroundResource(R.drawable.orange_rectangle_round);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) showCountView.getLayoutParams();
            layoutParams.width = LocalDisplay.designedDP2px(23);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            showCountView.setLayoutParams(layoutParams);
        } else {
            showCountView.setBackgroundResource(R.drawable.orange_oval_round);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) showCountView.getLayoutParams();
            layoutParams.width = LocalDisplay.designedDP2px(16);
            layoutParams.height = LocalDisplay.designedDP2px(16);
            showCountView.setLayoutParams(layoutParams);
        }
        showCountView.setVisibility(View.VISIBLE);
        showCountView.setText(String.valueOf(newCount));
    }

    class DelayThread extends Thread {
        OfflineDelayHandler handler;
        int delayTime;
        boolean isValid;

        public DelayThread(OfflineDelayHandler handler, int time) {
            this.handler = handler;
            delayTime = time;
            isValid = true;
        }

        @Override
        public void run() {
            try {
                while(isValid && delayTime > 0) {
                    QLog.w("sidebarMenu", "DelayThread:" + delayTime);
                    delayTimeChange(-1);
                    Thread.sleep(1000);
                }

                if (isValid)
                    handler.sendEmptyMessage(OfflineDelayMsgWhat);
            } catch (Exception e) {
                QLog.e("sidebarMenu", "DelayThread", e);
            }
        }

        public synchronized void delayTimeChange(int time) {
            if (time == -1) {
                delayTime--;
            } else {
                delayTime = time;
            }
        }
    }

    private static class OfflineDelayHandler extends Handler {
        private final WeakReference<SidebarMenu> sidebarMenuWeakReference;

        public OfflineDelayHandler(SidebarMenu sidebarMenu) {
            this.sidebarMenuWeakReference = new WeakReference<SidebarMenu>(sidebarMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OfflineDelayMsgWhat) {
                SidebarMenu sidebarMenuWeakReferenceObj = sidebarMenuWeakReference.get();
                if (sidebarMenuWeakReferenceObj != null) {
                    sidebarMenuWeakReferenceObj.onPrefetcherComplete();
                }
            }
        }
    }


}
