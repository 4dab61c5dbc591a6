/*
 * Shows a push message's title and content in a dialog pinned to the top of the screen without
 * dimming, then hides it after delayMillis through Handler message 0. showNotification fills in
 * and shows the dialog only for a non-null object while nothing is showing; otherwise it
 * dismisses. dismiss removes the pending message first, so a stale timer cannot close a later
 * display.
 */
package com.evvitia.ui.ui.views;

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

import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.jpush.JpushObj;

import java.lang.ref.SoftReference;

/**
 * 首页顶端展示内容消息的界面
 * 
 */
public class PushDialog extends Dialog
{
    
    // 相关组件： 
    private RelativeLayout relativewLayoutPush;
    
    private TextView textViewPushTitle;
    private TextView textViewPushContent;
    
    // 延迟隐藏，默认为 3000 ;
    private long delayMillis = 3000;
    
    private Context mContext;
    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so the
     * dialog must be built on a thread that has one, such as the main thread.
     */
    private NotificationViewHander handler = new NotificationViewHander(this);
    
    public PushDialog(Context context)
    {
        // The style passed to the constructor supplies the enter and exit animation.
        super(context, R.style.push_view_animation);
        this.mContext = context;
        initViewRes();
    }
    
    @Override
    public void dismiss()
    {
        
        try
        {
            // Removing message 0 first stops an earlier timer from closing a later showing.
            // Exceptions, such as the window being gone, are logged instead of thrown.
            handler.removeMessages(0);
            super.dismiss();
        }
        catch (Exception e)
        {
            QLog.e("PushDialog","dismiss",e);
            
        }
        
    }
    
    private void initViewRes()
    {
        setContentView(R.layout.view_push);
        relativewLayoutPush = (RelativeLayout) findViewById(R.id.relativewLayoutPush);
        textViewPushTitle = (TextView) findViewById(R.id.textViewPushTitle);
        textViewPushContent = (TextView) findViewById(R.id.textViewPushContent);
        
        Window window = getWindow();
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind the banner undarkened.
        params.dimAmount = 0f;
        window.setAttributes(params);
        
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.gravity = Gravity.TOP;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        // Applies the top gravity, zero offset and wrap-content height set just above.
        onWindowAttributesChanged(attributes);
        
        // Touches outside do not dismiss the banner; only the timer, a click handler or dismiss
        // close it.
        setCanceledOnTouchOutside(false);
    }
    
    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        // A null listener is ignored, so any earlier one stays set.
        if (onClickListener != null)
        {
            relativewLayoutPush.setOnClickListener(onClickListener);
        }
    }
    
    // 展示数据
    public void showNotification(JpushObj jpushObj)
    {
        
        // A second notification arriving while one is showing does not replace it. It falls to the
        // else branch and closes the current banner, and the new one is not shown.
        if (jpushObj != null && !isShowing())
        {
            textViewPushTitle.setText(jpushObj.getTitle());
            textViewPushContent.setText(jpushObj.getContent());
            // 展示
            show();
            // 隐藏
            handler.sendEmptyMessageDelayed(0, delayMillis);
        }
        else
        {
            dismiss();
        }
    }
    
    private class NotificationViewHander extends Handler
    {
        
        private SoftReference<PushDialog> softReference;
        
        public NotificationViewHander(PushDialog notificationView)
        {
            softReference = new SoftReference<PushDialog>(notificationView);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // Any message dismisses the outer dialog; only message 0 is ever sent.
            super.handleMessage(msg);
            PushDialog.this.dismiss();
            
        }
    }
    
}
