/*
 * Bottom-anchored dialog that shares a ShareDataEntity (title, text, image URL, link) to one of
 * several channels. The caller must call setShareDataEntity before the user taps, because onClick
 * ignores every tap while the entity is null. A tap goes through onClick to one share method,
 * records the chosen channel with the analytics service, then dismisses the dialog. ShareSDK
 * platforms report back through the shared MyPlatformActionListener, which posts a message code to
 * the handler field; the handler then shows the success or failure toast. Copy, email and the
 * generic system share act locally or through Android intents and never reach that listener.
 */
package com.evvitia.ui.ui.views;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvitia.ui.R;
import com.evvitia.ui.ui.SinaWebAuthenticationShareActivity;
import com.evvitia.ui.util.AnalyticsHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * 分享的对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for toasts, the clipboard, starting activities and resource strings; show and dismiss
     * do nothing while it is null.
     */
    private Context mContext;
    /**
     * Content to share; null until setShareDataEntity is called, and every share method reads it
     * without a null check, relying on onClick's guard.
     */
    private ShareDataEntity shareDataEntity;

    private Button buttonShareDialogWeChat;
    private Button buttonShareDialogWeChatFriends;
    private Button buttonShareDialogQQ;
    private Button buttonShareDialogSina;
    private Button buttonShareDialogQZone;
    private Button buttonShareDialogCopy;
    private Button buttonShareDialogMore;
    private Button buttonShareDialogEmail;
    private Button buttonShareDialogCancel;
    private LinearLayout linearlayoutShareDialog;

    /**
     * One instance, created in initRes, is attached to each ShareSDK platform before it shares.
     */
    private MyPlatformActionListener myPlatformActionListener;

    /**
     * Message codes sent by MyPlatformActionListener and switched on in the handler; the two
     * values must stay distinct.
     */
    private final int KEY_NORMAL_ERROR = 0;
    private final int KEY_NORMAL_COMPLETED = 1;
    /**
     * Turns listener callbacks into toasts on the thread whose looper this Handler bound to when
     * the dialog was constructed; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_NORMAL_ERROR:
                    Toast.makeText(mContext, R.string.share_fail, Toast.LENGTH_SHORT).show();
                    break;
                case KEY_NORMAL_COMPLETED:
                    Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Applies the dialog_style theme; views are not looked up until onCreate, so the button fields
     * stay null until the dialog is first created or shown.
     */
    public ShareDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_share_dialog);
        // initRes must run after setContentView, since findViewById only finds views in the
        // inflated layout.
        initRes();
    }


    private void initRes() {
        linearlayoutShareDialog = (LinearLayout) findViewById(R.id.linearlayoutShareDialog);
        buttonShareDialogCancel = (Button) findViewById(R.id.buttonShareDialogCancel);

        buttonShareDialogMore = (Button) findViewById(R.id.buttonShareDialogMore);
        buttonShareDialogEmail = (Button) findViewById(R.id.buttonShareDialogEmail);
        buttonShareDialogCopy = (Button) findViewById(R.id.buttonShareDialogCopy);
        buttonShareDialogQZone = (Button) findViewById(R.id.buttonShareDialogQZone);
        buttonShareDialogSina = (Button) findViewById(R.id.buttonShareDialogSina);
        buttonShareDialogQQ = (Button) findViewById(R.id.buttonShareDialogQQ);
        buttonShareDialogWeChatFriends = (Button) findViewById(R.id.buttonShareDialogWeChatFriends);
        buttonShareDialogWeChat = (Button) findViewById(R.id.buttonShareDialogWeChat);

        buttonShareDialogWeChat.setOnClickListener(this);
        buttonShareDialogWeChatFriends.setOnClickListener(this);
        buttonShareDialogQQ.setOnClickListener(this);
        buttonShareDialogSina.setOnClickListener(this);
        buttonShareDialogQZone.setOnClickListener(this);
        buttonShareDialogCopy.setOnClickListener(this);
        buttonShareDialogEmail.setOnClickListener(this);
        buttonShareDialogMore.setOnClickListener(this);
        buttonShareDialogCancel.setOnClickListener(this);
        // Registering the root layout makes taps on it fall through onClick's switch and still
        // dismiss the dialog.
        linearlayoutShareDialog.setOnClickListener(this);

        myPlatformActionListener = new MyPlatformActionListener();


        // Anchors the window to the bottom and dims the activity behind it to half strength;
        // dimAmount only takes effect together with FLAG_DIM_BEHIND.
        Window window = this.getWindow();
        this.getWindow().setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        int marginBottom = -1000;
        lp.x = 0;// 新位置X坐标
        lp.y = marginBottom; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        // Pushes the edited params back to the window so the position, gravity and wrap-content
        // height set above take effect.
        this.onWindowAttributesChanged(lp);

        setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
    }

    @Override
    public void show() {
        // A second call while the dialog is visible, or a call with no context, does nothing.
        if (mContext != null && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing when not showing is a no-op, so a repeated call is ignored here.
        if (mContext != null && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Must be called before the user taps a channel; the object is stored by reference, so later
     * setter calls on it are seen by the next share.
     */
    public void setShareDataEntity(ShareDataEntity shareDataEntity) {
        this.shareDataEntity = shareDataEntity;
    }

    @Override
    public void onClick(View v) {
        // With no entity set, every tap, Cancel and the backdrop included, is ignored and the
        // dialog stays open.
        if (this.shareDataEntity != null) {
            Map<String, String> map = new HashMap<String, String>();
            // Each share case calls its share method first and then puts that channel's label into
            // the analytics map.
            switch (v.getId()) {
                case R.id.buttonShareDialogWeChat:
                    shareWechat();
                    map.put("channel", "朋友圈");
                    break;

                case R.id.buttonShareDialogWeChatFriends:
                    shareWechatFriend();
                    map.put("channel", "微信好友");
                    break;

                case R.id.buttonShareDialogQQ:
                    shareQQ();
                    map.put("channel", "QQ");
                    break;

                case R.id.buttonShareDialogSina:
                    shareSinaWeibo();
                    map.put("channel", "新浪微博");
                    break;

                case R.id.buttonShareDialogQZone:
                    shareQzone();
                    map.put("channel", "QQ空间");
                    break;
                case R.id.buttonShareDialogCopy:
                    shareCopy();
                    map.put("channel", "复制");
                    break;
                case R.id.buttonShareDialogEmail:
                    shareEmail();
                    map.put("channel", "邮件");
                    break;
                case R.id.buttonShareDialogMore:
                    shareMore();
                    map.put("channel", "更多");
                    break;

                case R.id.buttonShareDialogCancel:
                    this.dismiss();
                    return;
            }

            // Fires for every handled tap but Cancel. The backdrop sends the event with an empty
            // map, because no channel is put for it.
            MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.ShareChannel, map);
            // Runs after every share tap, even when the share method returned early because its
            // client was missing, so the not-installed toast shows while the dialog closes.
            this.dismiss();
        }
    }

    /**
     * Shares a web page card through Wechat.NAME. When isClientValid reports no client it shows a
     * toast and returns without sharing; otherwise the result toast comes later through
     * myPlatformActionListener.
     */
    private void shareWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            Toast.makeText(mContext, R.string.text_weixin_not_instanlled, Toast.LENGTH_SHORT).show();
            return;
        }

        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareDataEntity.getTitle());
        sp.setText(shareDataEntity.getText());
        sp.setImageUrl(shareDataEntity.getImage());
        sp.setUrl(shareDataEntity.getUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);

        wechat.setPlatformActionListener(myPlatformActionListener); // 设置分享事件回调
        // 执行分享
        wechat.share(sp);
    }

    /**
     * Same flow as shareWechat, but through WechatMoments.NAME with WechatMoments.ShareParams.
     */
    private void shareWechatFriend() {
        Platform wechatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wechatFriend.isClientValid()) {
            Toast.makeText(mContext, R.string.text_weixin_not_instanlled, Toast.LENGTH_SHORT).show();
            return;
        }

        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareDataEntity.getTitle());
        sp.setText(shareDataEntity.getText());
        sp.setImageUrl(shareDataEntity.getImage());
        sp.setUrl(shareDataEntity.getUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);

        wechatFriend.setPlatformActionListener(myPlatformActionListener); // 设置分享事件回调
        // 执行图文分享
        wechatFriend.share(sp);
    }

    /**
     * Attaches the listener before building params, then sends title, link as title URL, text and
     * image with no client check.
     */
    private void shareQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(myPlatformActionListener); // 设置分享事件回调

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareDataEntity.getTitle());
        sp.setTitleUrl(shareDataEntity.getUrl());
        sp.setText(shareDataEntity.getText());
        sp.setImageUrl(shareDataEntity.getImage());
        qq.share(sp);// 执行分享
    }

    /**
     * The link goes in both as title URL and appended to the text after a newline, so text "Hi"
     * with URL "u" becomes "Hi\nu". With a client installed it shares through ShareSDK; otherwise
     * no ShareSDK share call is made and SinaWebAuthenticationShareActivity is started with the
     * entity instead.
     */
    private void shareSinaWeibo() {
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(myPlatformActionListener); // 设置分享事件回调

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareDataEntity.getTitle());
        sp.setTitleUrl(shareDataEntity.getUrl());
        sp.setText(shareDataEntity.getText() + "\n" + shareDataEntity.getUrl());
        sp.setImageUrl(shareDataEntity.getImage());

        if (sinaWeibo.isClientValid()) {
            sinaWeibo.share(sp);// 执行分享
        } else {
            // 未安装客户端时走网页授权分享
            Intent sinaweiboIntent = new Intent(mContext, SinaWebAuthenticationShareActivity.class);
            // The key "KEY_SHARE_TO_SINA" must match what the receiving activity reads;
            // ShareDataEntity being Serializable is what lets it travel in the intent.
            sinaweiboIntent.putExtra("KEY_SHARE_TO_SINA", shareDataEntity);
            mContext.startActivity(sinaweiboIntent);

        }
    }

    /**
     * Public, unlike the other share methods. Sends title, link as title URL and text with no
     * client check; building params before fetching the platform is fine because share is the last
     * call.
     */
    public void shareQzone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareDataEntity.getTitle());
        sp.setTitleUrl(shareDataEntity.getUrl());
        sp.setText(shareDataEntity.getText());

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(myPlatformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * 复制外链接到剪贴板
     */
    private void shareCopy() {
        // Only the URL is copied; the toast is shown here because this path has no share callback.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", shareDataEntity.getUrl());
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(mContext, R.string.copy_succesed, Toast.LENGTH_SHORT).show();
    }

    private void shareEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the subject is
        // the title and the body is text, newline, URL.
        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareDataEntity.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareDataEntity.getText() + "\n" + shareDataEntity.getUrl());
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.choose_share_email)));
    }

    private void shareMore() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Sends only title and URL joined by a newline, as plain text, to any app that accepts
        // ACTION_SEND.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareDataEntity.getTitle() + "\n" + shareDataEntity.getUrl());
        sendIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.choose_share_type)));
    }

    /**
     * Holds no state, so the one instance serves every platform; it only forwards outcomes to the
     * handler.
     */
    private class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(KEY_NORMAL_ERROR);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            // A completion with a null or empty result map shows no toast; only a non-empty map
            // counts as success.
            if (stringObjectHashMap != null && stringObjectHashMap.size() > 0) {
                handler.sendEmptyMessage(KEY_NORMAL_COMPLETED);
            }
        }

        /**
         * Cancellation sends no message, so the user sees no toast.
         */
        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

    /**
     * 分享的数据实体
     */
    public static class ShareDataEntity implements Serializable {
        /**
         * All four fields start as null and are passed on unchecked; the string concatenation in
         * the Weibo, email and generic paths turns a null field into the text "null", so callers
         * must fill the fields a channel uses.
         */
        private String title;
        private String text;
        /**
         * Handed to setImageUrl, so it is treated as an image URL.
         */
        private String image;
        private String url;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
