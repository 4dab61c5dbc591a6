/*
 * Routes the app's analytics and crash reporting through one manager. onManagerInit sets up Bugly
 * crash reporting and Baidu StatService, tags crash reports with the logged-in user, and stores
 * the context that the Google Analytics tracker later needs. Screen callbacks send a bracketed
 * page tag to StatService, and page starts also send a screen-view hit to Google Analytics.
 * Activity resume and pause adjust a running count of foreground activities. Event methods turn an
 * EventKey or plain strings into Google Analytics event hits and fill in "default" where a value
 * is blank. onManagerInit must run before any tracker use, because getDefaultTracker builds the
 * tracker from the stored context.
 */
package com.evvitia.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.UserInformation;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper extends MManager {
    /**
     * Created on first use by getDefaultTracker and reused by every hit after that.
     */
    private Tracker mTracker;
    private Context mContext;

    /**
     * Gates each StatService call in this class; no method here changes it.
     */
    private boolean isBaiduAnalyticsEnabled = true;

    // 伪Activity栈， 记录当前应用中进入了多少个Activity
    private int foreActicityCount;

    /**
     * Synchronized so that two threads reaching the null check together cannot build two trackers.
     * The tracker is configured from the global_tracker XML resource and built with mContext,
     * which only onManagerInit sets.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context;
        // Marks this manager as persistent in its MManager state before the rest of the setup.
        getManagerState().isManagerPersistent = true;
        // Starts the foreground count at zero so that later resume and pause calls count from a
        // known base.
        foreActicityCount = 0;
        // Sets the static LOG flag of the imported Log utility to false during init.
        Log.LOG = false;
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        // The crash strategy carries the channel and the version name read through PackageUtil, so
        // crash reports can be grouped by both.
        userStrategy.setAppChannel(PackageUtil.getInstance(context).getAppChannel());
        userStrategy.setAppVersion(PackageUtil.getInstance(context).getqVersionName());
        //若要debug 自行设置为true
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, userStrategy);

        // Crash reports are tagged only when a user is already logged in at init; a user with id
        // 42 and name reader yields "id:42, name:reader".
        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        if (userInformationManager.isLogin()) {
            UserInformation userInformation = userInformationManager.getUserInformation();
            CrashReport.setUserId("id:" + userInformation.getUser_id() + ", name:" + userInformation.getUserName());
        }

        // StatService gets the same channel as the crash strategy, and its debug output stays off.
        if (isBaiduAnalyticsEnabled) {
            StatService.setAppChannel(PackageUtil.getInstance(context).getAppChannel());
            // 设置debug模式
            StatService.setDebugOn(false);
        }
    }

    /**
     * 成功登录后需要重新输入用户信息
     */
    @Override
    public void onManagerReloadData() {
        // Reads the login state again on each reload, so a user who logged in after init is
        // attached to later crash reports. When no user is logged in, any id set earlier is left
        // as it was.
        super.onManagerReloadData();

        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        if (userInformationManager.isLogin()) {
            UserInformation userInformation = userInformationManager.getUserInformation();
            CrashReport.setUserId("id:" + userInformation.getUser_id() + ", name:" + userInformation.getUserName());
        }
    }


    /**
     * Activity只需要在Base Activity中进行调用此回调
     *
     *
     */
    public void onActivityResume(Context context) {
        if (isBaiduAnalyticsEnabled) {
            StatService.onResume(context);
        }
        // Paired with the decrement in onActivityPause. If two activities resume and one pauses,
        // the count is 1.
        foreActicityCount++;
    }

    public void onActivityPause(Context context) {
        if (isBaiduAnalyticsEnabled) {
            StatService.onPause(context);
        }
        foreActicityCount--;
    }

    /**
     * Base Activity 不要调用此回调
     * @param context
     * @param pageName
     */
    public void onPageStart(Context context, String pageName) {
        // Builds the StatService tag from the caller's class: MainActivity with pageName "Feed"
        // gives "[MainActivity]Feed". Google Analytics gets the screen name "activity~Feed", which
        // has no class in it.
        String pageTag = "[" + context.getClass().getSimpleName() + "]" + pageName;
        if (isBaiduAnalyticsEnabled) {
            StatService.onPageStart(context, pageTag);
        }

        getDefaultTracker().setScreenName("activity~" + pageName);
        getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onPageEnd(Context context, String pageName) {
        // Rebuilds the same bracketed tag as onPageStart, so the same context class and pageName
        // must be passed for StatService to match start and end. No Google Analytics hit is sent
        // here.
        pageName = "[" + context.getClass().getSimpleName() + "]" + pageName;
        if (isBaiduAnalyticsEnabled) {
            StatService.onPageEnd(context, pageName);
        }
    }

    /**
     * in onResume() call this method
     *
     * @param fragment
     */
    public void onPageStart(Fragment fragment, String pageName) {
        // The fragment's class names the tag, but StatService is given the hosting activity from
        // getActivity(). A HomeFragment with "News" gives "[HomeFragment]News" and the screen name
        // "fragment~News".
        String pageTag = "[" + fragment.getClass().getSimpleName() + "]" + pageName;
        if (isBaiduAnalyticsEnabled) {
            StatService.onPageStart(fragment.getActivity(), pageTag);
        }

        getDefaultTracker().setScreenName("fragment~" + pageName);
        getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * in onPause() call this method
     *
     * @param fragment
     */
    public void onPageEnd(Fragment fragment, String pageName) {
        pageName = "[" + fragment.getClass().getSimpleName() + "]" + pageName;
        if (isBaiduAnalyticsEnabled) {
            StatService.onPageEnd(fragment.getActivity(), pageName);
        }
    }


    /**
     * Uses the enum constant's name as the category and the fixed action "default", with no label.
     */
    public void onEventCount(EventKey event) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(event.name())
                .setAction("default").build());
    }

    public void onEventCount(EventKey event, Map<String, String> property) {

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(event.name());
        // A null or empty map falls back to the action "default", the same as the one-argument
        // overload.
        if (property == null || property.size() == 0) {
            eventBuilder.setAction("default");
        } else {
            // Only one entry is used: the first key the map's iterator returns becomes the action
            // and its value the label, so {"Result": "Exist"} sends action "Result" and label
            // "Exist". With several entries, the one sent depends on the map's iteration order.
            String action = property.keySet().iterator().next();
            eventBuilder.setAction(action)
                    .setLabel(property.get(action));
        }

        getDefaultTracker().send(eventBuilder.build());
    }

    public void report(String category, String action, String label) {
        // Events without a category are dropped without sending anything. A null or empty action
        // or label is replaced by "default", so report("Share", "", null) sends
        // Share/default/default.
        if (TextUtils.isEmpty(category)) {
            return;
        }
        String eventLabel = TextUtils.isEmpty(label) ? "default" : label;
        String eventAction = TextUtils.isEmpty(action) ? "default" : action;
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(eventAction)
                .setLabel(eventLabel).build());
    }

    /**
     * Holds resume calls minus pause calls since init or since the last setter call.
     */
    public int getForeActicityCount() {
        return foreActicityCount;
    }

    /**
     * Overwrites the running count, so later resume and pause calls adjust from this value.
     */
    public void setForeActicityCount(int foreActicityCount) {
        this.foreActicityCount = foreActicityCount;
    }

    public void logAndFixApatchExist(boolean exist) {
        // A false flag sends nothing. A true flag reports a QD_AndFix event with action "Result"
        // and label "Exist".
        if (exist) {
            Map<String, String> property = new HashMap<>();
            property.put("Result", "Exist");
            onEventCount(EventKey.QD_AndFix, property);
        }
    }

    public void logAndFixApatchFixSuccess() {
        // Reports QD_AndFix with action "Result" and label "Success". It shares the category with
        // the existence event, so the two can be told apart by label.
        Map<String, String> property = new HashMap<>();
        property.put("Result", "Success");
        onEventCount(EventKey.QD_AndFix, property);
    }

    /**
     * Each constant's name() becomes the Google Analytics event category in onEventCount, so
     * renaming a constant changes the category reported from then on.
     */
    public enum EventKey {
        QD_Settings_Accout, //设置 - 我的账户
        ShareChannel, //分享选择
        QD_Home_Feed_Compostite_Cell_Tap, //主页 - Feed流Cell点击
        QD_Home_Column_Title_Tapped,  //专栏 - 点击专栏title跳转专栏页
        QD_Home_Feed_Horizontal_MoreFeed_Load, //主页 - 横滑专栏下滑加载
        QD_Banner_Scrolled,  //Banner滑动到下一个
        QD_Home_Column_Share_Tapped,  //专栏 - 点击分享专栏
        QD_Timeline_Tapped,  //主页，时间线点击
        QD_Home_Feed_Reload, //Feed tab 滑动加载
        QD_Home_Feed_Load, //Feed tab 切换加载
        QD_Labs_Feed_Reload, //Labs tab 滑动加载
        QD_Labs_Feed_Load, //Labs tab 切换加载

        //首页手动轮播点击Index切换首页Banner统计(QD_Banner_Tapped_Index)
        QD_Banner_Tapped_Index,
        QD_Push,  //通知推送

        //文章内图片查看
        QD_Article_Image_Tapped,
        QD_Share_Sent, //分享发送
        QD_Comment_Like_Tapped, //评论点赞次数 - QD_Comment_Like_Tapped
        QD_Comment_Reply_CommentBar_Tapped,  //评论回复
        QD_Settings_RateUs_Tapped,   //设置评价
        QD_Settings_ClearCache,   //设置清除缓存
        QD_Settings_Notification_On,   //设置打开推送
        QD_Settings_Notification_Off,    //设置关闭推送
        QD_Settings_CommentNotif_On,   //打开评论推送
        QD_Settings_CommentNotif_Off,   //关闭评论推送
        QD_Settings_SubNotif_On,   //打开新文章推送
        QD_Settings_SubNotif_Off,   //关闭新文章推送
        QD_Settings_FontSize_Changed,   //修改文字大小
        QD_Settings_Feedback_Sent,   //发送意见反馈
        QD_Settings_Feedback_SentSuccess,   //发送意见反馈成功
        QD_Home_Column_Subscribe_Tapped,  //主页专栏订阅点击
        QD_Home_Column_UnSub_Tapped,  //主页专栏取消订阅点击
        QD_Column_Subscribe_Column_List,  //订阅 - 专栏列表   orz 切换成主页专栏订阅点击
        QD_Column_UnSub_ColumnList,   //取消订阅 - 专栏列表   orz 切换成主页专栏取消订阅点击
        QD_Column_Subscribe_ArticleDetail,//订阅 - 文章详情
        QD_Column_UnSub_ArticleDetail,//取消订阅 - 文章详情
        QD_Column_Subscribe_Totle_Count,//订阅 - 总数量
        QD_Login_Channel_Comment,//登陆 - 评论
        QD_Login_Channel_Setting,//登陆 - 设置
        QD_Login_Channel_Subscribe,//登陆 - 订阅
        QD_Login_Channel_MySub, //登陆 - 我的订阅
        QD_Login_Channel_AllColumn, //登陆 - 所有栏目
        QD_Login_Channel_Mob, //登陆 - 亚像
        QD_Login_Channel_MessageOnMy, //登陆 - 私信我
        QD_Login_Channel_UsersCenter, //登陆 - 用户中心
        QD_SlideMenu_Settings_Tapped,  //滑动菜单点击 - 设置
        QD_SlideMenu_Offline_Tapped,  //滑动菜单点击 - 查看离线内容
        QD_SlideMenu_Button_ColumnCenter, //滑动菜单按钮 - 专栏中心
        QD_SlideMenu_Category_Tapped, //滑动菜单栏目点击
        QD_Search_Begin, // 搜索

        QD_SlideMenu_Button_Share,  //滑动菜单按钮 - 分享
        QD_SlideMenu_Button_MyMessage,  //滑动菜单按钮 - 到信我
        QD_SlideMenu_Lab_Tapped,// QD:滑动 - QD Lab点击
        QD_SlideMenu_NightMode_Tapped, //  进入夜间模式和使用正常模式
        QD_SlideMenu_AboutUs_Tapped, //滑动侧栏-关于我们
        QD_SlideMenu_UserCenter_Tapped, //进入用户中心界面

        // 投票统计
        QD_Vote_Voted, // 点击投票数
        QD_Vote_Read, // 文章卡片点开
        QD_Vote_More, // 更多文章

        // 亚像事件统计
        QD_Mob_Selected_Pic, // 点击布局至选择图片弹出
        QD_Mob_Sent, // 点击发送按钮
        QD_Mob_Read, // 点击阅读按钮
        QD_mob_clickmore_fold, // 点击收起按钮
        QD_mob_clickmore_unfold, // 点击展开更多按钮

        // 猜广告事件统计
        QD_Tots_Read, // 点击文章阅读

        // 猜广告事件统计
        QD_Choice_Read, // 点击文章阅读

        QD_Labs_show, //labs 的 feedlist页面 页面显示

        QD_Article_Favored,// 赞数

        QD_Comment_Click, // 评论发送按钮点击
        QD_Comment_Sent, // 评论发送成功

        QD_Menu_Tap, //切换几个Tab

        QD_Home_MySub_ColumnTitle_Click,//主页我的订阅专栏名点击
        QD_Home_ColumnSug_Column_Sub,//主页推荐订阅（确认关注✓）
        QD_Home_ColumnSug_Column_Click,//主页推荐点击


        QD_ArticleShow,  //文章展示
        QD_ColumnShow,  //专栏页面展示
        QD_CategoryShow, //栏目页面显示
        QD_CategoryClick,  //栏目分类点击
        QD_ColumnCenter_MySubShow, //专栏中心 - 我的订阅
        QD_ColumnCenter_AllColumn, //专栏中心 - 所有专栏
        QD_SlideMenu_Button_Frontpage,//滑动菜单按钮 - 开前页
        QD_ColumnCenter_ColumnTitle_Click, //专栏中心专栏名点击
        QD_ColumnCenter_Article_Click,//专栏中心文章点击
        QD_AllColumn_Click,//所有专栏点击
        QD_AllColumn_Sub,//所有专栏订阅
        QD_AllColumn_UnSub,//所有专栏取消订阅
        //专栏链接点击
        QD_Article_Link_Tapped,
        //进入后出现的card
        QD_Home_CardShow,
        QD_MySub_Cardshow,
        QD_Mob_Shared,
        //登录
        QD_Login_Loggedin,


        //本地两图图片
        QD_ShareWords,
        QD_SharePic,

        //更新补丁
        QD_AndFix,

        QD_Labs_CardShow, //Labs主页出现card
        QD_SlideMenu_Feedback, //点击“意见反馈”
        QD_Labs_Feedlist_Show, //打开 ‘查看全部实验的 页面统计’
        QD_SwitchTab, //switch模式


        QD_Home_ClickNews,
        QD_Home_ClickLabs,
        QD_Labs_Column_Title_Tapped,// 点击Labs专栏名称
        QD_Labs_HorizontalCardShow,// 横滑列表
        QD_Labs_Column_Card,// 出现Card
        QD_Labs_Column_Cardshow,// Card栏再次出现
        QD_Labs_Column_Show,// 出现专栏页
        QD_Home_HorizontalCardShow,// 主页横滑列表
        QD_Author_Column_Sub,//AuthorCard点击关注专栏
        QD_Author_Column_Unsub,//AuthorCard点击取消关注专栏

        QD_Reporter_Show,//主编推荐页面展示，包含记者作者信息

        QD_Home_Weekly_Share,//分享-handpick点击
        QD_Home_Weekly_Click,
        QD_Home_Featured_Click,
        QD_Labs_Category_Show,
        QD_Labs_Category_Click,
        QD_RecentView,//点击最近浏览
        QD_Search_ReporterClick,

        /**
         * Adding a constant needs no other change in this class, since onEventCount reads only the
         * constant's name.
         */
        QD_Home_Feed_News_Cell_Tap,
        QD_Home_Feed_News_Category_Tapped
    }

}
