/*
 * Builds and drives the app's left navigation drawer as a vertical LinearLayout: a header with
 * avatar, user text and a radar chart, fixed rows for home, institute and favourites, a dynamics
 * row shown only to logged-in users, server-supplied category rows, and a footer of search,
 * settings, night mode, offline, about and follow buttons. Every clickable child routes to
 * onClick, which uses the integer view tag to push a fragment on the hosting MainActivity and the
 * view id for header and footer actions. The view listens on the event bus only while attached,
 * receiving user, message-count, tab-change and offline-progress events. A manual offline download
 * is tracked by a key, running totals and a DelayThread watchdog whose OfflineDelayHandler ends
 * the run after a quiet period.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleCacheMgr;
import com.evvitia.ui.R;
import com.evvitia.ui.data.EventModel.EventMsgCountChange;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.EventModel.EventOfflinePercent;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.net.model.HomeLeftSidebarFeed;
import com.evvitia.ui.ui.LoginActivity;
import com.evvitia.ui.ui.SearchActivity;
import com.evvitia.ui.ui.SettingActivity;
import com.evvitia.ui.ui.WebViewActivity;
import com.evvitia.ui.ui.fragment.CategoryFragment;
import com.evvitia.ui.ui.fragment.MainFragment;
import com.evvitia.ui.ui.fragment.MyDynamicFragment;
import com.evvitia.ui.ui.fragment.PersonalCenterFragment;
import com.evvitia.ui.ui.views.radar.SpiderWebChart;
import com.evvitia.ui.ui.views.radar.TitleValueEntity;
import com.evvitia.ui.util.AnalyticsHelper;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class SidebarController extends LinearLayout implements View.OnClickListener, ImageLoadingListener {
    /**
     * The hosting activity, obtained by casting the constructor context, so this view can only be
     * inflated inside a MainActivity; it supplies user, config and fragment navigation services.
     */
    private MainActivity mContext;
    private ImageView imageViewLeftSidebarAvatar;
    private TextView textViewLeftSidebarUser;
    private TextView textViewLeftSidebarUserDes;
    private TextView textViewLeftSidebarSearch;
    private TextView textViewLeftSidebarSettings;
    private TextView textViewLeftSidebarSystemMode;
    private TextView textViewLeftSidebarOffline;
    private TextView textViewLeftSidebarAbout;
    private ImageButton imageButtonLeftSidebarAboutSina;
    private SpiderWebChart spiderWebChartard = null;
    private View headerView = null;

    private List<HomeLeftSidebarFeed> sidebarSources;

    /**
     * The single row currently shown as selected; every path that selects a row first deselects
     * this one, so at most one row is highlighted at a time.
     */
    private View selectView;

    /**
     * Maps a category row's normal image URL to its loaded drawable, so that when the highlighted
     * image arrives later the two can be combined into one state list.
     */
    private HashMap<String, Drawable> viewDrawableSelect = new HashMap<>();

    private View homePage = null;
    private View institute = null;
    private View myFavorite = null;
    private View myDyna = null;
    private View footView = null;

    /**
     * Distinct integer view tags that onClick switches on; rows tagged NET_ITEM_TYPE fall through
     * to the default branch and carry their feed under a second keyed tag.
     */
    private final int LOCAL_ITEM_TYPE_HOME = 1;
    private final int LOCAL_ITEM_TYPE_INSTITUTE = 2;
    private final int LOCAL_ITEM_TYPE_MYFAVORITE = 3;
    private final int LOCAL_ITEM_TYPE_MYDYNA = 4;
    private final int NET_ITEM_TYPE = 5;

    /**
     * Mirrors the persisted night mode flag; read from the config manager during setup and flipped
     * by the footer toggle.
     */
    private boolean isNightMode = false;

    public SidebarController(Context context) {
        this(context, null);
    }

    public SidebarController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Child order matters: initViewRes adds header, home, institute, favourites and footer at
     * indices 0 to 4, and only then does readCacheDisplayUserInfo insert the dynamics row, which
     * relies on those indices.
     */
    public SidebarController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (MainActivity) context;
        initViewRes();
        readCacheDisplayUserInfo(mContext.getUserInformationManager().getUserInformation());
    }

    private void initViewRes() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_headview, null);
        spiderWebChartard = (SpiderWebChart) headerView.findViewById(R.id.spiderWebChartard);
        // Radar tap handler: the analytics event is always counted, but navigation to the tag's
        // category only happens when the entry has a non-empty title and a non-zero id, after
        // which the drawer is closed.
        spiderWebChartard.setiSpiderWeChartOnClikc(new SpiderWebChart.ISpiderWeChartOnClikc() {
            @Override
            public void onClick(TitleValueEntity titleValueEntity) {
                HashMap<String, String> params = new HashMap<>();
                params.put("Tag", titleValueEntity.getTitle());
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Tag_Tapped, params);
                if (!TextUtils.isEmpty(titleValueEntity.getTitle()) && titleValueEntity.getId() != 0) {
                    CategoryFragment.CategoryDataObj categoryDataObj = new CategoryFragment.CategoryDataObj().setCategoryFragmetType(QDEnum.CategoryFragmentEnum.SPIDERWEBCHART).setCategoryId(titleValueEntity.getId()).setIsTitlebarLeftBtnVisiable(false).setTitleText(titleValueEntity.getTitle());
                    enterCategoryFragment(categoryDataObj);
                    mContext.closeDrawers();
                }
            }
        });
        imageViewLeftSidebarAvatar = (ImageView) headerView.findViewById(R.id.imageViewLeftSidebarAvatar);
        textViewLeftSidebarUser = (TextView) headerView.findViewById(R.id.textViewLeftSidebarUser);
        textViewLeftSidebarUserDes = (TextView) headerView.findViewById(R.id.textViewLeftSidebarUserDes);

        // Avatar, user name and description share one click target in onClick; none of them has an
        // integer tag, so they are handled only by the id switch.
        imageViewLeftSidebarAvatar.setOnClickListener(this);
        textViewLeftSidebarUser.setOnClickListener(this);
        textViewLeftSidebarUserDes.setOnClickListener(this);
        addView(headerView);

        homePage = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_item, null);
        ((ImageView) homePage.findViewById(R.id.imageViewLeftSidebarItemAvatar)).setImageResource(R.drawable.icon_sidebar_main_selector);
        ((TextView) homePage.findViewById(R.id.textViewSidebarItemTitle)).setText(R.string.homepage);
        homePage.setTag(LOCAL_ITEM_TYPE_HOME);
        homePage.setOnClickListener(this);
        // Home starts selected, matching the initial MainFragment shown by the activity.
        homePage.setSelected(true);
        selectView = homePage;
        addView(homePage);


        institute = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_item, null);
        ((TextView) institute.findViewById(R.id.textViewSidebarItemTitle)).setText(R.string.institute_of_living);
        ((ImageView) institute.findViewById(R.id.imageViewLeftSidebarItemAvatar)).setImageResource(R.drawable.icon_sidebar_research_selector);
        institute.setTag(LOCAL_ITEM_TYPE_INSTITUTE);
        institute.setOnClickListener(this);
        addView(institute);

        myFavorite = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_item, null);
        ((TextView) myFavorite.findViewById(R.id.textViewSidebarItemTitle)).setText(R.string.my_favorite);
        ((ImageView) myFavorite.findViewById(R.id.imageViewLeftSidebarItemAvatar)).setImageResource(R.drawable.icon_sidebar_fav_selector);
        myFavorite.setTag(LOCAL_ITEM_TYPE_MYFAVORITE);
        myFavorite.setOnClickListener(this);
        addView(myFavorite);

        footView = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_footview, null);
        textViewLeftSidebarSearch = (TextView) footView.findViewById(R.id.textViewLeftSidebarSearch);
        textViewLeftSidebarSettings = (TextView) footView.findViewById(R.id.textViewLeftSidebarSettings);
        textViewLeftSidebarSystemMode = (TextView) footView.findViewById(R.id.textViewLeftSidebarSystemMode);
        textViewLeftSidebarOffline = (TextView) footView.findViewById(R.id.textViewLeftSidebarOffline);
        textViewLeftSidebarAbout = (TextView) footView.findViewById(R.id.textViewLeftSidebarAbout);
        imageButtonLeftSidebarAboutSina = (ImageButton) footView.findViewById(R.id.imageButtonLeftSidebarAboutSina);
        textViewLeftSidebarSystemMode.setOnClickListener(this);
        textViewLeftSidebarOffline.setOnClickListener(this);
        textViewLeftSidebarSearch.setOnClickListener(this);
        textViewLeftSidebarSettings.setOnClickListener(this);
        textViewLeftSidebarAbout.setOnClickListener(this);
        imageButtonLeftSidebarAboutSina.setOnClickListener(this);
        // The footer widgets must be looked up before this call, because changeNightModeStatus
        // writes to the search and mode views.
        isNightMode = mContext.getQDConfigManager().isNightMode();
        changeNightModeStatus(isNightMode);
        addView(footView);
    }


    /**
     * The mode row shows the mode it will switch to: in night mode it gets the sun icon and the
     * day-mode label, in day mode the moon icon and the night-mode label.
     */
    private void changeNightModeStatus(boolean isNightMode) {
        Drawable nightModeDrawable;
        if (isNightMode) {
            nightModeDrawable = mContext.getResources().getDrawable(R.drawable.icon_sun);
            textViewLeftSidebarSearch.setBackgroundResource(R.drawable.bg_search_bar_night);
        } else {
            nightModeDrawable = mContext.getResources().getDrawable(R.drawable.icon_moon);
            textViewLeftSidebarSearch.setBackgroundResource(R.drawable.bg_search_bar_day);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        nightModeDrawable.setBounds(0, 0, nightModeDrawable.getMinimumWidth(), nightModeDrawable.getMinimumHeight());
        textViewLeftSidebarSystemMode.setCompoundDrawables(nightModeDrawable, null, null, null);
        textViewLeftSidebarSystemMode.setText(isNightMode ? mContext.getString(R.string.day_mode) : mContext.getString(R.string.night_mode));
    }

    /**
     * Passes radar entries straight to the header chart; taps on those entries are handled by the
     * listener set in initViewRes.
     */
    public void updateRadar(List<TitleValueEntity> data) {
        spiderWebChartard.setData(data);
    }


    /**
     * Rebuilds the dynamics row each time the login state is checked: any existing row is removed,
     * and when logged in a fresh one is inflated with the current unread count.
     */
    private void ifLoginViewVisable() {
        // Index 4 places the dynamics row directly after the favourites row (header 0, home 1,
        // institute 2, favourites 3), ahead of any category rows and the footer.
        int localChildViewSize = 4;
        if (mContext.getUserInformationManager().isLogin()) {
            removeView(myDyna);
            myDyna = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_item, null);
            ((TextView) myDyna.findViewById(R.id.textViewSidebarItemTitle)).setText(R.string.my_dyna);
            ((ImageView) myDyna.findViewById(R.id.imageViewLeftSidebarItemAvatar)).setImageResource(R.drawable.icon_sidebar_dynamic_selector);
            // Kept as a field so message-count events can update the badge later; showMessageCount
            // expects this to have been set by a logged-in pass through this method.
            myDynaMessageCountTip = (TextView) myDyna.findViewById(R.id.textViewSidebarItemTip);
            int messageCount = mContext.getUserInformationManager().getUserInformation().getUserMessageCount();
            showMessageCount(messageCount);
            myDyna.setTag(LOCAL_ITEM_TYPE_MYDYNA);
            myDyna.setOnClickListener(this);
            addView(myDyna, localChildViewSize);
        } else {
            // removeView with a view that is not a child, or with null, leaves the layout
            // unchanged, so this branch is harmless when no dynamics row exists.
            removeView(myDyna);
        }
    }

    private TextView myDynaMessageCountTip = null;

    /**
     * Child count captured when category rows are first inserted; every category row is inserted
     * at this same index.
     */
    private int currentGroupChildViewSize = 0;

    /**
     * Only the first call has any effect, because sidebarSources is set here and then checked; an
     * empty list still counts as that first call and blocks later ones.
     */
    public void displaySources(ArrayList<HomeLeftSidebarFeed> sources) {
        if (sidebarSources == null) {
            sidebarSources = sources;
            currentGroupChildViewSize = getChildCount();

            // Iterating backwards and inserting each row at the same index keeps the source order:
            // with five children and sources A, B, C, C goes to index 5, then B pushes it to 6,
            // then A pushes both, giving A, B, C after the old children.
            for (int i = sources.size() - 1; i >= 0; --i) {
                HomeLeftSidebarFeed homeLeftSidebarFeed = sources.get(i);

                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_left_sidebar_item, null);
                TextView textViewSidebarItemTitle = (TextView) view.findViewById(R.id.textViewSidebarItemTitle);
                ImageView imageViewLeftSidebarAvatar = (ImageView) view.findViewById(R.id.imageViewLeftSidebarItemAvatar);
                // The feed is stored on the icon as well, so onLoadingComplete can tell a category
                // icon from other images and load its highlighted variant.
                imageViewLeftSidebarAvatar.setTag(homeLeftSidebarFeed);
                ImageUtil.getInstance().displayImage(homeLeftSidebarFeed.getImage(), imageViewLeftSidebarAvatar, this);
                textViewSidebarItemTitle.setText(homeLeftSidebarFeed.getTitle());
                view.setTag(NET_ITEM_TYPE);
                // A second, keyed tag holds the feed, because the plain tag is the integer type
                // that onClick casts and switches on.
                view.setTag(R.string.SIDE_BAR_ITEM_KEY, homeLeftSidebarFeed);
                view.setOnClickListener(this);
                addView(view, currentGroupChildViewSize);
            }
            // Because the insertion index was taken from the full child count, the new rows land
            // after the footer; removing and re-adding the footer moves it back to the end.
            if (footView != null) {
                removeView(footView);
                addView(footView);
            }
        }
    }

    public List<HomeLeftSidebarFeed> getSidebarSources() {
        return sidebarSources;
    }

    @Override
    public void onClick(View v) {
        boolean isChange = false;
        // Only rows carry an integer plain tag; header and footer widgets skip this block and are
        // matched by id below.
        if (v.getTag() != null) {
            int viewOnClickTag = (int) v.getTag();
            switch (viewOnClickTag) {
                case LOCAL_ITEM_TYPE_HOME:
                    isChange = true;
                    // Home and institute both show MainFragment and then post a bus event telling
                    // it which tab to display.
                    mContext.pushFragmentToBackStack(MainFragment.class, null);
                    BusProvider.getInstance().post(new MainFragment.DisplayFirstLabel());
                    break;
                case LOCAL_ITEM_TYPE_INSTITUTE:
                    isChange = true;
                    mContext.pushFragmentToBackStack(MainFragment.class, null);
                    BusProvider.getInstance().post(new MainFragment.DisplaySecondLabel());
                    break;
                case LOCAL_ITEM_TYPE_MYFAVORITE:
                    isChange = true;
                    enterCategoryFragment(new CategoryFragment.CategoryDataObj().setCategoryFragmetType(QDEnum.CategoryFragmentEnum.MYFAV).setTitleText(mContext.getString(R.string.my_favorite)).setIsTitlebarLeftBtnVisiable(false));
                    break;
                case LOCAL_ITEM_TYPE_MYDYNA:
                    isChange = true;
                    enterMyDynamicFragment();
                    break;
                default:
                    isChange = true;
                    HomeLeftSidebarFeed homeLeftSidebarFeed = (HomeLeftSidebarFeed) v.getTag(R.string.SIDE_BAR_ITEM_KEY);
                    displayCategotyList(homeLeftSidebarFeed);
                    break;
            }
            // Each branch above sets isChange, so any tagged row becomes the single selected row.
            if (isChange) {
                if (selectView != null) {
                    selectView.setSelected(false);
                }
                selectView = v;
                v.setSelected(true);
            }
        }

        switch (v.getId()) {
            case R.id.textViewLeftSidebarSearch:
                Intent toSearch = new Intent(mContext, SearchActivity.class);
                toSearch.putExtra("KEYActivityAnim", QDEnum.EActivityAnim.SlideFromBottom);
                mContext.startActivity(toSearch);
                break;
            case R.id.textViewLeftSidebarOffline:
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.ManulOffline);
                // A run already in progress is left alone; the flag is cleared only by
                // offlineDownloadCompleted.
                if (isOfflineStarted) {
                    QLog.w("manulOffline", "已经开始了。");
                } else {
                    isOfflineStarted = true;
                    List<ArticleMeta> data = getMainFragmentArticles();
                    if (data != null && data.size() > 0) {
                        // The key is the current time in whole seconds, cast to int; progress
                        // events are counted only when they echo this key.
                        offlineKey = (int) (System.currentTimeMillis() / 1000L);
                        offlineComplete = 0;
                        offlineTotal = 0;
                        // Starts the inactivity watchdog before requesting the download, so
                        // progress events that reset it find it already running.
                        delayThread = new DelayThread(new OfflineDelayHandler(this), OFFLINE_TIME_OUT);
                        delayThread.start();
                        MMServiceCenter.getService(QDArticleCacheMgr.class).manulOffline(data, offlineKey);
                    } else {
                        QLog.w("manulOffline", "直接一百");
                        // With no articles held by MainFragment there is nothing to download, so
                        // the run is marked complete at once.
                        offlineDownloadCompleted();
                    }
                }
                // Returns before the final closeDrawers, so the drawer stays open and this row's
                // percentage stays visible.
                return;
            case R.id.textViewLeftSidebarSystemMode:
                // Toggles, records analytics, persists the new flag, redraws the footer, closes
                // the drawer and then broadcasts EventNightMode so other screens can restyle.
                isNightMode = !isNightMode;
                Map<String, String> map = new HashMap<>();
                map.put("isNightMode", "" + isNightMode);
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.NightMode, map);
                mContext.getQDConfigManager().setIsNightMode(isNightMode);
                changeNightModeStatus(isNightMode);
                mContext.closeDrawers();
                BusProvider.getInstance().post(new EventNightMode().setIsNightMode(isNightMode));
                return;
            case R.id.textViewLeftSidebarSettings:
                Intent toSet = new Intent(mContext, SettingActivity.class);
                toSet.putExtra("KEYActivityAnim", QDEnum.EActivityAnim.SlideFromBottom);
                mContext.startActivity(toSet);
                break;
            case R.id.textViewLeftSidebarAbout:
            {
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_AboutUs_Tapped);
                Intent aboutIntent = new Intent(mContext, WebViewActivity.class);
                aboutIntent.putExtra("EXTRA_WEBVIEW_URL", "http://app.example/app/homes/aboutus");
                aboutIntent.putExtra("EXTRA_WEBVIEW_TITLE", getContext().getText(R.string.about_me));
                aboutIntent.putExtra("KEYActivityAnim", QDEnum.EActivityAnim.SlideFromBottom);
                mContext.startActivity(aboutIntent);
                mContext.closeDrawers();
            }
                break;
            case R.id.imageButtonLeftSidebarAboutSina:
            {
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_FollowUs_Tapped);
                Intent aboutSina = new Intent(mContext, WebViewActivity.class);
                aboutSina.putExtra("EXTRA_WEBVIEW_URL", "http://m.weibo.cn/u/1234567890");
                aboutSina.putExtra("EXTRA_WEBVIEW_TITLE", getContext().getText(R.string.follow_us));
                aboutSina.putExtra("KEYActivityAnim", QDEnum.EActivityAnim.SlideFromBottom);
                mContext.startActivity(aboutSina);
                mContext.closeDrawers();
            }

                break;
            case R.id.imageViewLeftSidebarAvatar:
            case R.id.textViewLeftSidebarUser:
            case R.id.textViewLeftSidebarUserDes:
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_UserCenter_Tapped);
                // Logged-out users are sent to the login screen; logged-in users get the personal
                // center fragment.
                if (!mContext.getUserInformationManager().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    mContext.closeDrawers();
                } else {
                    enterPersonalCenterFragment();
                }
                break;
        }
        // Reached by row clicks and by every id case that breaks; the offline and night mode cases
        // have already returned.
        mContext.closeDrawers();
    }

    /**
     * Counts the category tap with its title, then opens CategoryFragment in CATEGORY mode for the
     * feed's id with the title bar's left button hidden.
     */
    private void displayCategotyList(HomeLeftSidebarFeed homeLeftSidebarFeed) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Category", homeLeftSidebarFeed.getTitle());
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_SlideMenu_Category_Tapped, params);
        CategoryFragment.CategoryDataObj categoryDataObj = new CategoryFragment.CategoryDataObj().
                setCategoryFragmetType(QDEnum.CategoryFragmentEnum.CATEGORY).setCategoryId(homeLeftSidebarFeed.getId()).
                setIsTitlebarLeftBtnVisiable(false).setTitleText(homeLeftSidebarFeed.getTitle());
        enterCategoryFragment(categoryDataObj);
    }

    /**
     * Refreshes the header from the given user information and then re-evaluates the dynamics row,
     * so every user update also rebuilds that row.
     */
    private void readCacheDisplayUserInfo(UserInformation c_userInfo) {
        // A non-empty icon URL is loaded as a rounded image; otherwise the default avatar resource
        // is shown.
        if (!TextUtils.isEmpty(c_userInfo.getUserIcon())) {
            ImageUtil.getInstance().displayRoundedImage(c_userInfo.getUserIcon(), imageViewLeftSidebarAvatar);
        } else {
            imageViewLeftSidebarAvatar.setImageResource(R.drawable.icon_default_avatar);
        }
        // Login state comes from the user information manager, not from the passed object; logged
        // out, the name line shows a golden prompt and the description is hidden.
        if (mContext.getUserInformationManager().isLogin()) {
            String name = c_userInfo.getUserName();
            textViewLeftSidebarUser.setTextColor(mContext.getResources().getColor(R.color.white));
            textViewLeftSidebarUser.setText(name);
            textViewLeftSidebarUserDes.setVisibility(View.VISIBLE);
            textViewLeftSidebarUserDes.setText(c_userInfo.getUserDescription());
        } else {
            textViewLeftSidebarUser.setTextColor(mContext.getResources().getColor(R.color.golden));
            textViewLeftSidebarUser.setText(mContext.getString(R.string.left_sidebar));
            textViewLeftSidebarUserDes.setVisibility(View.GONE);
        }
        ifLoginViewVisable();
    }

    public void onUpdateUserInfo(UserInformation c_userInfo) {
        readCacheDisplayUserInfo(c_userInfo);
    }

    public void logoutUpdateUi() {
        readCacheDisplayUserInfo(mContext.getUserInformationManager().getUserInformation());
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * Handles images loaded with this listener: header images with no feed tag are shown directly,
     * while category icons are loaded in two steps, normal image first and then highlighted, and
     * merged into one StateListDrawable.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            HomeLeftSidebarFeed homeLeftSidebarFeed = (HomeLeftSidebarFeed) view.getTag();
            if (homeLeftSidebarFeed == null) {
                ((ImageView) view).setImageBitmap(loadedImage);
            } else {
                ImageView imageView = (ImageView) view;
                // Reuses the view's background if it is already a state list, otherwise starts a
                // new one.
                StateListDrawable stalistDrawable = null;
                Drawable drawable = imageView.getBackground();
                if (drawable instanceof StateListDrawable) {
                    stalistDrawable = (StateListDrawable) drawable;
                }
                if (stalistDrawable == null) {
                    stalistDrawable = new StateListDrawable();
                }
                Drawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), loadedImage);
                // First step: the normal image is cached by URL, set as the catch-all state, and
                // the highlighted image is requested into the same view, which calls back here
                // with the second URL.
                if (imageUri.equals(homeLeftSidebarFeed.getImage())) {
                    viewDrawableSelect.put(homeLeftSidebarFeed.getImage(), bitmapDrawable);
                    stalistDrawable.addState(View.EMPTY_STATE_SET, bitmapDrawable);
                    ImageUtil.getInstance().displayImage(homeLeftSidebarFeed.getImage_highlighted(), imageView, this);
                } else if (imageUri.equals(homeLeftSidebarFeed.getImage_highlighted())) {
                    // A StateListDrawable picks the first entry whose states match, so the
                    // pressed, focused and selected entries are added before the broader enabled
                    // and empty entries.
                    stalistDrawable.addState(View.PRESSED_ENABLED_STATE_SET, bitmapDrawable);
                    stalistDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, bitmapDrawable);
                    stalistDrawable.addState(View.FOCUSED_STATE_SET, bitmapDrawable);
                    stalistDrawable.addState(View.SELECTED_STATE_SET, bitmapDrawable);

                    // The normal drawable cached in the first step supplies the enabled and
                    // fallback states; if it is missing, only the highlighted states are set.
                    Drawable drawable2 = viewDrawableSelect.get(homeLeftSidebarFeed.getImage());
                    if (drawable2 != null) {
                        stalistDrawable.addState(View.ENABLED_STATE_SET, drawable2);
                        // An empty state set matches every state, so it must be the last entry
                        // added or it would hide the ones after it.
                        stalistDrawable.addState(View.EMPTY_STATE_SET, drawable2);
                    }
                }
                imageView.setImageDrawable(stalistDrawable);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Bus event carrying fresh user information, handled the same way as onUpdateUserInfo.
     */
    @Subscribe
    public void receiveUserUpdate(UserInformation c_userInfo) {
        readCacheDisplayUserInfo(c_userInfo);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
        // A run still in progress when the view comes back has lost its watchdog on detach, so a
        // new one starts with the full timeout.
        if (isOfflineStarted && delayThread == null) {
            delayThread = new DelayThread(new OfflineDelayHandler(this), OFFLINE_TIME_OUT);
            delayThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
        // Clearing isValid makes the thread's loop end within a second without posting the
        // completion message.
        if (delayThread != null) {
            delayThread.isValid = false;
            delayThread = null;
        }
    }

    private void enterCategoryFragment(CategoryFragment.CategoryDataObj categoryDataObj) {
        mContext.pushFragmentToBackStack(CategoryFragment.class, categoryDataObj);
    }

    private void enterMyDynamicFragment() {
        mContext.pushFragmentToBackStack(MyDynamicFragment.class, null);
    }

    /**
     * Reads the count from the user information manager rather than from the event, then updates
     * the dynamics badge.
     */
    @Subscribe
    public void reveiveMessagesCountChange(EventMsgCountChange eventMsgCountChange) {
        UserInformation userInformation = mContext.getUserInformationManager().getUserInformation();
        int count = userInformation.getUserMessageCount();
        showMessageCount(count);
    }

    /**
     * The badge is capped at 99: a count of 150 shows "99", and zero or a negative count hides the
     * badge.
     */
    private void showMessageCount(int count) {
        int messageCount = count > 99 ? 99 : count;
        if (messageCount > 0) {
            myDynaMessageCountTip.setText("" + messageCount);
            myDynaMessageCountTip.setVisibility(View.VISIBLE);
        } else {
            myDynaMessageCountTip.setVisibility(View.GONE);
        }
    }

    private void enterPersonalCenterFragment() {
        mContext.pushFragmentToBackStack(PersonalCenterFragment.class, null);
    }

    /**
     * Keeps the sidebar selection in step with MainFragment's tab: index 0 selects the home row,
     * any other index selects the institute row.
     */
    @Subscribe
    public void receiveMainFragmentChange(MainFragment.MainFragmentChange event) {
        if (selectView != null) {
            selectView.setSelected(false);
        }
        if (event.getI() == 0) {
            homePage.setSelected(true);
            selectView = homePage;
        } else {
            institute.setSelected(true);
            selectView = institute;
        }
    }

    /**
     * Offline run state: the started flag blocks repeat requests, the key matches progress events
     * to this run, and the two counters sum the increments those events report.
     */
    public boolean isOfflineStarted = false;
    /**
     * Watchdog length in one-second ticks: a run ends after 20 seconds without a matching progress
     * event.
     */
    public final int OFFLINE_TIME_OUT = 20;
    private int offlineKey;
    private int offlineComplete;
    private int offlineTotal;

    private DelayThread delayThread;


    /**
     * Message code the watchdog posts and OfflineDelayHandler checks before finishing the run.
     */
    private static final int OfflineDelayMsgWhat = 1001;
    @Subscribe
    public void receiveManulOfflineChange(EventOfflinePercent eventOfflinePercent) {
        // Events carrying any other key belong to another run and are ignored.
        if (eventOfflinePercent.getKey() == offlineKey) {

            if (delayThread != null) {
                // Each matching event resets the watchdog to the full timeout.
                delayThread.delayTimeChange(OFFLINE_TIME_OUT);
            }

            offlineComplete += eventOfflinePercent.getCompleteChange();
            offlineTotal += eventOfflinePercent.getTotalChange();
            if (offlineTotal <= 0) {
                textViewLeftSidebarOffline.setText("0%");
            } else {
                // Integer percentage clamped to 0 through 100; for example 3 complete of 8 total
                // gives 300 / 8 = 37, shown as "37%".
                int result = offlineComplete * 100 / offlineTotal;
                if (result >= 100) {
                    result = 100;
                }
                if (result <= 0) {
                    result = 0;
                }
                textViewLeftSidebarOffline.setText(result + "%");
                // The run finishes only when the counters are exactly equal; otherwise it ends
                // when the watchdog expires.
                if (offlineComplete == offlineTotal) {
                    QLog.w("manulOffline", "下完了。");
                    offlineDownloadCompleted();
                }
            }
        }
    }

    /**
     * Ends a run, whether from full progress, an empty article list or the watchdog: cancels the
     * thread, resets key and counters so a new run can start, and shows the completion label.
     */
    private void offlineDownloadCompleted() {
        if (delayThread != null) {
            delayThread.isValid = false;
            delayThread = null;
        }
        isOfflineStarted = false;
        offlineKey = 0;
        offlineComplete = 0;
        offlineTotal = 0;
        textViewLeftSidebarOffline.setText(mContext.getString(R.string.complete));
    }

    /**
     * Returns the articles held by the activity's MainFragment, or null when that fragment cannot
     * be found.
     */
    private List<ArticleMeta> getMainFragmentArticles() {
        List<ArticleMeta> data = null;
        MainFragment mainFragment = mContext.findFragment(MainFragment.class, null);
        if (mainFragment != null) {
            data = mainFragment.getHoldArticles();
        }
        return data;
    }


    /**
     * Countdown thread for the offline watchdog: it ticks down once per second and posts
     * OfflineDelayMsgWhat when the count reaches zero while still valid.
     */
    class DelayThread extends Thread {
        int delayTime;
        OfflineDelayHandler handler;
        /**
         * Cleared from the UI thread to cancel; checked before each tick and before posting.
         */
        boolean isValid;

        public DelayThread(OfflineDelayHandler handler, int delayTime) {
            this.handler = handler;
            this.delayTime = delayTime;
            this.isValid = true;
        }

        @Override
        public void run() {
            try {
                // Each tick subtracts one through delayTimeChange and sleeps one second, so a 20
                // count lasts about 20 seconds unless reset.
                while (isValid && delayTime > 0) {
                    QLog.w("SidebarController", "DelayThread:" + delayTime);
                    delayTimeChange(-1);
                    Thread.sleep(1000);
                }
                // A run cancelled during the last sleep ends here without posting.
                if (isValid) {
                    handler.sendEmptyMessage(OfflineDelayMsgWhat);
                }
            } catch (Exception e) {
                QLog.e("SidebarController", "DelayThread", e);
            }
        }

        /**
         * Synchronized because the countdown thread and the progress handler on the UI thread both
         * write delayTime; -1 means one tick, any other value resets the count.
         */
        public synchronized void delayTimeChange(int delayTime) {
            if (delayTime == -1) {
                --this.delayTime;
            } else {
                this.delayTime = delayTime;
            }
        }
    }

    /**
     * 这个是避免leak的。
     */
    private static class OfflineDelayHandler extends Handler {
        /**
         * Holds the sidebar weakly, so a pending message does not keep the view alive.
         */
        private final WeakReference<SidebarController> sidebarControllerWeakReference;

        public OfflineDelayHandler(SidebarController sidebarController) {
            sidebarControllerWeakReference = new WeakReference<SidebarController>(sidebarController);
        }

        /**
         * Runs on the looper of the thread that created the handler, which is where onClick and
         * onAttachedToWindow run, so the UI can be updated here.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OfflineDelayMsgWhat) {
                SidebarController sidebarController = sidebarControllerWeakReference.get();
                if (sidebarController != null) {
                    sidebarController.offlineDownloadCompleted();
                }
            }
        }
    }
}
