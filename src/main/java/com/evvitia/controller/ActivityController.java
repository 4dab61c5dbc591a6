/*
 * Keeps a list of the live activities in the order they were registered, treats the last entry as
 * the top one, and routes feed items, in-app URLs, JS goto-page links and push messages to the
 * matching screens. Most content routes meet in routeDetail(Context, FeedModel, String). The other
 * entry points build a FeedModel from an id and a genre code. routeDetail then reports the read,
 * tries the lab routes, and otherwise shows an ad or an article. Push handling depends on the
 * list: with no top activity the push is handed to MainActivity as an intent extra, and otherwise
 * it is routed at once or shown as a dialog on the UI thread. getTopActivity, showLogin and the
 * push paths only work if activities are registered through addActivity and removeActivity.
 */
package com.evvitia.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.ReadDAO;
import com.evvitia.data.database.RecentlyReadDao;
import com.evvitia.data.event.EventCommentAutoRefresh;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.jsnative.model.JSGotoPageModel;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.home.MainActivity;
import com.evvitia.ui.jpush.JpushObj;
import com.evvitia.ui.mymessage.MyMessagesActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.webpage.WebViewActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.AppConfig;
import com.evvitia.util.OSUtils;
import com.evvitia.util.QDRegUtil;
import com.evvitia.widget.dialog.PushDialog;
import com.ixdaro.log.QLog;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.DeviceIdGenerator;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Vector;

/**
 * Other code reaches the instance through MManagerCenter.getManager(ActivityController.class), as
 * receivePush does.
 */
public class ActivityController extends MManager {

    /**
     * Intent extra key: displayDetailFromPush stores a JpushObj under it for MainActivity, and
     * displayJpushContent reads it back. It is an instance field, so callers need the controller
     * to get the key.
     */
    public final String PUSH_NOTIFICATION_DATA = "push_notification_data";

    /**
     * Order matters: the last element is what getTopActivity returns, so entries must be appended
     * as activities appear and removed as they go.
     */
    private Vector<Activity> activityList;// 存放存在的Activity。判断app是否在运行中.

    public ActivityController() {
        activityList = new Vector<Activity>();
    }

