/*
 * Shows a centred share panel whose buttons send one ShareDataEntity to a chosen channel, then
 * record the channel and dismiss the dialog. The constructor flags choose between an image-file
 * share and a link share, and decide what the copy button does: copy the URL, clip an article to a
 * note app, or save the image. setSaveArticleImageListener replaces that button's action with a
 * callback. Content comes from setShareDataEntity, or on the first click from a
 * ShareDialogDelegate. Each channel method calls ShareManager, starts an intent, or hands the
 * share to the bus.
 */
package com.evvitia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.ShareManager;
import com.evvitia.data.event.EventShareOnOtherProcess;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.frame.mmbus.aidl.BusProvider;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.AppConfig;
import com.evvitia.util.QDAnimationUtil;
import com.evvitia.util.QDUtil;
import com.ixdaro.log.QLog;
import com.ixdaro.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享弹出框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private ImageView imageViewShareDialogCancel;
    private ImageView imageViewShareDialogCopy;
    private ImageView imageViewShareDialogMore;
    private ImageView imageViewShareDialogQQ;
    private ImageView imageViewShareDialogSina;
    private ImageView imageViewShareDialogWeChat;
    /**
     * Kept from construction and cast to NativeBaseActivity on the ShareManager paths, so those
     * channels need the dialog built from such an activity. show() displays only when it is an
     * Activity.
     */
    private Context mContext;
    private ImageView imageViewShareDialogWeChatFriends;
    private boolean isImageShare = false;// 是否是图片分享
    private boolean isArticleDetail = false;// 是否是文章分享
    private boolean isArticleDetailImage = false;// 是否是文章中的分享图片
    private LinearLayout ll_share_dialog;
    private ShareDialogDelegate delegate;
    /**
     * Null until setShareDataEntity is called or the delegate supplies it on a click. The channel
     * methods read it without a null check and rely on onClick's guard.
     */
    private ShareDataEntity shareDataEntity;// 分享内容
    /**
     * Non-null only after setSaveArticleImageListener, which also turns on isArticleDetailImage.
     */
    private SaveArticleImageListener saveArticleImageListener;

    public ShareDialog(Context context) {
        // Defaults to a link share, where the copy button copies the URL.
        this(context, false, false);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param isImageShare 是否分享的是图片
     * @param isArticleDetail 是否分享的是来自文章详情
     */
    public ShareDialog(Context context, boolean isImageShare, boolean isArticleDetail) {
        super(context, R.style.dialog_style);
        // The flags are set before setContentView and initRes, because initRes picks the copy icon
        // from isImageShare and isArticleDetail.
        mContext = context;
        this.isImageShare = isImageShare;
        this.isArticleDetail = isArticleDetail;
        setContentView(R.layout.view_share_dialog);
        initRes();
        // The transparent window background leaves the layout's own views and the dim as the only
        // backdrop.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }

    public void setSaveArticleImageListener(SaveArticleImageListener saveArticleImageListener) {
        // Once set, the copy button calls this listener instead of any other copy action. The icon
        // chosen in initRes stays unchanged.
        this.isArticleDetailImage = true;
        this.saveArticleImageListener = saveArticleImageListener;
    }

    private void initRes() {
        imageViewShareDialogCancel = ((ImageView) findViewById(R.id.imageViewShareDialogCancel));
        imageViewShareDialogMore = ((ImageView) findViewById(R.id.imageViewShareDialogMore));
        imageViewShareDialogCopy = ((ImageView) findViewById(R.id.imageViewShareDialogCopy));

        // Icon priority matches the branch order in shareEvernoteOrDownload: image share first,
        // then article, then plain copy.
        if (isImageShare) {
            imageViewShareDialogCopy.setImageResource(R.drawable.icon_share_download);
        } else if (isArticleDetail) { // 印象笔记
            imageViewShareDialogCopy.setImageResource(R.drawable.icon_share_evernote);
        } else {// 复制
            imageViewShareDialogCopy.setImageResource(R.drawable.icon_share_copy);
        }

        imageViewShareDialogSina = ((ImageView) findViewById(R.id.imageViewShareDialogSina));
        imageViewShareDialogQQ = ((ImageView) findViewById(R.id.imageViewShareDialogQQ));
        imageViewShareDialogWeChatFriends = ((ImageView) findViewById(R.id.imageViewShareDialogWeChatFriends));
        imageViewShareDialogWeChat = ((ImageView) findViewById(R.id.imageViewShareDialogWeChat));
        ll_share_dialog = (LinearLayout) findViewById(R.id.ll_share_dialog);
        // All seven buttons go to onClick, which switches on the view id.
        imageViewShareDialogWeChat.setOnClickListener(this);
        imageViewShareDialogWeChatFriends.setOnClickListener(this);
        imageViewShareDialogQQ.setOnClickListener(this);
        imageViewShareDialogSina.setOnClickListener(this);
        imageViewShareDialogCopy.setOnClickListener(this);
        imageViewShareDialogMore.setOnClickListener(this);
        imageViewShareDialogCancel.setOnClickListener(this);

        Window window = getWindow();
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();

        // 设置背景变暗
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        // 启用背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // These fields are changed on the params object after setAttributes and then passed to
        // onWindowAttributesChanged. With MATCH_PARENT height and centred gravity, the window
        // covers the screen height.
        params.x = 0;
        params.y = 0;

        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        // Touching outside the panel cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        try {
            // super.show() runs only when all hold: the context is a live Activity, the dialog is
            // not already showing, and ActivityController reports a top activity. Otherwise
            // showing is skipped silently.
            if (mContext != null) {
                if (!isShowing()) {
                    if (MManagerCenter.getManager(ActivityController.class).getTopActivity() != null) {
                        if (mContext instanceof Activity) {
                            if (!((Activity) mContext).isFinishing()) {

                                super.show();
                            }
                        }
                    }
                }
            }

            // The submenu animation on ll_share_dialog runs even when the guards skipped
            // super.show(). Any exception from either step is caught and dropped.
            QDAnimationUtil.showSubMenus(ll_share_dialog);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // Dismissing only while showing means a second dismiss call, such as from cancel and again
        // after a share, does nothing.
        if (mContext != null) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    public void setShareDataEntity(ShareDataEntity shareDataEntity) {
        this.shareDataEntity = shareDataEntity;
    }

    public ShareDialogDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ShareDialogDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // The delegate is asked only while no entity is set. It receives this dialog so it can
        // call setShareDataEntity before the check below.
        if (shareDataEntity == null && delegate != null) {
            delegate.configShareEntity(this);
        }

        // Still missing: the user is told and nothing is stored, so the next click asks the
        // delegate again. Cancel still closes the dialog.
        if (shareDataEntity == null) {
            ToastUtil.showToast(mContext, "数据出错");
            if (v.getId() == R.id.imageViewShareDialogCancel) {
                dismiss();
            }
            return;
        }

        // Each share case puts one channel label. An id outside the switch leaves the map empty
        // but still reaches the count and report below.
        Map<String, String> map = new HashMap();

        switch (v.getId()) {
            case R.id.imageViewShareDialogSina:
                // 分享给新浪
                shareSinaWeibo();
                map.put("channel", "新浪微博");
                break;
            case R.id.imageViewShareDialogQQ:
                // 分享给QQ好友
                shareQQ();
                map.put("channel", "QQ");

                break;
            case R.id.imageViewShareDialogWeChat:
                // 分享给微信好友
                shareWechatFriend();
                map.put("channel", "微信好友");

                break;
            case R.id.imageViewShareDialogWeChatFriends:
                // 分享到微信朋友圈
                shareWechatTimeline();
                map.put("channel", "朋友圈");

                break;
            case R.id.imageViewShareDialogCopy:
                shareEvernoteOrDownload();
                map.put("channel", "Evernote/下载");


                break;

            case R.id.imageViewShareDialogMore:
                shareMore();
                map.put("channel", "更多");
                break;
            case R.id.imageViewShareDialogCancel:
                dismiss();
                return;
        }
        // Cancel returns before here, so only the share channels are counted and reported below.
        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.ShareChannel, map);
        //上报
        if (null != shareDataEntity &&  shareDataEntity.getReportId()> 0 && null != shareDataEntity.getReportType()) {
            EvvitiaCGI.defaultCGI().reportShare(shareDataEntity.getReportId(),shareDataEntity.getReportType());
        }
        // Dismissed after the channel method returns, by which time any intent it built has
        // already been started.
        dismiss();
    }

    /**
     * 分享给微信好友
     */
    private void shareWechatFriend() {
        // Image shares need localImagePath. It defaults to null, and new File(null) throws
        // NullPointerException.
        if (isImageShare) {
            crackerShareToFriend(new File(shareDataEntity.getLocalImagePath()));
        } else {

            // The link share passes url, title, text and a UMImage that QDUtil builds from the
            // entity.
            MManagerCenter.getManager(ShareManager.class).shareWeb(((NativeBaseActivity) mContext), SHARE_MEDIA.WEIXIN, shareDataEntity.getUrl(), shareDataEntity.getTitle(), shareDataEntity.getText(), QDUtil.getUMImage(shareDataEntity, mContext));

        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareWechatTimeline() {
        if (isImageShare) {
            crackerShareToTimeLine(new File(shareDataEntity.getLocalImagePath()));
        } else {

            MManagerCenter.getManager(ShareManager.class).shareWeb(((NativeBaseActivity) mContext), SHARE_MEDIA.WEIXIN_CIRCLE, shareDataEntity.getUrl(), shareDataEntity.getTitle(), shareDataEntity.getText(), QDUtil.getUMImage(shareDataEntity, mContext));
        }

    }

    /**
     * 分享给QQ好友
     */
    private void shareQQ() {
        // Unlike the two chat channels, the image share here takes its UMImage from QDUtil rather
        // than from the local file.
        if (!isImageShare) {
            MManagerCenter.getManager(ShareManager.class).shareWeb(((NativeBaseActivity) mContext), SHARE_MEDIA.QQ, shareDataEntity
                    .getUrl(), shareDataEntity.getTitle(), shareDataEntity
                    .getText(), QDUtil.getUMImage(shareDataEntity, mContext));
        } else {
            MManagerCenter.getManager(ShareManager.class).shareImage(((NativeBaseActivity) mContext), SHARE_MEDIA
                    .QQ, QDUtil.getUMImage(shareDataEntity, mContext));
        }

    }

    /**
     * 分享给新浪微博
     */
    private void shareSinaWeibo() {
        if (!isImageShare) {
            // Outside the main process, the link share goes to the bus receiver with the image URL
            // string instead of a UMImage. In the main process, ShareManager is called directly.
            if (AppConfig.currentProcessCode != AppConfig.QProcessMain) {
                BusProvider.getBus().getReceiver(EventShareOnOtherProcess.class).onShareWebOnOtherProcess(SHARE_MEDIA
                        .SINA, shareDataEntity.getUrl(), shareDataEntity.getTitle(), "#好奇心日报#", shareDataEntity
                        .getImageUrl());
            } else {
                // Both link paths for this channel send a fixed hashtag string in place of the
                // entity text.
                MManagerCenter.getManager(ShareManager.class).shareWeb(((NativeBaseActivity) mContext), SHARE_MEDIA.SINA, shareDataEntity.getUrl(), shareDataEntity.getTitle(), "#好奇心日报#", QDUtil.getUMImage(shareDataEntity, mContext

                ));
            }
        } else {
            MManagerCenter.getManager(ShareManager.class).shareImage(((NativeBaseActivity) mContext), SHARE_MEDIA.SINA, QDUtil.getUMImage(shareDataEntity, mContext

            ));
        }

    }

    /**
     * <li>复制</li>
     * <li>下载图片</li>
     * <li>存入Evernote</li>
     * <li>同步到印象笔记</li>
     */
    private void shareEvernoteOrDownload() {
        // 用于印象笔记
        StringBuilder builder = null;

        // The article-image listener takes priority over every other copy-button action. The
        // method returns here even if the listener given was null.
        if (isArticleDetailImage) {
            if (saveArticleImageListener != null) saveArticleImageListener.save();
            return;
        }
        if (!isImageShare) {
            if (isArticleDetail) {
                // Builds an HTML note from the image URL, a line break, the entity text, another
                // break and a link to the url with a fixed caption.
                builder = new StringBuilder();
                builder.append("<img src=\"");
                builder.append(shareDataEntity.getImageUrl());
                builder.append("\">");
                builder.append("</img>");
                builder.append("<br/>");
                builder.append(shareDataEntity.getText());
                builder.append("<br/>");
                builder.append("<a href=\"");
                builder.append(shareDataEntity.getUrl());
                builder.append("\">查看原文</a>");
                // A non-empty body already on the entity is kept. Otherwise the built one is
                // stored on the entity and reused on later clicks.
                if (TextUtils.isEmpty(shareDataEntity.getTotalHtmlBoty())) {
                    shareDataEntity.setTotalHtmlBoty(builder.toString());
                }
            }
            // 文章分享
            if (isArticleDetail) {
                // 尝试用印象笔记分享
                try {
                    // The intent names the note app's clip activity explicitly. If that app is
                    // missing, startActivity throws and the catch shows the not-installed toast.
                    Intent msgIntent = new Intent(Intent.ACTION_SEND);
                    msgIntent.setClassName("com.evernote", "com.evernote.clipper.ClipActivity");
                    msgIntent.putExtra(Intent.EXTRA_TITLE, shareDataEntity.getTitle());
                    msgIntent.putExtra(Intent.EXTRA_TEXT, shareDataEntity.getTotalHtmlBoty());
                    msgIntent.setType("text/plain");
                    msgIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    mContext.startActivity(msgIntent);
                    QLog.w("sharedialog  ", " 装了evernote");
                } catch (Exception e) {
                    ToastUtil.showToast("您未安装印象笔记");

                }
            } else {
                // 复制
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", shareDataEntity.getUrl()));
                ToastUtil.showToast(mContext, R.string.copy_succesed);
            }
        } else {
            // 下载图片
            File saveFile = QDUtil.getShareImageCache();
            if (!saveFile.exists()) {
                if (!saveFile.mkdirs()) {
                    ToastUtil.showToast("创建文件夹失败,请重试");
                    return;
                }
            }

            // A millisecond timestamp names the entry, so saves made at different moments get
            // different names.
            String name = System.currentTimeMillis() + ".jpg";
            File saveImageFile = new File(saveFile, name);
            // 保存
            try {
                // insertImage reads the image at localImagePath into the media store, with
                // saveImageFile's absolute path passed as the title. It throws
                // FileNotFoundException when that image cannot be read.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), shareDataEntity
                        .getLocalImagePath(), saveImageFile.getAbsolutePath(), null);

                // 最后通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + saveImageFile.getAbsolutePath())));

                ToastUtil.showToast(mContext, R.string.download_succcess);
            } catch (FileNotFoundException e1) {
                // Each failure ends with a toast in place of the success message.
                ToastUtil.showToast("创建文件夹失败,请重试");
            } catch (NullPointerException e) {
                ToastUtil.showToast("获取图片路径失败,请重试");
            }
        }

    }

    /**
     * 使用系统分享标题和链接
     */
    private void shareMore() {
        // Sends the title and url as plain text through the system chooser. For title A and url B,
        // the text is A, a newline, then B.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareDataEntity.getTitle() + "\n" + shareDataEntity
                .getUrl());
        shareIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.choose_share_type)));
    }

    /**
     * 分享图片到微信好友
     *
     * @param file 文件
     */
    private void crackerShareToFriend(File file) {
        // From API 23 (VERSION_CODES.M), the file goes through ShareManager as a UMImage. Older
        // versions start an explicitly named external image-share activity with a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0及以上使用友盟分享
            MManagerCenter.getManager(ShareManager.class).shareImage(((NativeBaseActivity) mContext), SHARE_MEDIA
                    .WEIXIN, new UMImage(mContext, file));
        } else {// 使用自带的分享图片
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            mContext.startActivity(intent);
        }

    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param file 文件
     */
    private void crackerShareToTimeLine(File file) {
        // Uses the same version split as crackerShareToFriend, but the older path sends
        // ACTION_SEND_MULTIPLE with a one-item Uri list to a timeline activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MManagerCenter.getManager(ShareManager.class).shareImage(((NativeBaseActivity) mContext), SHARE_MEDIA
                    .WEIXIN_CIRCLE, new UMImage(mContext, file));
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            imageUris.add(Uri.fromFile(file));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            mContext.startActivity(intent);

        }

    }

    /**
     * Called from onClick only while no ShareDataEntity is set.
     */
    public interface ShareDialogDelegate {
        void configShareEntity(ShareDialog shareDialog);
    }

    /**
     * Invoked by the copy button once it is registered through setSaveArticleImageListener.
     */
    public interface SaveArticleImageListener {
        void save();
    }

    /**
     * Holds everything the channels read. Strings default to empty, except localImagePath and
     * reportType, which start null. reportId starts at 0, which turns off the share report.
     */
    public static class ShareDataEntity implements Serializable {
        private String title = "";
        private String text = "";
        private String imageUrl = "";
        private String url = "";
        /**
         * Needed for image shares to the chat channels and for saving the image.
         */
        private String localImagePath = null;
        /**
         * Used only for the note-app clip; shareEvernoteOrDownload fills it when it is empty.
         */
        private String totalHtmlBoty = "";
        private int reportId;
        private String reportType;

        public String getTotalHtmlBoty() {
            return totalHtmlBoty;
        }

        public void setTotalHtmlBoty(String totalHtmlBoty) {
            this.totalHtmlBoty = totalHtmlBoty;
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
