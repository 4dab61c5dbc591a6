/*
 * Tracks the app's open activities in one ordered list and routes the user to screens from feed
 * items, ads, URLs, JavaScript bridge requests and push messages. The instance keeps the list:
 * activities are appended and removed as they come and go, and the last entry is read as the top.
 * The static helpers reach that same list through
 * MMServiceCenter.getService(ActivityController.class). Most Display* methods build an explicit
 * Intent with extras, start it, and some log an analytics event keyed by channel. URL links first
 * try in-app routing and fall back to a web view, and push data is mapped by genre to a detail
 * screen.
 */
package com.evvitia.ui.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evvitia.JSNative.Model.JSGotoPageModel;
import com.evvitia.supportlibrary.apatch.AndPatchManager;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.EventModel.EventMsgCountChange;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.data.UserInformationManager;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.net.model.ArticleMetaCategory;
import com.evvitia.ui.net.model.ArticleMetaTag;
import com.evvitia.ui.ui.ArticleDetailsActivity;
import com.evvitia.ui.ui.AuthorInfoActivity;
import com.evvitia.ui.ui.CategoryActivity;
import com.evvitia.ui.ui.PushActivity;
import com.evvitia.ui.ui.VotingDetailsActivity;
import com.evvitia.ui.ui.VotingMobDetailsActivity;
import com.evvitia.ui.ui.WebViewActivity;
import com.evvitia.ui.ui.fragment.MainFragment;
import com.evvitia.ui.ui.jpush.JpushObj;
import com.evvitia.ui.ui.views.PushDialog;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDRegUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * Registered as an MMService so the one shared instance, and with it the activity list, can be
 * looked up from static helpers and other classes.
 */
public class ActivityController extends MMService {

    /**
     * Extra key shared by DisplayDetailFromPush, which puts the JpushObj, and displayJpushContent,
     * which reads it back; both must use this same constant.
     */
    public static final String PUSH_NOTIFICATION_DATA = "push_notification_data";

