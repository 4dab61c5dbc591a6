/*
 * Runs the home screen. initViews binds views, asks the server for domain settings and user
 * information, handles push and page-jump data from the intent, checks for updates, then calls
 * buildViewRes to set up the main fragment, sidebar, categories, ads, messages and push alias. Bus
 * events for login changes and message counts drive a badge on the floating menu button and a
 * favorites-sync prompt. mSidebarMenu and mMainData.newsCategoryFeeds are shared, so
 * changeNightMode can rebuild the sidebar from the cached categories without a new request. The
 * back key first hides the pull-down ad, then needs two presses within 2 seconds to close the app.
 */
package com.evvitia.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.melnykov.fab.FloatingActionButton;
import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.QDMessageManager;
import com.evvitia.controller.QDPushManager;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.data.event.EventLoginOperation;
import com.evvitia.data.event.EventMsgCountChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.DomainEntity;
import com.evvitia.net.entity.NewsCategoryEntity;
import com.evvitia.net.model.NewsCategoryFeeds;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.webpage.WebViewInitService;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.util.StatusBarUtil;
import com.evvitia.widget.SidebarMenu;
import com.evvitia.widget.dialog.CreditDialog;
import com.evvitia.widget.dialog.QDCustomDialog;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.updateapp.CheckVersionService;
import com.ixdaro.updateapp.UpdateHandler;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends NativeBaseActivity implements EventLoginOperation, EventMsgCountChange
{

    /**
     * Filled by the binder's bind and nulled by unbind; a click goes to showSidebarMenu and a long
     * click to showDeveloperActivity.
     */
    @Bind(R.id.ivMainSlideMenu)
    FloatingActionButton ivMainSlideMenu;

    @Bind(R.id.tvMainMessageCount)
    TextView mTvMainMessageCount;

    /**
     * Time in milliseconds of the last back press that showed the exit warning; at 0 the first
     * press always warns, because now minus 0 exceeds 2000.
     */
    private long mExitTime = 0;


    /**
     * Holds the news category list so it outlives any single SidebarMenu instance.
     */
    private MainData mMainData;
    private SidebarMenu mSidebarMenu;
    /**
     * May be an already attached fragment found in initViews; buildViewRes creates and starts one
     * only when that lookup gives null.
     */
    private MainFragment mainFragment;
    @Override
    protected void initDatas()
    {
        super.initDatas();


        // The cast expects mUIData to be the MainData made by initUIData; any other type throws
        // ClassCastException.
        mMainData = (MainData) mUIData;


    }

    @Override
    protected void initViews() {

        super.initViews();
        ButterKnife.bind(this);
        // Looking for an attached MainFragment first lets buildViewRes avoid starting a second
        // one.
        mainFragment = this.findFragment(MainFragment.class);
        // Fetches URL, image and domain-key values; a failed request is ignored and the stored
        // configuration stays as it was.
        EvvitiaCGI.defaultCGI().requestDomain(DomainEntity.class, new QDNetWorkCallBack<DomainEntity>() {
                    @Override
                    public boolean onStart()
                    {

                        // Returns true with no check, unlike the favorites sync below, which
                        // returns false when offline.
                        return true;
                    }

                    @Override
                    public void onFinish()
                    {

                    }

                    @Override
                    public void onSuccess(ReqEntity<DomainEntity> reqEntity, RespEntity<DomainEntity> respEntity)
                    {


                        DevConfigManager manager = MManagerCenter.getManager(DevConfigManager.class);

                        // Each level of the response is null-checked, so a missing meta or payload
                        // leaves DevConfigManager untouched.
                        if(respEntity != null && respEntity.getResponseMeta() != null && respEntity.getResponseMeta().getResponse() != null )
                        {

                            String UrlDomain = respEntity.getResponseMeta().getResponse().getUrlDomain();
                            String ImgUrl = respEntity.getResponseMeta().getResponse().getImgDomain();
                            String domainKey = respEntity.getResponseMeta().getResponse().getDomainKey();

                            // Each value is written only when it is non-empty and differs from the
                            // stored one; an empty or identical URL domain skips setTestServer.
                            if(!TextUtils.isEmpty(UrlDomain) && !UrlDomain.equals(manager.getServerIp()))
                            {

                                manager.setTestServer(UrlDomain);
                            }

                            if(!TextUtils.isEmpty(ImgUrl) && !ImgUrl.equals(manager.getImgServerIp()))
                            {

                                manager.setImgServerIp(ImgUrl);

                            }

                            if(!TextUtils.isEmpty(domainKey) && !domainKey.equals(manager.getDomainKey()))
                            {


                                manager.setDomainKey(domainKey);

                            }

                        }
                    }

                    @Override
                    public void onFail(ReqEntity<DomainEntity> reqEntity, RespError respError)
                    {

                    }
                }).

                setRequestInvoker(MainActivity.this);

        // NetConfigs.init runs only when an intent is present.
        if (getIntent() != null)
        {

            NetConfigs.init();
        }

        getUserInformationManager().getUserInformationFromServer();


        // Push and page-jump data come from the launching intent here; onNewIntent repeats both
        // calls for intents that arrive later.
        MManagerCenter.getManager(ActivityController.class).displayJpushContent(this, getIntent(), "jpush");
        MManagerCenter.getManager(ActivityController.class).displayJSGotoPageContent(this, getIntent());
        // 检查APP是否需要更新
        new CheckVersionService(this, new UpdateHandler(MainActivity.this, getString(R.string.app_name)),
                MManagerCenter.getManager(DevConfigManager.class).getUpdateUrl()).start();

        // Runs after binding and the fragment lookup, because it uses mainFragment and builds the
        // sidebar that the button toggles.
        buildViewRes();

        //初始化 WebView
        WebViewInitService.init(this);
    }



    @Override
    protected void onNewIntent(Intent intent)
    {

        // Handles the new intent's push and page-jump data before handing it to the base class.
        MManagerCenter.getManager(ActivityController.class).displayJpushContent(this, intent, "jpush");
        MManagerCenter.getManager(ActivityController.class).displayJSGotoPageContent(this, intent);

        super.onNewIntent(intent);
    }


    @Override
    protected void busReigister()
    {

        super.busReigister();

        // Registers this activity for both event types; busUnRegister drops it again with a single
        // unregister(this).
        BusProvider.getBus().register(EventLoginOperation.class, this);
        BusProvider.getBus().register(EventMsgCountChange.class, this);


    }

    @Override
    protected void busUnRegister()
    {

        super.busUnRegister();

        BusProvider.getBus().unregister(this);
    }


    private void buildViewRes()
    {

        if (mainFragment == null)
        {

            mainFragment = new MainFragment();

            startFirstFragment(mainFragment);
        }


        // Each new SidebarMenu is registered for message-count events; onDestroy unregisters only
        // the one still held in mSidebarMenu.
        mSidebarMenu = new SidebarMenu(this);

        BusProvider.getBus().register(EventMsgCountChange.class, mSidebarMenu);

        // The launch counter goes up and is saved on every buildViewRes call.
        int openCount = MManagerCenter.getManager(QDConfigManager.class).getOpenCount() + 1;

        MManagerCenter.getManager(QDConfigManager.class).setOpenCount(openCount);

        // The rating dialog needs the flag unset, at least 10 opens and withOver5Days returning
        // true; for example, a stored count of 9 becomes 10 and passes. Setting the flag then
        // stops later opens from showing it.
        if (!MManagerCenter.getManager(QDConfigManager.class).isShowRateView() && openCount >= 10 &&
                QDUtil.withOver5Days(MManagerCenter.getManager(QDConfigManager.class).getFirstOpenTime()))
        {

            new CreditDialog(this).show();

            MManagerCenter.getManager(QDConfigManager.class).setShowRateView(true);


        }

        EvvitiaCGI.defaultCGI().requestNewsCategory(NewsCategoryEntity.class, new QDNetWorkCallBack<NewsCategoryEntity>
                () {
            @Override
            public boolean onStart() {

                return true;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ReqEntity<NewsCategoryEntity> reqEntity, RespEntity<NewsCategoryEntity> respEntity) {

                NewsCategoryEntity newsCategoryEntity = respEntity.getResponseMeta();

                if (newsCategoryEntity != null && newsCategoryEntity.getResponse() != null) {
                    ArrayList<NewsCategoryFeeds> categoryFeeds = newsCategoryEntity.getResponse();

                    // Feeds are cached in mMainData only while a sidebar exists; changeNightMode
                    // later reads that cache to fill its new sidebar.
                    if (mSidebarMenu != null) {

                        mSidebarMenu.setNewsCategoryFeeds(categoryFeeds);

                        mMainData.newsCategoryFeeds = categoryFeeds;
                    }


                }


            }

            @Override
            public void onFail(ReqEntity<NewsCategoryEntity> reqEntity, RespError respError) {

                // A failed category request only shows an error toast, and the sidebar keeps any
                // feeds it already has.
                ToastUtil.showRequestErrorToast(respError);

            }
        }).setRequestInvoker(this);


        MManagerCenter.getManager(AdController.class).requestAD();


        MManagerCenter.getManager(QDMessageManager.class).getNewMessage();



        // For a logged-in user, the login analytics event fires at most once per 24-hour window.
        // When loginTime is 0 (never stored) or not within 24 hours, it is reset to now and the
        // event counted.
        if (getUserInformationManager().isLogin())
        {


            long loginTime = MManagerCenter.getManager(QDConfigManager.class).getLoginTime();

            if(loginTime == 0 || !QDUtil.within24Hours(loginTime))
            {

                getQDConfigManager().setLoginTime(System.currentTimeMillis());

                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Loggedin);

            }

            // The push alias uses the user's alias and id; the logged-out branch clears it with an
            // empty alias and 0.
            MManagerCenter.getManager(QDPushManager.class).setAlias(getUserInformationManager().getUserInformation()
                    .get_alias(), getUserInformationManager().getUserInformation().getUser_id());


        } else
        {

            MManagerCenter.getManager(QDPushManager.class).setAlias("", 0);

        }

        EvvitiaCGI.defaultCGI().postDeviceId(this);

    }


    /**
     * Adds or removes the night mask and sets the theme, then rebuilds MainFragment and the
     * sidebar so views created after setTheme use the new theme. The sidebar is filled from the
     * cached categories instead of a new request.
     */
    public void changeNightMode(boolean isNight)
    {


        if (isNight)
        {


            initNightView();

            mNightView.setBackgroundResource(R.color.night_mask);

            setTheme(R.style.BlankNightTheme);




        } else
        {

            // The mask is removed only when mIsAddedView marks it as attached.
            if (mIsAddedView)
            {

                removeNightView();
            }

            setTheme(R.style.BlankTheme);

        }


        mainFragment = new MainFragment();

        startFirstFragment(mainFragment);

        mSidebarMenu = new SidebarMenu(this);


        mSidebarMenu.setNewsCategoryFeeds(mMainData.newsCategoryFeeds);

        BusProvider.getBus().register(EventMsgCountChange.class, mSidebarMenu);



        StatusBarUtil.setWindowStatusBarWithDefaultColor(MainActivity.this);
    }


    /**
     * Returns the bound menu button, which is null until ButterKnife.bind runs in initViews.
     */
    public FloatingActionButton getSideMenuButton()
    {

        return ivMainSlideMenu;
    }



    /**
     * The badge shows messages plus feedback: each callback takes one count from the event and
     * reads the other from QDMessageManager, so 3 messages and 2 feedback items show 5.
     */
    @Override
    public void onMessageCountChange(int messageCount)
    {

        int totalCount = messageCount + MManagerCenter.getManager(QDMessageManager.class).getFeedBackCount();

        displayMessageCount(totalCount);

    }

    @Override
    public void onFeedBackCountChange(int feedBackCount)
    {

        int totalCount = feedBackCount + MManagerCenter.getManager(QDMessageManager.class).getMsgCount();

        displayMessageCount(totalCount);
    }

    private void displayMessageCount(int totalCount)
    {

        // Zero or a negative total hides the badge; the size and text below are still updated.
        if (totalCount <= 0)
        {

            mTvMainMessageCount.setVisibility(View.GONE);
        } else
        {

            mTvMainMessageCount.setVisibility(View.VISIBLE);
        }

        // Totals of 10 or more get a 23dp-wide rounded rectangle with wrap height; smaller totals
        // get a 16x16dp oval. The cast expects the label's parent to be a RelativeLayout.
        if (totalCount >= 10)
        {

            mTvMainMessageCount.setBackgroundResource(R.drawable.orange_rectangle_round);


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvMainMessageCount
                    .getLayoutParams();

            layoutParams.width = LocalDisplay.designedDP2px(23);
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            mTvMainMessageCount.setLayoutParams(layoutParams);

        } else
        {

            mTvMainMessageCount.setBackgroundResource(R.drawable.orange_oval_round);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvMainMessageCount
                    .getLayoutParams();

            layoutParams.width = LocalDisplay.designedDP2px(16);
            layoutParams.height = LocalDisplay.designedDP2px(16);

            mTvMainMessageCount.setLayoutParams(layoutParams);

        }

        // Capped display: a total of 150 shows "99", while 42 shows "42".
        mTvMainMessageCount.setText(totalCount > 99 ? (99 + "") : totalCount + "");
    }


    @OnClick(R.id.ivMainSlideMenu)
    public void showSidebarMenu()
    {


        // The tap is reported to analytics before the menu is toggled.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Menu_Tap.toString(), "Evvitia", "点击首页左下角的Q按钮");



        // Creates and registers a sidebar on demand if none exists yet, then toggles it between
        // shown and dismissed.
        if (mSidebarMenu == null)
        {

            mSidebarMenu = new SidebarMenu(this);


            BusProvider.getBus().register(EventMsgCountChange.class, mSidebarMenu);

        }

        if (!mSidebarMenu.isShowing())
        {

            mSidebarMenu.show();

        } else
        {

            mSidebarMenu.dismiss();

        }
    }

    /**
     * Always returns false, so the long press is not consumed; the binder returns this value from
     * onLongClick.
     */
    @OnLongClick(R.id.ivMainSlideMenu)
    public boolean showDeveloperActivity()
    {




        return false;
    }

    /**
     * On login, fetches new messages, sets the push alias and offers to upload any favorites saved
     * as a guest. On logout, clears the alias and sends a count of 0 through the bus's
     * EventMsgCountChange receiver.
     */
    @Override
    public void loginStatusChange(boolean isLogin)
    {

        if (isLogin)
        {

            MManagerCenter.getManager(QDMessageManager.class).getNewMessage();


            MManagerCenter.getManager(QDPushManager.class).setAlias(getUserInformationManager().getUserInformation()
                    .get_alias(), getUserInformationManager().getUserInformation().getUser_id());

            final List favBaseList = PraiseDAO.getInstance().selectGuestFavBaseList();

            // The prompt appears only when at least one guest favorite exists locally.
            if (favBaseList != null && favBaseList.size() > 0)
            {

                final QDCustomDialog dialog = new QDCustomDialog(this);

                dialog.setTitle("提示").setMessage("发现您本地存在收藏数据，是否将它们同步到服务器？").setNegativeButton("取消", new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {


                        dialog.dismiss();

                    }
                }).setPositiveButton("确定", new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        EvvitiaCGI.defaultCGI().postGuestFavData(favBaseList, RespBaseMeta.class, new QDNetWorkCallBack<RespBaseMeta>()
                        {

                            @Override
                            public boolean onStart()
                            {

                                // Returns whether the network is available, unlike the other
                                // requests here, which return true without a check.
                                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable())
                                {

                                    return true;
                                }

                                return false;
                            }

                            @Override
                            public void onFinish()
                            {

                            }

                            @Override
                            public void onSuccess(ReqEntity<RespBaseMeta> reqEntity, RespEntity<RespBaseMeta> respEntity)
                            {

                                // Only a non-null response meta shows the success toast and
                                // reassigns guest favorites to the current user; a null meta shows
                                // nothing.
                                if (respEntity.getResponseMeta() != null)
                                {

                                    displayToast(R.string.sync_fav_data_success);


                                    PraiseDAO.getInstance().setAllGuestFavToCurUser();

                                }


                            }

                            @Override
                            public void onFail(ReqEntity<RespBaseMeta> reqEntity, RespError respError)
                            {

                                displayToast(R.string.sync_fav_data_fail);

                            }
                        }).setRequestInvoker(MainActivity.this);

                        // The dialog closes right after posting, without waiting for the result;
                        // the callbacks report the outcome with toasts.
                        dialog.dismiss();

                    }
                }).show();

            }

        } else
        {

            MManagerCenter.getManager(QDPushManager.class).setAlias("", 0);

            BusProvider.getBus().getReceiver(EventMsgCountChange.class).onMessageCountChange(0);

        }
    }


    @Override
    protected int getContentViewLayout()
    {

        return R.layout.activity_main;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Only the back key's ACTION_DOWN is handled here; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {

            // A visible pull-down ad absorbs the back press and does not touch mExitTime.
            if (mainFragment != null && mainFragment.isPullDownAdShown()) {

                mainFragment.hidePullDownAd();
                return true;
            }

            // For example, a press at t warns and stores t; another at t+1500 closes the app,
            // while one at t+2500 warns again.
            if ((System.currentTimeMillis() - mExitTime) > 2000)
            {
                displayToast(R.string.warning_string);
                mExitTime = System.currentTimeMillis();
            } else
            {
                MManagerCenter.getManager(ActivityController.class).closeApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected UIData initUIData()
    {

        // Creates the UIData object that initDatas casts to MainData.
        return new MainData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Removes the current sidebar from the bus both as a register listener and as a receiver,
        // then drops the reference.
        if (mSidebarMenu != null)
        {

            BusProvider.getBus().removeRegisterListener(mSidebarMenu);

            BusProvider.getBus().unregister(mSidebarMenu);

            mSidebarMenu = null;
        }


    }

    @Override
    protected String getPageTag() {
        return "主页";
    }
}
