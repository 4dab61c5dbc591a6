/*
 * Top-of-screen banner dialog that shows the title and content of a JpushObj and dismisses itself
 * after delayMillis. showNotification fills in the text, shows the window and posts message 0 to a
 * Handler whose handleMessage calls this dialog's dismiss. dismiss removes any pending message 0
 * first, so closing early also cancels the timer. The window has no dim and does not close on
 * outside touches.
 */
package com.evvitia.ui.views.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.evvitia.ui.jpush.JpushObj;
import com.ixdaro.log.QLog;

import java.lang.ref.SoftReference;

/**
 * 极光推送信息提示展示窗口
 */
public class PushDialog extends Dialog {

    private Context mContext;

    private RelativeLayout relativewLayoutPush;

    private TextView textViewPushTitle;

    private TextView textViewPushContent;

    private long delayMillis = 3000; // 延长时间，3秒后自动消失

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the dialog, and the delayed dismiss runs on that thread.
     */
    private NotificationViewHander handler = new NotificationViewHander(this);

    public PushDialog(Context context) {
        super(context, R.style.push_view_animation);
        this.mContext = context;

        initViewRes();
    }

    @Override
    public void dismiss() {

        try {

            // Removing message 0 stops a pending timeout from closing a later showing; any
            // exception from super.dismiss is logged rather than thrown.
            handler.removeMessages(0);

            super.dismiss();
        } catch (Exception e) {
            QLog.e("PushDialog", "dismiss", e);
        }
    }

    /**
     * 初始化界面
     */
    private void initViewRes() {
        setContentView(R.layout.view_push);
        relativewLayoutPush = (RelativeLayout) findViewById(R.id.relativewLayoutPush);
        textViewPushTitle = (TextView) findViewById(R.id.textViewPushTitle);
        textViewPushContent = (TextView) findViewById(R.id.textViewPushContent);

        Window window = getWindow();
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // A dimAmount of 0 leaves the content behind the banner undimmed.
        windowAttributes.dimAmount = 0.0f;
        window.setAttributes(windowAttributes);
        windowAttributes.x = 0;
        windowAttributes.y = 0;
        windowAttributes.gravity = Gravity.TOP;
        windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // x, y, gravity and height are edited after setAttributes, then passed on here with the
        // same attributes object.
        onWindowAttributesChanged(windowAttributes);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {

        // A null listener is ignored, leaving any earlier listener on the layout.
        if (onClickListener != null) {
            relativewLayoutPush.setOnClickListener(onClickListener);
        }
    }

    public void showNotification(JpushObj jpushObj) {

        // A null object, or a banner that is already showing, leads to dismiss and return: a
        // notification that arrives while one is up closes it instead of replacing its text, and
        // the next call shows normally.
        if (jpushObj == null || isShowing()) {
            dismiss();
            return;
        }

        textViewPushTitle.setText(jpushObj.getTitle());
        textViewPushContent.setText(jpushObj.getContent());

        show();

        // Message 0 is the only message sent; after delayMillis (3000 ms) it reaches
        // handleMessage, which calls dismiss.
        handler.sendEmptyMessageDelayed(0, delayMillis);

    }

    private class NotificationViewHander extends Handler {
        private SoftReference<PushDialog> softReference;

        public NotificationViewHander(PushDialog pushDialog) {

            softReference = new SoftReference<PushDialog>(pushDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This handler is an inner class, so the call goes to the enclosing PushDialog's
            // dismiss.
            dismiss();
        }
    }
}
