/*
 * Acts as a "send code" button. Once started, it stays disabled for a 60-second countdown that
 * shows the seconds left, then it re-enables with its original label. When the window becomes
 * GONE, the time left is saved in LoginInformationManager and the timer stops. When the window is
 * shown again and that manager reports the button as not clickable, the countdown resumes from the
 * saved time instead of the full minute. mRestart decides which of those two lengths start uses.
 */
package com.evvitia.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.LoginInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class SMSSendText extends LinearLayout {
    private Context mContext;
    /**
     * Length in ms of the next countdown: DEFAULT_TIME for a fresh start, or the saved remaining
     * time when resuming.
     */
    private long mDefaultTime = DEFAULT_TIME;
    /**
     * The last millisUntilFinished seen, reset to 0 on finish; this is the value saved when the
     * window goes away.
     */
    private long mCurrentTime = 0;
    private boolean mRestart = true;
    private static final int DEFAULT_TIME = 60 * 1000;

    @Bind(R.id.txt_send_msg)
    TextView mSendTxt;

    private CountDownTimer mCountDownTime;

    public SMSSendText(Context context) {
        this(context, null);
    }

    public SMSSendText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMSSendText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_sms_send_text, this, true);
        ButterKnife.bind(this, v);
        mSendTxt.setText(mContext.getString(R.string.register_send_code));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10));
        setGravity(Gravity.CENTER);
    }

    public void start() {
        if (mRestart) {
            mDefaultTime = DEFAULT_TIME;
        }
        mCountDownTime = new CountDownTimer(mDefaultTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentTime = millisUntilFinished;
                // Integer division drops the remainder, so 45300 ms left is shown as 45.
                mSendTxt.setText(mContext.getString(R.string.send_code_count_down, millisUntilFinished / 1000));
                SMSSendText.this.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mCurrentTime = 0;
                mRestart = true;
                mSendTxt.setText(mContext.getString(R.string.register_send_code));
                SMSSendText.this.setEnabled(true);
            }
        };
        mCountDownTime.start();
        setEnabled(false);
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Saves and stops only when a timer has been created, since stop throws without one.
        // Setting mRestart makes a later plain start run the full minute.
        if (visibility == View.GONE) {
            if (mCountDownTime != null) {
                MManagerCenter.getManager(LoginInformationManager.class).setCountDown(mCurrentTime);
                mRestart = true;
                stop();
            }
        } else {
            // When resuming, any earlier timer is cancelled before start builds a new one, so the
            // old timer no longer updates the label or the enabled state.
            if (!MManagerCenter.getManager(LoginInformationManager.class).isClickable()) {
                mDefaultTime = MManagerCenter.getManager(LoginInformationManager.class).getCountDown();
                mRestart = false;
                if (mCountDownTime != null) {
                    mCountDownTime.cancel();
                }
                start();
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Throws IllegalArgumentException if start was never called. Otherwise it cancels the timer
     * and restores the label and the enabled state, leaving mCurrentTime and mRestart as they are.
     */
    public void stop() {
        if (mCountDownTime == null)
            throw new IllegalArgumentException("can't finish without start");
        mCountDownTime.cancel();
        mSendTxt.setText(mContext.getString(R.string.register_send_code));
        setEnabled(true);
    }
}