    /**
     * Insertion order matters: the last element is what isTopActivity and getTopActivity treat as
     * the foreground activity.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    //添加Activity
    public void addActivity(Activity activity) {
        // Appends to the end, so the most recently added activity becomes the top one.
        activityList.add(activity);
    }

    //移除Activity
    public void removeActivity(Activity activity) {
        // Removes by equality; an activity not in the list leaves it unchanged.
        activityList.remove(activity);
    }


    /**
     * Matches the fully qualified class name exactly, e.g. "com.evvitia.ui.MainActivity", unlike
     * isTopActivity, which uses the simple name; an empty list gives false.
     */
    public boolean isExist(String activityName) {
        if (activityList != null && activityList.size() > 0) {
            for (Activity activity : activityList) {
                if (activity.getClass().getName().equals(activityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTopActivity(String activityName) {
        boolean isSameActivity = false;
        // Only the last element is checked, by simple class name ignoring case, so "pushactivity"
        // matches PushActivity when it is on top.
        if (activityList != null && activityList.size() > 0 && activityList.get(activityList.size() - 1).getClass().getSimpleName().equalsIgnoreCase(activityName)) {
            isSameActivity = true;
        }
        return isSameActivity;
    }

    public Activity getTopActivity() {
        // Returns null when no activity is tracked; displayPushView and ReceivePush check for that
        // before using it.
        return activityList != null && activityList.size() > 0 ? activityList.get(activityList.size() - 1) : null;
    }

    public void exit() {
        // Size is captured first, and the kill-process analytics call is made only for the last
        // activity, e.g. with three entries only at i = 2; with none, no event is sent.
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityList.get(i);
            if (i + 1 == size) {
                MMServiceCenter.getService(AnalyticsHelper.class).onKillProcess(activity);
            }
            activity.finish();
        }
        // After finishing every activity the process itself is ended, so nothing after exit() in a
        // caller should be relied on.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void closeApp() {
        // Takes the full process-killing exit only when the patch manager exists and asks for it;
        // otherwise each activity is finished and the service center is terminated while the
        // process stays alive.
        if (AndPatchManager.getInstance() != null && AndPatchManager.getInstance().isNeedKillAppWhenExit()) {
            exit();
        } else {
            for (Activity activity : activityList) {
                activity.finish();
            }
            MMServiceCenter.callTerminate();
        }
    }

    public static void displayAdvertising(Context mContext, ArticleMeta articleMeta) {
        // Ad type picks the target: NORMAL opens the linked post as an article with channel
        // "advertising", WEB_LINK opens the ad URL in the web view with sharing on, and VIDEO or
        // any other type opens nothing.
        if (articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.NORMAL.value) {//跳转到日报
            ActivityController.DisplayArticle(mContext, articleMeta.getPost().getId(), "advertising");
        } else if (articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.WEB_LINK.value) {//外部链接
            ActivityController.DisplayDetailFromUrl(mContext, articleMeta.getAdvertisement().getAd_url(), true);
        } else if (articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {
            //TODO 视频
        }
    }


    public static void DisplayDetailActivity(Context mContext, ArticleFeedPost articleFeedPost, String channel) {
        // The post is recorded through ArticleBaseMgr before the screen is chosen.
        ArticleBaseMgr.getInstance().insertBaseIfNotExist(articleFeedPost);
        if (articleFeedPost != null) {
            // Genre checks run article, mob, then vote; a genre matching none of them opens
            // nothing.
            if (Constants.IGenreType.isArticle(articleFeedPost.getGenre())) {
                ActivityController.DisplayArticle(mContext, articleFeedPost.getId(), channel);
            } else if (Constants.IGenreType.isMob(articleFeedPost.getGenre())) {
                ActivityController.DisplayMob(mContext, articleFeedPost.getId(), channel);
            } else if (Constants.IGenreType.isVote(articleFeedPost.getGenre())) {
                ActivityController.DisplayVote(mContext, articleFeedPost.getId(), channel);
            }
        }
    }

    public static void DisplayArticle(Context mContext, int articleId, String channel) {
        Intent intent = new Intent(mContext, ArticleDetailsActivity.class);
        intent.putExtra("displayArticleId", articleId);
        // The activity is started before the analytics event, so if startActivity throws no event
        // is recorded.
        mContext.startActivity(intent);
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("channel", channel);
        // Event values are sent exactly as written, leading space included, so editing them
        // changes the reported data.
        eventValue.put("type", " Article");
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.DetailChannel, eventValue);
    }

    public static void DisplayVote(Context mContext, int voteId, String channel) {
        Intent intent = new Intent(mContext, VotingDetailsActivity.class);
        intent.putExtra("KEY_REQUEST_VOTE_ID", voteId);
        mContext.startActivity(intent);
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("channel", channel);
        eventValue.put("type", " Vote");
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.DetailChannel, eventValue);
    }

    public static void DisplayUserVote(Context mContext, int voteId, String channel) {
        Intent intent = new Intent(mContext, VotingDetailsActivity.class);
        intent.putExtra("KEY_REQUEST_VOTE_ID", voteId);
        // Same as DisplayVote except for this flag, which tells VotingDetailsActivity the request
        // came from a user view; analytics logs it as an ordinary vote.
        intent.putExtra("KEY_REQUEST_FromUser", true);
        mContext.startActivity(intent);
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("channel", channel);
        eventValue.put("type", " Vote");
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.DetailChannel, eventValue);
    }


    public static void DisplayMob(Context mContext, int mobId, String channel) {
        Intent intent = new Intent(mContext, VotingMobDetailsActivity.class);
        intent.putExtra("KEY_REQUEST_MOB_ID", mobId);
        // SINGLE_TOP: if VotingMobDetailsActivity is already on top, it gets the new intent
        // instead of a second instance being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("channel", channel);
        eventValue.put("type", " Mob");
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.DetailChannel, eventValue);
    }

    public static void DisplayCategory(Context mContext, ArticleMetaCategory category) {
        Intent intent = new Intent(mContext, CategoryActivity.class);
        // Category, best-design and tag screens all open CategoryActivity and differ only in
        // KEY_CATEGORY_TYPE; none of them logs analytics.
        intent.putExtra("KEY_CATEGORY_TYPE", QDEnum.CategoryFragmentEnum.CATEGORY);
        intent.putExtra("KEY_CATEGORY_ID", category.getId());
        intent.putExtra("KEY_CATEGORY_TITLE", category.getTitle());
        mContext.startActivity(intent);
    }

    public static void DisplayBestDesignCategory(Context mContext, ArticleMetaCategory category) {
        Intent intent = new Intent(mContext, CategoryActivity.class);
        intent.putExtra("KEY_CATEGORY_TYPE", QDEnum.CategoryFragmentEnum.BESTDESIGN);
        intent.putExtra("KEY_CATEGORY_ID", category.getId());
        intent.putExtra("KEY_CATEGORY_TITLE", category.getTitle());
        mContext.startActivity(intent);
    }

    public static void DisplayTag(Context mContext, ArticleMetaTag tag) {
        Intent intent = new Intent(mContext, CategoryActivity.class);
        intent.putExtra("KEY_CATEGORY_TYPE", QDEnum.CategoryFragmentEnum.TAG);
        intent.putExtra("KEY_CATEGORY_ID", tag.getId());
        intent.putExtra("KEY_CATEGORY_TITLE", tag.getTitle());
        mContext.startActivity(intent);
    }

    /**
     * @param isRoot 是否直接在首页点击，默认显示为频道
     */
    public static void DisplayHome(Context mContext, boolean isRoot, String title, String channel) {
        // Root mode finishes every tracked activity except MainActivity; if several MainActivity
        // instances are tracked, the last one in the list is kept as the target.
        if (isRoot) {
            MainActivity mainActivity = null;
            List<Activity> activities = MMServiceCenter.getService(ActivityController.class).activityList;
            for (Activity activity : activities) {
                if (!(activity instanceof MainActivity))
                    activity.finish();
                else
                    mainActivity = (MainActivity) activity;
            }
            // With no MainActivity tracked, the other activities are still finished but no
            // fragment is pushed.
            if (mainActivity != null) {
                mainActivity.pushFragmentToBackStack(MainFragment.class, null);
                // The bus event tells MainFragment to show its first label after it is pushed;
                // DisplayLabs posts the second-label event instead.
                BusProvider.getInstance().post(new MainFragment.DisplayFirstLabel());
            }
        } else {
            // Non-root mode opens a separate CategoryActivity in HOME mode; title is used only
            // here.
            Intent homeIntent = new Intent(mContext, CategoryActivity.class);
            homeIntent.putExtra("KEY_CATEGORY_TYPE", QDEnum.CategoryFragmentEnum.HOME);
            homeIntent.putExtra("KEY_CATEGORY_TITLE", title);
            mContext.startActivity(homeIntent);
        }
    }

    //跳转到实验室
    public static void DisplayLabs(Context mContext, boolean isRoot, String title, String channel) {
        if (isRoot) {
            MainActivity mainActivity = null;
            List<Activity> activities = MMServiceCenter.getService(ActivityController.class).activityList;
            for (Activity activity : activities) {
                if (!(activity instanceof MainActivity))
                    activity.finish();
                else
                    mainActivity = (MainActivity) activity;
            }
            if (mainActivity != null) {
                mainActivity.pushFragmentToBackStack(MainFragment.class, null);
                BusProvider.getInstance().post(new MainFragment.DisplaySecondLabel());
            }
        } else {
            Intent homeIntent = new Intent(mContext, CategoryActivity.class);
            // Labs in non-root mode reuse CategoryActivity with the PAPER fragment type.
            homeIntent.putExtra("KEY_CATEGORY_TYPE", QDEnum.CategoryFragmentEnum.PAPER);
            homeIntent.putExtra("KEY_CATEGORY_TITLE", title);
            mContext.startActivity(homeIntent);
        }
    }

    public static void DisplayAuthorInfo(Context mContext, int authorId, String title, String channel) {
        Intent intent = new Intent(mContext, AuthorInfoActivity.class);
        intent.putExtra("KEY_AUTHOR_ID", authorId);
        intent.putExtra("KEY_AUTHOR_NAME", title);
        mContext.startActivity(intent);
    }


    public static void DisplayDetailFromPush(Context mContext, JpushObj jpushObj) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as a push receiver, and
        // SINGLE_TOP hands the intent to an existing top MainActivity rather than creating
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ActivityController.PUSH_NOTIFICATION_DATA, jpushObj);
        mContext.startActivity(intent);
    }

    public static void DisplayDetailFromUrl(Context mContext, String url) {
        // Only mailto, geo and tel links go to the system ACTION_VIEW handler; a null URL falls
        // through to the three-argument overload, which ignores empty input.
        if (url != null && (url.startsWith("mailto:")
                || url.startsWith("geo:")
                || url.startsWith("tel:"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the scheme the error is only printed and nothing is
                // shown.
                e.printStackTrace();
            }
        } else {
            ActivityController.DisplayDetailFromUrl(mContext, url, true);
        }
    }

    public static void DisplayDetailFromUrl(Context mContext, String url, boolean needShare) {
        // Short-circuit order matters: inner routing runs only for non-empty URLs and may itself
        // open a screen; the web view opens only when it returns false.
        if (!TextUtils.isEmpty(url) && !DisplayDetailFromInnerUrl(mContext, url)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("EXTRA_WEBVIEW_URL", url);
            intent.putExtra("EXTRA_WEBVIEW_NEEDSHARE", needShare);
            mContext.startActivity(intent);
        }
    }

    public static boolean DisplayDetailFromInnerUrl(Context mContext, String url) {
        // The helper is expected to yield a type and an id; any result other than a two-element
        // array is treated as an outside URL.
        String[] urlAry = QDRegUtil.getQArticleUrlType(url);
        boolean isInnerUrl = false;
        if (urlAry != null && urlAry.length == 2) {
            try {
                String type = urlAry[0];
                // A non-numeric id throws NumberFormatException, which is logged, and the method
                // returns false so the caller opens the URL in the web view.
                int id = Integer.valueOf(urlAry[1]);
                // Ids of zero or less are not routed in-app, e.g. a parsed pair with id "0"
                // returns false.
                if (id > 0) {
                    // ARTICLE and CARD both open the article screen, PAPER opens the vote screen,
                    // MOB the mob screen, and LAB the labs category without using the id; an
                    // unknown type returns false.
                    if (type.equals(QDEnum.QUrlEnum.ARTICLE.value)
                            || type.equals(QDEnum.QUrlEnum.CARD.value)) {
                        DisplayArticle(mContext, id, "innerUrl");
                        isInnerUrl = true;
                    } else if (type.equals(QDEnum.QUrlEnum.PAPER.value)) {
                        DisplayVote(mContext, id, "innerUrl");
                        isInnerUrl = true;
                    } else if (type.equals(QDEnum.QUrlEnum.MOB.value)) {
                        DisplayMob(mContext, id, "innerUrl");
                        isInnerUrl = true;
                    } else if (type.equals(QDEnum.QUrlEnum.LAB.value)) {
                        DisplayLabs(mContext, false, "好奇心研究所", "innerUrl");
                        isInnerUrl = true;
                    }
                }
            } catch (NumberFormatException e) {
                QLog.e("DisplayDetailFromInnerUrl", url, e);
            }
        }
        return isInnerUrl;
    }


    public static void JSGotoPage(Context mContext, JSGotoPageModel model) {
        // A null model is ignored; page types without a case also do nothing.
        if (model != null) {
            switch (model.getPageEnum()) {
                case HOME:
                    ActivityController.DisplayHome(mContext, model.getParams().isRoot(), model.getParams().getTitle(), "JSBridge");
                    break;
                case AUTHOR:
                    ActivityController.DisplayAuthorInfo(mContext, model.getParams().getId(), model.getParams().getName(), "JSBridge");
                    break;
                case CATEGORY:
                    // Category and tag requests log a tap event, then build a throwaway meta
                    // object carrying only id and title to reuse DisplayCategory and DisplayTag.
                    MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Article_Category_Tapped);
                    ArticleMetaCategory category = new ArticleMetaCategory();
                    category.setId(model.getParams().getId());
                    category.setTitle(model.getParams().getTitle());
                    ActivityController.DisplayCategory(mContext, category);
                    break;
                case TAG:
                    MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Article_Tag_Tapped);
                    ArticleMetaTag tag = new ArticleMetaTag();
                    tag.setId(model.getParams().getId());
                    tag.setTitle(model.getParams().getTitle());
                    ActivityController.DisplayTag(mContext, tag);
                    break;
                case LAB:
                    ActivityController.DisplayLabs(mContext, model.getParams().isRoot(), model.getParams().getTitle(), "JSBridge");
                    break;
                default:
                    break;
            }
        }
    }

    public void displayPushView(final JpushObj jpushObj) {

        // The top activity must be a QDBaseActivity for this cast; with no tracked activity no
        // dialog is shown.
        final QDBaseActivity mContext = (QDBaseActivity) getTopActivity();
        if (mContext != null) {

            final PushDialog pushDialog = new PushDialog(mContext);
            // A click logs the push event, opens the matching detail screen with the top activity
            // as context, and then closes the dialog.
            pushDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> jpushHashMap = new HashMap<String, String>();
                    jpushHashMap.put("Push", "自定义Notifi点击");
                    MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Push, jpushHashMap);
                    ActivityController.this.displayJpushDetail(mContext, jpushObj, "自定义推送View");
                    pushDialog.dismiss();
                }
            });
            // The dialog window takes no input focus, so the activity behind it keeps key focus
            // while the banner is visible.
            pushDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            pushDialog.setCanceledOnTouchOutside(true);
            pushDialog.showNotification(jpushObj);
        }
    }

    public void displayJpushContent(final QDBaseActivity mContext, Intent intent, String channel) {
        // Reads the object stored by DisplayDetailFromPush; when the extra is missing this is null
        // and displayJpushDetail does nothing.
        JpushObj jpushObj = intent.getParcelableExtra(ActivityController.PUSH_NOTIFICATION_DATA);
        displayJpushDetail(mContext, jpushObj, channel);
    }

    public void displayJpushDetail(final QDBaseActivity mContext, final JpushObj jpushObj, String channel) {
        if (jpushObj != null) {

            // Genres are tested with separate if statements; article, vote, mob and comment pushes
            // each open a screen, while praise and station-letter pushes open nothing.
            if (QDEnum.EPushGenreType.ARTICLE.value == jpushObj.getGenre() || QDEnum.EPushGenreType.ARTICLE_3.value == jpushObj.getGenre()) {
                //日报
                ActivityController.DisplayArticle(mContext, jpushObj.getMessage_id(), channel);
            }
            if (QDEnum.EPushGenreType.VOTE.value == jpushObj.getGenre()) {
                //投票
                ActivityController.DisplayVote(mContext, jpushObj.getMessage_id(), channel);
            }
            if (QDEnum.EPushGenreType.MOB.value == jpushObj.getGenre()) {
                //Mob
                ActivityController.DisplayMob(mContext, jpushObj.getMessage_id(), channel);
            }
            if (QDEnum.EPushGenreType.COMMENT.value == jpushObj.getGenre()) {
                //评论推送
                Intent pushIntent = new Intent(mContext, PushActivity.class);
                // When PushActivity is already on top, the auto-refresh flag is set, and
                // SINGLE_TOP delivers the intent to that instance.
                if (isTopActivity(PushActivity.class.getSimpleName()))
                    pushIntent.putExtra("KEY_IS_AUTOREFRESH", true);

                pushIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pushIntent.putExtra("KEY_ADD_HEADERVIEW", false);
                mContext.startActivity(pushIntent);
            }
            if (QDEnum.EPushGenreType.PRAISE.value == jpushObj.getGenre()) {
                //赞推送
            }

            if (QDEnum.EPushGenreType.STATION_LETTER.value == jpushObj.getGenre()) {
                //队长回复推送
            }
        }
    }

    public static boolean isShowPushView(JpushObj jpushObj) {
        //如果是评论、赞、队长回复，则当用户登录了这个才为true，如果是其他推送则可以展现推送View
        if (QDEnum.EPushGenreType.COMMENT.value == jpushObj.getGenre()
                || QDEnum.EPushGenreType.PRAISE.value == jpushObj.getGenre()
                || QDEnum.EPushGenreType.STATION_LETTER.value == jpushObj.getGenre()) {
            if (!MMServiceCenter.getService(UserInformationManager.class).isLogin()) {
                return false;
            }
        }
        return true;
    }

    public static void ReceivePush(JpushObj jpushObj) {
        {
            //评论推送
            if (jpushObj.getGenre() == QDEnum.EPushGenreType.COMMENT.value) {
                Activity activity = MMServiceCenter.getService(ActivityController.class).getTopActivity();
                if (activity != null) {
                    // The stored unread count goes up by one, e.g. 4 becomes 5, and the user
                    // object is serialized to JSON and saved.
                    UserInformation userInformation = MMServiceCenter.getService(UserInformationManager.class).getUserInformation();
                    int mesCount = userInformation.getUserMessageCount();
                    ++mesCount;
                    userInformation.setUserMessageCount(mesCount);
                    String jsonUserString = QDJsonUtil.getJsonString(userInformation);
                    MMServiceCenter.getService(UserInformationManager.class).updateUserInformation(jsonUserString);
                    // Posting the count-change event lets subscribers refresh their unread badges
                    // after the save.
                    BusProvider.getInstance().post(new EventMsgCountChange());
                }

            }
        }
    }
}
