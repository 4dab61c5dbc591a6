/*
 * Sends web pages and images to social platforms through the Umeng share SDK, and reports each
 * outcome with a toast because this manager is the callback for every share it starts. Init sets
 * the platform keys and the Umeng context. In the main process only, it also listens for share
 * requests that other processes send over the bus, and shows them from the current top activity
 * through shareWeb. Before sharing, installedApp checks that the target app is present and tells
 * the user when WeChat or QQ is missing.
 */
package com.evvitia.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evvitia.data.event.EventShareOnOtherProcess;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.frame.mmbus.aidl.BusProvider;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AppConfig;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.ShareDialog;
import com.ixdaro.util.ToastUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

public class ShareManager extends MManager implements UMShareListener,EventShareOnOtherProcess {

    private static final String WEIXIN_KEY = "YOUR_WEIXIN_APP_ID";
    private static final String WEIXIN_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private static final String SINA_KEY = "YOUR_SINA_APP_KEY";
    private static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    private static final String SINA_SECRET = "YOUR_SINA_APP_SECRET";
    private static final String QQ_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_KEY = "YOUR_QQ_APP_KEY";
    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        PlatformConfig.setWeixin(WEIXIN_KEY, WEIXIN_SECRET);
        PlatformConfig.setSinaWeibo(SINA_KEY, SINA_SECRET, SINA_REDIRECT_URL);
        PlatformConfig.setQQZone(QQ_ID,QQ_KEY);
        Config.DEBUG = false;
        ContextUtil.setContext(context);
        // Only the main process registers for shares requested from other processes
        if(AppConfig.currentProcessCode== AppConfig.QProcessMain) {
            // Registering makes this instance receive onShareWebOnOtherProcess calls sent from
            // other processes.
            BusProvider.getBus().register(EventShareOnOtherProcess.class, this);
        }
    }

    @Override
    public void onShareWebOnOtherProcess(SHARE_MEDIA platform, String url, String title, String description, String imgUrl) {
        // If no activity is on top, the request is dropped. Only the image URL is copied into the
        // share entity, and QDUtil.getUMImage turns it into the thumbnail.
        Activity activity = MManagerCenter.getManager(ActivityController.class).getTopActivity();
        if (activity != null){
            ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
            shareDataEntity.setImageUrl(imgUrl);
            UMImage umImage = QDUtil.getUMImage(shareDataEntity, activity);
            shareWeb(activity, platform, url, title, description, umImage);
        }
    }

    public void shareWeb(Activity context, SHARE_MEDIA platform, String url, String title, String description, UMImage umImage){
        // QZone skips the installed-app check; every other platform returns early when its app is
        // missing.
        if (platform != SHARE_MEDIA.QZONE){
            if (!installedApp(context, platform)){
                return;
            }
        }
        UMWeb web = new UMWeb(url);
        web.setDescription(description);
        web.setTitle(title);
        web.setThumb(umImage);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(this)
                .share();
    }

    public void shareImage(Activity context, SHARE_MEDIA platform, UMImage image){
        shareImage(context,platform,null,image);
    }

    public void shareImage(Activity context, SHARE_MEDIA platform, String description,UMImage image){

        if (!installedApp(context, platform)){
            return;
        }
        // The image serves as its own thumbnail.
        image.setThumb(image);
        ShareAction shareAction = new ShareAction(context);

        // Text is added only when a non-empty description is given; the three-argument overload
        // passes null.
        if(!TextUtils.isEmpty(description)) {
            shareAction.withText(description);
        }
        shareAction.setPlatform(platform)
                .setCallback(this)
                .withMedia(image);
        shareAction.share();
    }

    public boolean installedApp(final Context context,SHARE_MEDIA platform){
        // The cast requires the context to be a NativeBaseActivity; any other Context throws a
        // ClassCastException.
        if (UMShareAPI.get(context).isInstall((NativeBaseActivity)context, platform)){
            return true;
        }
        // Only WeChat, WeChat Moments and QQ get a not-installed toast; for other missing apps the
        // method returns false silently.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE){
            ToastUtil.showToast(R.string.text_weixin_not_instanlled);
        }else if (platform == SHARE_MEDIA.QQ){
            ToastUtil.showToast(R.string.text_qq_not_installed);
        }
        return false;
    }

    /**
     * Nothing is shown when a share starts; only result, error and cancel produce toasts.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtil.showToast(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.showToast(R.string.share_fail);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.showToast(R.string.share_cancel);
    }
}
