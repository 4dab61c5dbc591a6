/*
 * Defines a centered, dimmed dialog of share buttons and routes each tap to one channel: a chat
 * friend, a timeline, QQ, Weibo, a copy/note/download slot, or the system chooser. The data comes
 * from a ShareDataEntity that is either set directly or built on the first tap by a
 * ShareDialogDelegate. Two constructor flags, isImageShare and isArticleDetail, choose whether a
 * local image file or a link is shared and what the copy slot does. Results from the Umeng share
 * SDK come back through umShareListener and are posted to the ShareCallBack handler, which shows a
 * toast. After any channel tap, onClick logs an analytics event, may report the share to the
 * server, then dismisses.
 */
package com.evvitia.ui.views;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDAnimationUtil;
import com.evvitia.util.QDUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Any share path that builds a ShareAction or runs an install check casts mContext to
 * NativeBaseActivity, so those taps need the dialog to be created with such an activity.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {


    private ImageView imageViewShareDialogCancel, imageViewShareDialogMore, imageViewShareDialogCopy,
            imageViewShareDialogSina, imageViewShareDialogQQ, imageViewShareDialogWeChatFriends,
            imageViewShareDialogWeChat;
    private Context mContext;
    /**
     * Stays null until setShareDataEntity or the delegate supplies it. Once set, it is kept for
     * every later tap.
     */
    private ShareDataEntity shareDataEntity;
    /**
     * When true, chat-friend and timeline shares read getLocalImagePath, so a path must be set in
     * that mode.
     */
    private boolean isImageShare = false;

    /**
     * Only takes effect when isImageShare is false. It turns the copy slot into an Evernote clip.
     */
    private boolean isArticleDetail = false;
    private boolean isArticleDetailImage = false;//是否是文章详情的引用图
    /**
     * Asked on a tap only while shareDataEntity is still null.
     */
    private ShareDialogDelegate delegate;
    private SaveArticleImageListener saveArticleImageListener; //保存文章详情的引用图


    /**
     * The button container that QDAnimationUtil animates on each show.
     */
    private LinearLayout ll_share_dialog;

    /**
     * Views are looked up in initRes right after setContentView, because findViewById needs the
     * layout inflated first.
     */
    public ShareDialog(Context context, boolean isImageShare, boolean isArticleDetail) {
        super(context, R.style.dialog_style);
        mContext = context;
        this.isImageShare = isImageShare;//是否是图片分享，true分享本地图片,false分享imageUrl
        this.isArticleDetail = isArticleDetail; //是否是文章详情
        setContentView(R.layout.view_share_dialog);
        initRes();
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }

    public ShareDialog(Context context) {
        this(context, false, false);
    }

    /**
     * Setting any listener, including null, sets the flag. From then on the copy slot calls the
     * listener and takes precedence over both constructor flags, but the icon chosen in initRes
     * does not change.
     */
    public void setSaveArticleImageListener(SaveArticleImageListener saveArticleImageListener) {
        isArticleDetailImage = true;
        this.saveArticleImageListener = saveArticleImageListener;
    }

    /**
     * Finds the buttons, picks the copy slot icon, wires every button to onClick and sizes the
     * window. It also creates mShareCallBack, which must exist before any SDK callback arrives.
     */
    private void initRes() {
        imageViewShareDialogCancel = (ImageView) findViewById(R.id.imageViewShareDialogCancel);
        imageViewShareDialogMore = (ImageView) findViewById(R.id.imageViewShareDialogMore);
        imageViewShareDialogCopy = (ImageView) findViewById(R.id.imageViewShareDialogCopy);
        // The icon follows the constructor flags in order. With both flags true, the image-share
        // (download) icon wins.
        if (isImageShare) {
            imageViewShareDialogCopy.setImageResource(R.drawable.icon_share_download);
        } else if (isArticleDetail) {
            imageViewShareDialogCopy.setImageResource(R.drawable.icon_share_evernote);
        } else {
            imageViewShareDialogCopy.setImageResource(R.drawable.icon_share_copy);
        }
        imageViewShareDialogSina = (ImageView) findViewById(R.id.imageViewShareDialogSina);
        imageViewShareDialogQQ = (ImageView) findViewById(R.id.imageViewShareDialogQQ);
        imageViewShareDialogWeChatFriends = (ImageView) findViewById(R.id.imageViewShareDialogWeChatFriends);
        imageViewShareDialogWeChat = (ImageView) findViewById(R.id.imageViewShareDialogWeChat);
        ll_share_dialog = (LinearLayout) findViewById(R.id.ll_share_dialog);
        imageViewShareDialogWeChat.setOnClickListener(this);
        imageViewShareDialogWeChatFriends.setOnClickListener(this);
        imageViewShareDialogQQ.setOnClickListener(this);
        imageViewShareDialogSina.setOnClickListener(this);
        imageViewShareDialogCopy.setOnClickListener(this);
        imageViewShareDialogMore.setOnClickListener(this);
        imageViewShareDialogCancel.setOnClickListener(this);


        // Dims what is behind the dialog to half opacity and centers the window. The later
        // position, gravity and height changes are passed on through onWindowAttributesChanged.
        Window window = getWindow();
        getWindow().setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.dimAmount = 0.5f;
        window.setAttributes(attrs);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attrs.x = 0;
        attrs.y = 0;
        attrs.gravity = Gravity.CENTER;

        // A full-height window lets the layout place the button strip, and a tap on an empty area
        // counts as an outside touch.
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(attrs);

        setCanceledOnTouchOutside(true);

        // Created on the constructing thread, so the Handler binds to that thread's Looper. The
        // dialog must be built on a thread that has one, such as the main thread.
        mShareCallBack = new ShareCallBack(this);

    }


    /**
     * The show call is skipped when the dialog is already visible or the context is null. The
     * button animation still runs on every call.
     */
    @Override
    public void show() {
        if (!(mContext == null || this.isShowing())) {
            super.show();
        }
        QDAnimationUtil.showSubMenus(ll_share_dialog);
    }

    /**
     * Only calls the framework dismiss when the dialog is showing and the context is set, so
     * repeated dismiss calls do nothing.
     */
    @Override
    public void dismiss() {
        if (!(mContext == null || !this.isShowing())) {
            super.dismiss();
        }
    }

    /**
     * Supplying data here means the delegate is never consulted.
     */
    public void setShareDataEntity(ShareDataEntity shareDataEntity) {
        this.shareDataEntity = shareDataEntity;
    }


    public ShareDialogDelegate getDelegate() {
        return delegate;
    }


    public void setDelegate(ShareDialogDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 点击分享时动态给分享数据赋值
     *
     * @param shareDialog
     */
    public interface ShareDialogDelegate {
        /**
         * Implementations are expected to call shareDialog.setShareDataEntity. If they do not,
         * onClick shows the data-error toast.
         */
        public void configShareEntity(ShareDialog shareDialog);
    }

    /**
     * 文章详情保存到本地
     */
    public interface SaveArticleImageListener {
        /**
         * Runs in place of the copy, Evernote or download action once setSaveArticleImageListener
         * has been called.
         */
        public void save();

    }

    /**
     * Each tap, in order: fills the data if needed, runs one channel, logs the channel name,
     * optionally reports the share, then dismisses. The channel calls start SDK shares or
     * activities that finish later, so the dismiss does not wait for them.
     */
    @Override
    public void onClick(View v) {
        // The delegate is asked only on a tap, so data can depend on state at tap time. For
        // example, the first tap fills it and a second tap reuses it.
        if (shareDataEntity == null && delegate != null) {
            delegate.configShareEntity(ShareDialog.this);
        }
        // With still no data, the click shows an error and shares nothing. Nothing is stored, so
        // the next click asks the delegate again. Cancel still closes the dialog.
        if (shareDataEntity == null) {
            ToastUtil.showToast(mContext, "数据出错");
            if (v.getId() == R.id.imageViewShareDialogCancel) {
                dismiss();
            }
        } else {
            // Holds one "channel" entry with the Chinese channel label sent to analytics.
            Map<String, String> map = new HashMap<String, String>();
            switch (v.getId()) {
                case R.id.imageViewShareDialogWeChat://微信好友
                    shareWechatFriend();
                    map.put("channel", "微信好友");
                    break;
                case R.id.imageViewShareDialogWeChatFriends://朋友圈
                    shareWechatTimeline();
                    map.put("channel", "朋友圈");
                    break;
                case R.id.imageViewShareDialogQQ://qq
                    shareQQ();
                    map.put("channel", "QQ");
                    break;
                case R.id.imageViewShareDialogSina://sina
                    shareSinaWeibo();
                    map.put("channel", "新浪微博");
                    break;
                case R.id.imageViewShareDialogCopy://evernote | 复制 | 保存到相册
                    shareEvernoteOrDownload();
                    map.put("channel", "Evernote/下载");
                    break;
                case R.id.imageViewShareDialogMore://更多
                    shareMore();
                    map.put("channel", "更多");
                    break;
                // Cancel only dismisses and skips the analytics event and the share report below.
                case R.id.imageViewShareDialogCancel:
                    dismiss();
                    return;
            }
            //埋点
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.ShareChannel, map);
            //分享接口
            if (null != shareDataEntity && shareDataEntity.getReportId() > 0 && null != shareDataEntity.getReportType()) {
                // Sent only when a positive report id and a non-null type were set. A default
                // entity has id 0 and a null type, so it reports nothing.
                EvvitiaCGI.defaultCGI().reportShare(shareDataEntity.getReportId(), shareDataEntity.getReportType());
            }
            // Also runs after the not-installed toasts, so a failed channel still closes the
            // dialog.
            dismiss();
        }
    }

    /**
     * 微信好友分享
     */
    private void shareWechatFriend() {
        // Stops with a toast if the chat app is not installed, as reported by UMShareAPI.
        if (!UMShareAPI.get(mContext).isInstall((NativeBaseActivity) mContext, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast("未安装微信");
        } else {
            // Image mode sends the local file through crackerShareToFriend. Link mode sends a
            // text, URL, title and thumbnail card.
            if (isImageShare) {
                crackerShareToFriend(new File(shareDataEntity.getLocalImagePath()));
            } else {
                // QDUtil.getUMImage supplies the card image from the entity. The result comes back
                // through umShareListener.
                ShareAction shareAction = new ShareAction((NativeBaseActivity) mContext)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareDataEntity.getText())
                        .withTargetUrl(shareDataEntity.getUrl())
                        .withTitle(shareDataEntity.getTitle())
                        .withMedia(QDUtil.getUMImage(shareDataEntity, mContext));
                shareAction.share();
            }
        }
    }

    /**
     * 微信朋友圈分享
     */
    private void shareWechatTimeline() {
        // The same flow as shareWechatFriend, but it targets WEIXIN_CIRCLE, the timeline.
        if (!UMShareAPI.get(mContext).isInstall((NativeBaseActivity) mContext, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast("未安装微信");
        } else {
            if (isImageShare) {
                crackerShareToTimeLine(new File(shareDataEntity.getLocalImagePath()));
            } else {
                ShareAction shareAction = new ShareAction((NativeBaseActivity) mContext)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(shareDataEntity.getText())
                        .withTargetUrl(shareDataEntity.getUrl())
                        .withTitle(shareDataEntity.getTitle())
                        .withMedia(QDUtil.getUMImage(shareDataEntity, mContext));
                shareAction.share();
            }
        }
    }

    /**
     * 分享到QQ
     */
    private void shareQQ() {
        // QQ has its own install check, separate from the chat-app check.
        if (!UMShareAPI.get(mContext).isInstall((NativeBaseActivity) mContext, SHARE_MEDIA.QQ)) {
            ToastUtil.showToast("未安装QQ");
        } else {
            ShareAction shareAction = new ShareAction((NativeBaseActivity) mContext)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(umShareListener);
            // Link mode sends a full card. Image mode sends only the image from QDUtil.getUMImage,
            // with no text, URL or title.
            if (!isImageShare) {
                shareAction
                        .withText(shareDataEntity.getText())
                        .withTargetUrl(shareDataEntity.getUrl())
                        .withTitle(shareDataEntity.getTitle())
                        .withMedia(QDUtil.getUMImage(shareDataEntity, mContext));
            } else {
                // Unlike the chat-app paths, image mode here does not read getLocalImagePath
                // directly. The image comes from getUMImage.
                shareAction.withMedia(QDUtil.getUMImage(shareDataEntity, mContext));
            }
            shareAction.share();
        }
    }

    /**
     * 分享到新浪微博
     */
    private void shareSinaWeibo() {
        // No install check is made, and the entity's text is replaced by a fixed hashtag string,
        // so only the URL, title and image come from the entity.
        ShareAction shareAction = new ShareAction((NativeBaseActivity) mContext)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withText("#好奇心日报# ")
                .withTargetUrl(shareDataEntity.getUrl())
                .withTitle(shareDataEntity.getTitle())
                .withMedia(QDUtil.getUMImage(shareDataEntity, mContext));
        shareAction.share();
    }


    /**
     * Assigned in initRes during construction. It has no initializer, so that assignment is kept.
     */
    private ShareCallBack mShareCallBack;

    /**
     * Success and error are posted to mShareCallBack so their toasts run on the handler's thread.
     * A cancel shows a toast directly.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            mShareCallBack.sendEmptyMessage(KEY_NORMAL_COMPLETED);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The stack trace is printed only when the SDK passes a throwable.
            mShareCallBack.sendEmptyMessage(KEY_NORMAL_ERROR);
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast("分享取消");
        }
    };

    /**
     * The what codes used between umShareListener and ShareCallBack.
     */
    private final int KEY_NORMAL_ERROR = 0;
    private final int KEY_NORMAL_COMPLETED = 1;


    /**
     * Turns posted result codes into toasts. Codes other than 0 and 1 are ignored.
     */
    private class ShareCallBack extends android.os.Handler {
        /**
         * Held weakly, so a collected dialog makes pending messages no-ops.
         */
        private final WeakReference<ShareDialog> mShareDialog;

        public ShareCallBack(ShareDialog shareDialog) {
            mShareDialog = new WeakReference<ShareDialog>(shareDialog);
        }

        public void handleMessage(Message msg) {
            // A null referent means the dialog is gone, so no toast is shown.
            ShareDialog s = mShareDialog.get();
            if (s != null) {
                switch (msg.what) {
                    case KEY_NORMAL_COMPLETED:
                        Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
                        break;
                    case KEY_NORMAL_ERROR:
                        Toast.makeText(mContext, R.string.share_fail, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }


    /**
     * 分享到 evernote 或 保存到相册
     */
    private void shareEvernoteOrDownload() {
        // Three outcomes, in priority order: the article-image listener, then link mode (an
        // Evernote clip or a URL copy), then image mode (save to the gallery).
        if (isArticleDetailImage) { //文章详情保存图片
            if (saveArticleImageListener != null) {
                saveArticleImageListener.save();
            }
        } else if (!isImageShare) {
            // Builds an HTML body. For imageUrl "a.jpg", text "t" and url "u" it gives <img
            // src="a.jpg"></img><br/>t<br/><a href="u">查看原文</a>.
            if (isArticleDetail) {
                StringBuilder htmlContentBuilder = new StringBuilder();
                htmlContentBuilder.append("<img src=\"").append(shareDataEntity.getImageUrl()).append("\">").append("</img>");
                htmlContentBuilder.append("<br/>");
                htmlContentBuilder.append(shareDataEntity.getText());
                htmlContentBuilder.append("<br/>");
                htmlContentBuilder.append("<a href=\"").append(shareDataEntity.getUrl()).append("\">查看原文</a>");
                // The built HTML is stored only when the entity has no body yet. A body set by the
                // caller, or one stored on an earlier tap, is kept.
                if (TextUtils.isEmpty(shareDataEntity.getTotalHtmlBoty())) {
                    shareDataEntity.setTotalHtmlBoty(htmlContentBuilder.toString());
                }
                try {
                    // The intent names the Evernote clip activity directly, so the send goes there
                    // and not to a chooser.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setClassName("com.evernote",
                            "com.evernote.clipper.ClipActivity");
                    sendIntent.putExtra(Intent.EXTRA_TITLE, shareDataEntity.getTitle());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareDataEntity.getTotalHtmlBoty());
                    sendIntent.setType("text/plain");
                    sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    mContext.startActivity(sendIntent);
                    QLog.w("sharedialog  ", " 装了evernote");
                } catch (Exception e) {
                    // Any exception from building or starting the intent ends here, including the
                    // case where no such activity exists.
                    ToastUtil.showToast("您未安装印象笔记");
                }
            } else {
                // Not article detail in link mode: copies the entity URL to the clipboard as plain
                // text.
                ClipboardManager clipboard = (ClipboardManager)
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", shareDataEntity.getUrl());
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast(mContext, R.string.copy_succesed);
            }
        } else {
            // The cache folder is created when missing. If mkdirs returns false, only an error
            // toast is shown and nothing is saved.
            File appDir = QDUtil.getShareImageCache();
            if (!appDir.exists()) {
                boolean isSuccess = appDir.mkdirs();
                if (!isSuccess) {
                    ToastUtil.showToast("创建文件夹失败,请重试");
                } else {
                    // The name is the current time in milliseconds, for example 1500000000000
                    // gives "1500000000000.jpg", so repeated saves get distinct names.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    try {
                        // Inserts the local image into MediaStore, passing the generated path as
                        // the title, then broadcasts a media scan for that path. insertImage
                        // throws FileNotFoundException when the source cannot be opened.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), shareDataEntity.getLocalImagePath(), file.getAbsolutePath(), null);
                        // 最后通知图库更新
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file.getAbsolutePath())));
                        ToastUtil.showToast(mContext, R.string.download_succcess);
                    } catch (FileNotFoundException e) {
                        ToastUtil.showToast("创建文件夹失败,请重试");
                    } catch (NullPointerException e) {
                        ToastUtil.showToast("获取图片路径失败,请重试");
                    }
                }
            } else {
                // The same save sequence as the branch above, for when the folder already exists.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                try {
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), shareDataEntity.getLocalImagePath(), file.getAbsolutePath(), null);
                    // 最后通知图库更新
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));
                    ToastUtil.showToast(mContext, R.string.download_succcess);
                } catch (FileNotFoundException e) {
                    ToastUtil.showToast("创建文件夹失败,请重试");
                } catch (NullPointerException e) {
                    ToastUtil.showToast("获取图片路径失败,请重试");
                }
            }
        }
    }

    /**
     * 更多 分享
     */
    private void shareMore() {
        // Hands off to any app that accepts plain text through the system chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Title and URL joined by a newline. For example, title "T" and url "U" give "T\nU".
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareDataEntity.getTitle() + "\n" + shareDataEntity.getUrl());
        sendIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.choose_share_type)));
    }


    /**
     * 破解微信
     *
     * @param imgfile
     */
    private void crackerShareToFriend(File imgfile) {
        // Runs its own install check, so it does not depend on the caller having done one.
        if (!UMShareAPI.get(mContext).isInstall((NativeBaseActivity) mContext, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast("未安装微信");
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                ShareAction shareAction = new ShareAction((NativeBaseActivity) mContext)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener);
                UMImage image = new UMImage(mContext, imgfile);
                shareAction.withMedia(image);
                shareAction.share();
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The image is passed as a single EXTRA_STREAM Uri.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgfile));
            mContext.startActivity(intent);
        }

    }

    /**
     * 破解微信
     *
     * @param imgfile
     */
    private void crackerShareToTimeLine(File imgfile) {
        if (!UMShareAPI.get(mContext).isInstall((NativeBaseActivity) mContext, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast("未安装微信");
        } else {
            // The same split by API level as crackerShareToFriend, with WEIXIN_CIRCLE on the SDK
            // path.
            if (Build.VERSION.SDK_INT >= 23) {
                ShareAction shareAction = new ShareAction((NativeBaseActivity) mContext)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener);
                UMImage image = new UMImage(mContext, imgfile);
                shareAction.withMedia(image);
                shareAction.share();
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            // The timeline activity is given a one-element Uri list through ACTION_SEND_MULTIPLE,
            // not a single stream.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            imageUris.add(Uri.fromFile(imgfile));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            mContext.startActivity(intent);
        }

    }


    /**
     * 分享实体数据
     */
    public static class ShareDataEntity implements Serializable {

        /**
         * The text fields start empty rather than null, so string concatenation and the HTML
         * builder never see null unless a setter passes it.
         */
        private String title = ""; //标题
        private String text = "";//描述
        private String totalHtmlBoty = ""; //印象笔记用
        private String imageUrl = "";//图片URL
        private String url = ""; //链接
        /**
         * Null by default. It must be set before an image-mode share, because the chat-app paths
         * wrap it in a File.
         */
        private String localImagePath = null;//本地图片地址
        /**
         * The id and type are optional. A report is sent only when the id is positive and the type
         * is non-null.
         */
        private int reportId;//分享接口id
        private String reportType;//分享接口type


        /**
         * The body sent to Evernote as EXTRA_TEXT. shareEvernoteOrDownload fills it only when it
         * is empty.
         */
        public String getTotalHtmlBoty() {
            return totalHtmlBoty;
        }

        public void setTotalHtmlBoty(String totalHtmlBoty) {
            this.totalHtmlBoty = totalHtmlBoty;
        }


        public ShareDataEntity() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLocalImagePath() {
            return localImagePath;
        }

        public void setLocalImagePath(String localImagePath) {
            this.localImagePath = localImagePath;
        }

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }
    }

}
