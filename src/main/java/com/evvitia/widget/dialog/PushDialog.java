/*
 * Shows a push message's title and content in a top-aligned, undimmed dialog that lets touches
 * pass to the rest of the screen, then closes it after a delay. The constructor sets up the layout
 * and window once. showNotification fills the texts, shows the dialog and posts a delayed message
 * to an inner Handler, whose handleMessage calls dismiss. dismiss removes that pending message
 * first, so closing by hand cancels the timed close.
 */
package com.evvitia.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.evvitia.ui.jpush.JpushObj;
import com.ixdaro.log.QLog;

import java.lang.ref.SoftReference;

/**
 * Des:推送展示
 */
public class PushDialog extends Dialog {

    private TextView textViewPushTitle; //推送标题
    private TextView textViewPushContent; //推送内容

    /**
     * In milliseconds: 3 * 1000 gives 3000, the wait between show and the automatic dismiss.
     */
    private long delayMillis = 3 * 1000; //延迟消失时间
    private Context mContext;

    public PushDialog(Context context) {
        super(context, R.style.push_view_animation);
        this.mContext = context;
        initViewRes();
    }

    /**
     * des：Dialog消失
     */
    @Override
    public void dismiss() {
        try {
            // Drops any pending auto-close message so it cannot fire later on a dialog that is
            // already closed; exceptions from super.dismiss are logged instead of thrown.
            handler.removeMessages(0);
            super.dismiss();
        } catch (Exception e) {
            QLog.e("PushDialog", "dismiss", e);
        }
    }

    /**
     * des:初始化 view Resource
     */
    private void initViewRes() {
        setContentView(R.layout.view_push);
        relativewLayoutPush = (RelativeLayout) findViewById(R.id.relativewLayoutPush);
        textViewPushTitle = (TextView) findViewById(R.id.textViewPushTitle);
        textViewPushContent = (TextView) findViewById(R.id.textViewPushContent);

        Window window = getWindow();
        getWindow().setGravity(Gravity.TOP);// 设置窗口弹出位置
        // FLAG_NOT_TOUCH_MODAL sends touches outside the dialog's bounds to the windows behind it,
        // so the page stays usable while the push is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,// 设置窗口后不在遮蔽其他View事件
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;// 去除系统默认的黑色背景
        window.setAttributes(lp);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.TOP;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited params (top gravity, zero offsets, wrapped height) to the window.
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(false);
    }

    private RelativeLayout relativewLayoutPush;

    /**
     * des:提供外面设置OnClickListener 事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            relativewLayoutPush.setOnClickListener(listener);
        }
    }

    /**
     * des:展示推送消息
     */
    public void showNotification(JpushObj obj) {
        try {
            // A second call while the dialog is showing closes it instead of replacing its text; a
            // null message also just closes it.
            if (obj == null || isShowing()) {
                dismiss();
                return;
            }

            textViewPushTitle.setText(obj.getTitle()); //title
            textViewPushContent.setText(obj.getContent()); // content
            //Activity有效才展示，并且在三秒中后自动消失
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()
                    && !((Activity) mContext).isDestroyed()) {
                // Reached only when the context is an Activity that is neither finishing nor
                // destroyed; otherwise the texts are set but nothing is shown or scheduled.
                show();
                // Message what 0 is the auto-close signal that dismiss removes.
                handler.sendEmptyMessageDelayed(0, delayMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * des:Handler 延时关闭推送
     */
    private NotificationViewHander handler = new NotificationViewHander(this);

    /*
     * des:内部类，收到消息后关闭Dialog
     */
    private class NotificationViewHander extends Handler {
        private SoftReference<PushDialog> softReference;

        /**
         * Uses Handler's no-argument constructor, so messages run on the Looper of the thread that
         * builds the dialog, and that thread must have one.
         */
        public NotificationViewHander(PushDialog view) {
            softReference = new SoftReference<PushDialog>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resolves to the enclosing PushDialog's dismiss, which also clears any other pending
            // what-0 messages.
            dismiss();
        }
    }
}
