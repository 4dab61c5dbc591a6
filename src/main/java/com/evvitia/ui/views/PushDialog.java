/*
 * Top-of-screen banner dialog that shows a push message's title and content and closes itself
 * after a delay. showNotification fills the two text views, shows the dialog and queues message 0
 * on the inner handler. When that message fires after delayMillis (3000 ms), the handler calls the
 * dialog's dismiss. dismiss also removes any still-queued message 0, so an early close leaves no
 * pending one.
 */
package com.evvitia.ui.views;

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

public class PushDialog extends Dialog {
    private long delayMillis=3000;
    private Context mContext;

    private TextView textViewPushTitle;
    private TextView textViewPushContent;
    private RelativeLayout relativewLayoutPush;

    private NotificationViewHander handler = new NotificationViewHander(this);
    public PushDialog(Context context) {
        super(context, R.style.push_view_animation);
        mContext = context;
        initViewRes();
    }

    @Override
    public void dismiss() {
        try {
            handler.removeMessages(0);
            super.dismiss();
        } catch (Exception e) {
            QLog.e("PushDialog", "dismiss", e);
        }
    }

    private void initViewRes() {
        setContentView(R.layout.view_push);
        relativewLayoutPush = (RelativeLayout) findViewById(R.id.relativewLayoutPush);
        textViewPushTitle = (TextView) findViewById(R.id.textViewPushTitle);
        textViewPushContent = (TextView) findViewById(R.id.textViewPushContent);
        Window window = getWindow();
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // Zero dim leaves the screen behind the banner undimmed.
        windowAttributes.dimAmount = 0;
        window.setAttributes(windowAttributes);
        // These values are set after setAttributes, so they are applied through
        // onWindowAttributesChanged below.
        windowAttributes.x=0;
        windowAttributes.y=0;
        windowAttributes.gravity = Gravity.TOP;
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(windowAttributes);
        // Touches outside do not close the banner; it closes on the timer or by an explicit
        // dismiss.
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if(listener!=null){
            relativewLayoutPush.setOnClickListener(listener);
        }
    }

    public void showNotification(JpushObj obj) {
        // A null message, or a call while a banner is showing, only closes the current banner and
        // shows nothing. A later call then finds the dialog hidden and shows its message.
        if (obj==null || isShowing()) {
            dismiss();
            return;
        }
        textViewPushTitle.setText(obj.getTitle());
        textViewPushContent.setText(obj.getContent());
        show();
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    private class  NotificationViewHander extends Handler {

        private SoftReference<PushDialog> softReference;
        public NotificationViewHander(PushDialog dialog) {
            softReference = new SoftReference<PushDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler has no dismiss method, so this calls the enclosing PushDialog's dismiss.
            dismiss();
        }
    }

}