    /**
     * Appends without a duplicate check. Adding the same activity twice leaves two entries, and
     * one removeActivity call removes only the first of them.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Vector.remove drops the first equal entry and does nothing if the activity was never added.
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
        // QProcessX5WebView is the separate process that hosts WebViewActivity. When its last
        // activity closes before loading started, the whole process is killed. The remove above
        // must run first so that size() counts only the activities that remain.
        if (AppConfig.QProcessX5WebView == AppConfig.currentProcessCode && activity instanceof WebViewActivity) {
            if (!((WebViewActivity) activity).isStartLoading && activityList.size() == 0) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * Compares the fully qualified name from getClass().getName(), so only the exact class
     * matches. A subclass of the named activity does not count.
     */
    public boolean isExist(String className) {
        if (activityList != null && activityList.size() > 0) {
            for (Activity activity : activityList) {
                if (activity.getClass().getName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact class equality, so subclasses do not match. It behaves like contains(Class) but also
     * guards against a null or empty list.
     */
    public boolean isExist(Class aClass) {
        if (activityList != null && activityList.size() > 0) {
            for (Activity activity : activityList) {
                if (activity.getClass().equals(aClass)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the most recently added activity that is still registered, or null when none is.
     * Holding the Vector's own lock keeps another thread's add or remove from running between the
     * size check and the get.
     */
    public Activity getTopActivity() {
        synchronized (activityList) {
        if (activityList != null && activityList.size() > 0) {
            return activityList.get(activityList.size() - 1);
        }
        }
        return null;
    }

    /**
     * 判断指定activity是否在运行中
     */
    public boolean contains(Class<?> cls) {
        for (Activity activity : activityList) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The size is read once before the loop, and each activity is finished in registration order
     * before the process is ended through System.exit(0).
     */
    public void exit() {
        for (int i = 0, size = activityList.size(); i < size; i++) {
            activityList.get(i).finish();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 关闭app所有活动的页面
     */
    public void closeApp() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        MManagerCenter.callTerminate();
        AppConfig.clear();
    }

    /*****************
     * Route the Article or lab
     *******************************/

    public void routeDetail(Context context, int mId, int mGenre, String analyticEvent) {
        FeedMeta feedPostMeta = new FeedMeta();
        feedPostMeta.setId(mId);
        feedPostMeta.setGenre(mGenre);
        FeedModel feedModelContent = new FeedModel();
        feedModelContent.setPost(feedPostMeta);
        routeDetail(context, feedModelContent, analyticEvent);
    }

    /**
     * Steps run in order: a null guard, then the read report, then the lab routes, then the ad or
     * article display. The read is reported as "paper" for lab genres and as "article" for all
     * others.
     */
    public void routeDetail(Context context, FeedModel mFeedModel, String analyticEvent) {
        if (mFeedModel == null || mFeedModel.getPost() == null) {
            return;
        }

        // 上报日报阅读
        EvvitiaCGI.defaultCGI()
                .reportRead(mFeedModel.getPost().getId(), Constants.QDPostGenreGenreType.isLab(mFeedModel.getPost().getGenre()) ? "paper" : "article");

        // Lab genres are tried first. Only a successful lab route saves the post to
        // RecentlyReadDao, and it is keyed by getPostId rather than getId.
        if (routeLabDetail(context, mFeedModel, analyticEvent)) {
            RecentlyReadDao.getInstance().save(mFeedModel.getPost().getPostId(), mFeedModel.getPost().getGenre());
            return;
        }

        // Any genre that is neither lab nor ad falls through to the article page.
        if (Constants.QDPostGenreGenreType.isAd(mFeedModel.getPost().getGenre())) {
            displayAdvertising(context, mFeedModel);
        } else {
            routeArticleDetail(context, mFeedModel.getPost(), analyticEvent);
        }
    }

    /**
     * @return true:定向lab，false 非定向Lab
     */
    public boolean routeLabDetail(Context context, FeedModel mFeedModel, String analyticEvent) {
        if (mFeedModel == null || mFeedModel.getPost() == null) {
            return false;
        }

        if (Constants.QDPostGenreGenreType.isLabVote(mFeedModel.getPost().getGenre())) {
            routeVoteDetail(context, mFeedModel.getPost(), analyticEvent);
        } else if (Constants.QDPostGenreGenreType.isLabMob(mFeedModel.getPost().getGenre())) {
            routeMobDetail(context, mFeedModel.getPost(), analyticEvent);
        } else if (Constants.QDPostGenreGenreType.isLabTot(mFeedModel.getPost().getGenre())) {
            routeTotsDetail(context, mFeedModel.getPost(), analyticEvent);
        } else if (Constants.QDPostGenreGenreType.isLabChoice(mFeedModel.getPost().getGenre())) {
            routeChoiceDetail(context, mFeedModel.getPost(), analyticEvent);
        } else if (Constants.QDPostGenreGenreType.isLabWho(mFeedModel.getPost().getGenre())) {
            routeWhoDetail(context, mFeedModel.getPost(), analyticEvent);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A NORMAL ad re-enters routeDetail as a general article with event "item". That pass sends
     * the read report again and opens the article page. The four link-style ad types open the ad
     * URL instead, and any other ad type does nothing.
     */
    public void displayAdvertising(Context context, FeedModel mFeedModel) {
        if (mFeedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.NORMAL.value) {
            routeDetail(context, mFeedModel.getPost().getId(), Constants.QDPostGenreGenreType.QDPostGenreGeneral, "item");
        } else if (mFeedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.WEB_LINK.value
                || mFeedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value
                || mFeedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.SIDE_SLIPS.value
                || mFeedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.HOLLOW.value) {

            String displayUrl = mFeedModel.getAdvertisement().getAd_url();

            if (mFeedModel.getAdvertisement().isShowIMEI()) {
                // String.replace swaps every "__IMEI__" placeholder in the URL, not just the
                // first, for the device IMEI.
                displayUrl = displayUrl.replace("__IMEI__", DeviceIdGenerator.readIMEI(context));
            }
            displayDetailFromUrl(context, displayUrl);
            // Marks the post as read with the web-view detail kind once the URL has been
            // dispatched.
            ReadDAO.getInstance().read(mFeedModel.getPost().getId(), QDEnum.DetailEnum.WEB_VIEW);
        }
    }

    public void routeArticleDetail(Context context, FeedMeta mArticle, String analyticEvent) {
        // The style is 2 only for the card genre and 0 for every other genre. For example, a card
        // post with id 7 opens "article" with id=7 and style=2.
        RouterManager.open(context, "article",
                new BundleUtils().putInt("id", mArticle.getId()).putInt("style", mArticle.getGenre() == Constants.QDPostGenreGenreType.QDPostGenreCard ? 2 : 0).toBundle());

        // The weekly and featured clicks are logged with the post title. The timeline tap below is
        // logged for every article, carrying the caller's analyticEvent.
        if (Constants.QDPostGenreGenreType.isWeekly(mArticle.getGenre())) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Weekly_Click.toString(), "title", mArticle.getTitle());
        } else if (Constants.QDPostGenreGenreType.isFeatured(mArticle.getGenre())) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_Featured_Click.toString(), "title", mArticle.getTitle());
        }
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Timeline_Tapped.name(), "Article", analyticEvent);
    }

    /**
     * Opens the "paper" route. It then logs the shared labs-shown event with its column label and
     * a vote-read event whose value is the id as a string.
     */
    public void routeVoteDetail(Context context, FeedMeta mArticle, String analyticEvent) {
        RouterManager.open(context, "paper", new BundleUtils().putInt("id", mArticle.getId()).toBundle());
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_show.toString(), "栏目名", "投票");
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Vote_Read.toString(), "lab", "" + mArticle.getId());

    }

    /**
     * Same pattern as routeVoteDetail, using the "mob" route and the mob-read event.
     */
    public void routeMobDetail(Context context, FeedMeta mArticle, String analyticEvent) {
        RouterManager.open(context, "mob", new BundleUtils().putInt("id", mArticle.getId()).toBundle());
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_show.toString(), "栏目名", "我说");
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Read.toString(), "mob", "" + mArticle.getId());

    }

    /**
     * Same pattern as routeVoteDetail, using the "tot" route and the tots-read event.
     */
    public void routeTotsDetail(Context context, FeedMeta mArticle, String analyticEvent) {
        RouterManager.open(context, "tot", new BundleUtils().putInt("id", mArticle.getId()).toBundle());
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_show.toString(), "栏目名", "42%");
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Tots_Read.toString(), "tots", "" + mArticle.getId());
    }

    public void routeChoiceDetail(Context context, FeedMeta mArticle, String analyticEvent) {
        // A non-empty deeplink on the post is opened as is. Otherwise the "choice" route gets the
        // id with restart set to false.
        if (!TextUtils.isEmpty(mArticle.deeplink)) {
            RouterManager.open(context, mArticle.deeplink);
        } else {
            RouterManager.open(context, "choice", new BundleUtils().putInt("id", mArticle.getId()).putBoolean("restart", false).toBundle());
        }
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_show.toString(), "栏目名", "我猜");
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Choice_Read.toString(), "choice", "" + mArticle.getId());

    }

    /**
     * Uses the same deeplink-or-route choice as routeChoiceDetail but logs no analytics.
     */
    public void routeWhoDetail(Context context, FeedMeta mArticle, String analyticEvent) {

        if (!TextUtils.isEmpty(mArticle.deeplink)) {
            RouterManager.open(context, mArticle.deeplink);
        } else {
            RouterManager.open(context, "who", new BundleUtils().putInt("id", mArticle.getId()).putBoolean("restart", false).toBundle());
        }
    }

    /*****************
     * Display Jpush
     *******************************/
    public void displayDetailFromPush(Context context, JpushObj obj) {
        Activity mActivity = getTopActivity();
        if (mActivity != null) {
            displayJpushDetail(mActivity, obj, "jpush");
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PUSH_NOTIFICATION_DATA, obj);
            context.startActivity(intent);
        }
    }

    /**
     * Links with a mailto, geo or tel scheme go to the system through ACTION_VIEW. If no app
     * handles them, the error is printed and the link is dropped. A null or empty URL does
     * nothing.
     */
    public void displayDetailFromUrl(Context context, String url) {
        //处理特殊协议
        if (url != null && (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:"))) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }

        //用户输入的URL直接交由WebView显示，WebView处理错误的URL
        if (!TextUtils.isEmpty(url)) {
            // In-app links are tried first, and only an unrecognised URL opens in WebViewActivity.
            if (!displayDetailFromInnerUrl(context, url)) {
                context.startActivity(WebViewActivity.getDefaultIntent(context, url));
            }
        }
    }

    /**
     * Element 0 of the parsed parts is read as the type, element 1 as a numeric id, and element 2,
     * when present, as a title. A null result or fewer than two parts returns false. For example,
     * the CARD type with id "42" calls routeDetail with id 42 and the card genre, then returns
     * true.
     */
    public boolean displayDetailFromInnerUrl(Context context, String innerUrl) {
        boolean isDisplayed = false;
        String[] typeInfos = QDRegUtil.getQArticleUrlType(innerUrl);

        if (typeInfos != null && typeInfos.length >= 2) {
            try {
                String type = typeInfos[0];
                int id = Integer.valueOf(typeInfos[1]);
                String title = "";
                if (typeInfos.length > 2)
                    title = typeInfos[2];
                // An id of zero or below is rejected before routing, so displayDetailFromUrl then
                // opens the URL in the WebView.
                if (id <= 0) return false;

                // These genre codes must stay in step with JSGotoPage and displayJpushDetail,
                // which map the same page kinds to the same genres.
                if (type.equals(QDEnum.QUrlEnum.ARTICLE.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreGeneral, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.CARD.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreCard, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.PAPER.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreLabVote, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.MOB.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreLabMob, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.TOTS.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreLabTot, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.CHOICE.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreLabChoice, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.WHO.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreLabWho, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.LAB.value)) {
                    // The lab and subject types do not use the parsed id for routing, yet they
                    // still need a positive one to get past the check above.
                    RouterManager.open(context, "labs", new Bundle());
                } else if (type.equals(QDEnum.QUrlEnum.COLUMN.value)) {
                    context.startActivity(ColumnListActivity.normalInstance(context, id));
                } else if (type.equals(QDEnum.QUrlEnum.CATEGORY.value)) {
                    RouterManager.open(context, "articleFeed",
                            new BundleUtils().putInt("id", id).putString("title", title).putString("type", "category").toBundle());

                } else if (type.equals(QDEnum.QUrlEnum.TAG.value)) {
                    RouterManager.open(context, "articleFeed",
                            new BundleUtils().putInt("id", id).putString("type", "tag").putString("title", title).toBundle());
                } else if (type.equals(QDEnum.QUrlEnum.WEEKLY.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreWeekly, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.FEATUREDARTICLE.value)) {
                    routeDetail(context, id, Constants.QDPostGenreGenreType.QDPostGenreFeatured, "innerUrl");
                } else if (type.equals(QDEnum.QUrlEnum.SUBJECT.value)) {
                    // The subject page gets the whole original URL, shown in a WebView with a top
                    // bar.
                    context.startActivity(WebViewActivity.buildTopBarIntent(WebViewActivity.getTopBarIntent(context, innerUrl), null, true));
                } else {
                    // An unknown type returns false so the caller falls back to the WebView.
                    return isDisplayed;
                }

                isDisplayed = true;
            } catch (NumberFormatException e) {
                // A non-numeric id lands here and leaves isDisplayed false.
                QLog.e("displayDetailFromInnerUrl", innerUrl, e);
            }
        }

        return isDisplayed;

    }

    /**
     * Reads the intent's data URI. A missing URI or scheme ends the call silently.
     */
    public void displayJSGotoPageContent(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        if (TextUtils.isEmpty(uri.getScheme())) {
            return;
        }

        // The check is contains("http"), so https links take this branch too and go through the
        // inner-URL and WebView logic.
        if (uri.getScheme().contains("http")) {//协议为http

            displayDetailFromUrl(context, uri.toString());
            return;
        }

        JSGotoPageModel jsGotoPageModel = new JSGotoPageModel();
        // The "type" query parameter decides the page. A type the model maps to ERROR stops the
        // call.
        jsGotoPageModel.setType(uri.getQueryParameter("type"));

        if (jsGotoPageModel.getPageEnum() == JSGotoPageModel.PageEnum.ERROR) {
            return;
        }

        // PageParams is an inner class, so it has to be created from the model instance.
        JSGotoPageModel.PageParams params = jsGotoPageModel.new PageParams();
        jsGotoPageModel.setParams(params);

        try {
        String id = uri.getQueryParameter("id");
        if (!TextUtils.isEmpty(id)) {
            // As in the inner-URL path, a non-numeric id or genre is caught below, logged, and
            // the link is ignored.
            params.setId(Integer.valueOf(id));
        }

        String genre = uri.getQueryParameter("genre");
        if (!TextUtils.isEmpty(genre)) {
            params.setGenre(Integer.valueOf(genre));
        }
        } catch (NumberFormatException e) {
            QLog.e("displayJSGotoPageContent", uri.toString(), e);
            return;
        }

        // The title is copied as is and may be null when the parameter is missing.
        params.setTitle(uri.getQueryParameter("title"));

        JSGotoPage(context, jsGotoPageModel);

    }

    /**
     * Each case maps the page kind to a screen. Content pages go through routeDetail with a fixed
     * genre and an empty analytics event, using the same genre mapping as
     * displayDetailFromInnerUrl. Kinds not listed do nothing.
     */
    public void JSGotoPage(Context context, JSGotoPageModel jsGotoPageModel) {
        if (jsGotoPageModel == null) {
            return;
        }
        switch (jsGotoPageModel.getPageEnum()) {
            // NEW_TASK lets this start from a non-activity context. SINGLE_TOP reuses MainActivity
            // if it is already on top.
            case HOME:
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case ARTICLE:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreGeneral, "");
                break;
            case CATEGORY:
                RouterManager.open(context, "articleFeed",
                        new BundleUtils().putInt("id", jsGotoPageModel.getParams().getId())
                                .putString("title", jsGotoPageModel.getParams().getTitle()).putString("type", "category").toBundle());
                break;
            case TAG:
                RouterManager.open(context, "articleFeed",
                        new BundleUtils().putInt("id", jsGotoPageModel.getParams().getId()).putString("type", "tag").putString("title", jsGotoPageModel.getParams().getTitle()).toBundle());
                break;
            case REPORTER:
                RouterManager.open(context, "author",
                        new BundleUtils().putInt("id", jsGotoPageModel.getParams().getId()).toBundle());

                break;
            case MOB:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreLabMob, "");
                break;
            case TOT:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreLabTot, "");
                break;
            case CHOICE:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreLabChoice, "");
                break;
            case WHO:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreLabWho, "");
                break;
            case PAPER:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreLabVote, "");
                break;
            case LAB:
                RouterManager.open(context, "labs", new Bundle());
                break;
            case COLUMN:
                context.startActivity(ColumnListActivity.normalInstance(context, jsGotoPageModel.getParams().getId()));
                break;
            case ColumnCenter:
                context.startActivity(new Intent(context, ColumnCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                break;
            case WEEKLY:
                routeDetail(context, jsGotoPageModel.getParams().getId(), Constants.QDPostGenreGenreType.QDPostGenreWeekly, "");
                break;
            default:
                break;
        }
    }

    /**
     * Expects the top registered activity to be a NativeBaseActivity, because any other type fails
     * the cast. With no activity the push is ignored. The dialog is always built on the main
     * thread, and the call is posted there when made from another thread.
     */
    public void displayPushView(final JpushObj jpushObj) {
        final NativeBaseActivity mContext = (NativeBaseActivity) getTopActivity();
        if (mContext == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showPushDialog(mContext, jpushObj);
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPushDialog(mContext, jpushObj);
                }
            });

        }
    }

    /**
     * A tap logs the push click, routes the push with the custom-view operator label, then
     * dismisses the dialog. FLAG_NOT_FOCUSABLE keeps input focus on the activity below, and a
     * touch outside the dialog cancels it.
     */
    private void showPushDialog(final Context mContext, final JpushObj jpushObj) {
        final PushDialog pushDialog = new PushDialog(mContext);
        pushDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Push.toString(), "Push", "自定义Notifi点击");
                displayJpushDetail(mContext, jpushObj, "自定义推送View");
                pushDialog.dismiss();
            }
        });
        pushDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        pushDialog.setCanceledOnTouchOutside(true);
        pushDialog.showNotification(jpushObj);
    }

    /**
     * Reads back the JpushObj that displayDetailFromPush stored. A missing extra gives null, which
     * displayJpushDetail ignores.
     */
    public void displayJpushContent(Context context, Intent intent, String operator) {
        //来自推送信息
        JpushObj obj = intent.getParcelableExtra(PUSH_NOTIFICATION_DATA);
        displayJpushDetail(context, obj, operator);
    }

    /**
     * Clears Mi push notifications except on Flyme, then checks the push genre with independent if
     * statements rather than else-if. For content pushes, the message id is used as the post id.
     */
    private void displayJpushDetail(Context context, JpushObj obj, String operator) {
        if (obj == null) {
            return;
        }
        if (!OSUtils.isFlyme())
            MiPushClient.clearNotification(context);

        if (QDEnum.EPushGenreType.ARTICLE.value == obj.getGenre() || QDEnum.EPushGenreType.ARTICLE_3.value == obj.getGenre()) {
            // The post's genre wins when a post is attached. Otherwise article_genre is used, so
            // an article push can still land on a card or lab page.
            int genre = obj.getPost() == null ? obj.getArticle_genre() : obj.getPost().getGenre();
            routeDetail(context, obj.getMessage_id(), genre, "");
        }

        if (QDEnum.EPushGenreType.VOTE.value == obj.getGenre()) {
            routeDetail(context, obj.getMessage_id(), Constants.QDPostGenreGenreType.QDPostGenreLabVote, "");
        }

        if (QDEnum.EPushGenreType.MOB.value == obj.getGenre()) {
            routeDetail(context, obj.getMessage_id(), Constants.QDPostGenreGenreType.QDPostGenreLabMob, "");
        }
        if (QDEnum.EPushGenreType.COMMENT.value == obj.getGenre()) {
            // The comment-refresh receiver is told about the current top activity before
            // MyMessagesActivity is started.
            BusProvider.getBus().getReceiver(EventCommentAutoRefresh.class).onTopActivity(getTopActivity());

            Intent intent = new Intent(context, MyMessagesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
        if (QDEnum.EPushGenreType.SUBSCRIBE.value == obj.getGenre()) {
            Intent intent = new Intent(context, ColumnCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

        if (QDEnum.EPushGenreType.TOT.value == obj.getGenre()) {
            routeDetail(context, obj.getMessage_id(), Constants.QDPostGenreGenreType.QDPostGenreLabTot, "");
        }

        if (QDEnum.EPushGenreType.CHOICE.value == obj.getGenre()) {
            routeDetail(context, obj.getMessage_id(), Constants.QDPostGenreGenreType.QDPostGenreLabChoice, "");
        }

        if (QDEnum.EPushGenreType.WHO.value == obj.getGenre()) {
            routeDetail(context, obj.getMessage_id(), Constants.QDPostGenreGenreType.QDPostGenreLabWho, "");
        }

        if (QDEnum.EPushGenreType.PRAISE.value == obj.getGenre() || QDEnum.EPushGenreType.STATION_LETTER.value == obj.getGenre()) {

        }
    }

    //是否显示同知信息
    public boolean isShowPushView(JpushObj obj) {
        return !(QDEnum.EPushGenreType.COMMENT.value == obj.getGenre() || QDEnum.EPushGenreType.PRAISE.value == obj.getGenre() || QDEnum.EPushGenreType.STATION_LETTER.value == obj.getGenre()) || MManagerCenter.getManager(UserInformationManager.class).isLogin();
    }

    /**
     * Only comment pushes trigger a fetch of new messages, and only while some activity is
     * registered.
     */
    public void receivePush(JpushObj obj) {
        if (obj.getGenre() == QDEnum.EPushGenreType.COMMENT.value) {
            if (MManagerCenter.getManager(ActivityController.class).getTopActivity() != null) {
                MManagerCenter.getManager(QDMessageManager.class).getNewMessage();
            }
        }
    }

    /**
     * Does nothing when no activity is registered or the user is already logged in. Otherwise it
     * opens the register screen from the top activity.
     */
    public void showLogin() {

        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }

        if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            return;
        }

        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
