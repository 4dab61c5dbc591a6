/*
 * A send-code button that, once started, counts down in one-second ticks from 60 seconds, shows
 * the remaining seconds in its label and stays disabled until the count ends, then restores the
 * send label and re-enables itself. The latest remaining time is kept in mCurrentTime. When the
 * window becomes GONE, that time is stored in LoginInformationManager and the timer stops. On any
 * other visibility while isClickable() returns false, the timer restarts from the stored value.
 * mRestart decides whether start uses the full 60 seconds or that remainder.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.LoginInformationManager;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class SMSSendText extends LinearLayout {
    /**
     * Milliseconds, so 60 seconds.
     */
    private static final int DEFAULT_TIME = 60000;
    private long mDefaultTime = DEFAULT_TIME;
    /**
     * Latest millisUntilFinished from onTick, reset to 0 when the countdown finishes.
     */
    private long mCurrentTime = 0L;
    private CountDownTimer mCountDownTime;
    @Bind(R.id.txt_send_msg)
    TextView mSendTxt;
    private Context mContext;
    /**
     * When true, the next start resets the duration to DEFAULT_TIME; otherwise it uses
     * mDefaultTime as restored from the manager.
     */
    private boolean mRestart = true;

    public SMSSendText(Context context) {
        this(context, null);
    }

    public SMSSendText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMSSendText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sms_send_text, this, true);
        ButterKnife.bind(this, view);
        mSendTxt.setText(mContext.getString(R.string.register_send_code));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10),
            LocalDisplay.dp2px(10));
        setGravity(Gravity.CENTER);
    }

    public void start() {
        if (mRestart) {
            mDefaultTime = DEFAULT_TIME;
        }
        if (mCountDownTime != null) {
            // Cancelling the previous timer keeps two countdowns from writing the label at once.
            mCountDownTime.cancel();
        }
        mCountDownTime = new CountDownTimer(mDefaultTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentTime = millisUntilFinished;
                // Integer division truncates, so 59500 ms shows as 59.
                mSendTxt.setText(mContext.getString(R.string.send_code_count_down, millisUntilFinished / 1000));
                setEnabled(false);
            }

            @Override
            public void onFinish() {
                mCurrentTime = 0;
                mRestart = true;
                mSendTxt.setText(mContext.getString(R.string.register_send_code));
                setEnabled(true);
            }
        };

        mCountDownTime.start();
        // Disables the button at once rather than waiting for the first tick.
        setEnabled(false);
    }

    // Saves the remaining countdown when hidden and resumes it from the saved value when shown again
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.GONE) {
            // The null check matters because stop throws when no timer exists.
            if (mCountDownTime != null) {
                MManagerCenter.getManager(LoginInformationManager.class).setCountDown(mCurrentTime);
                mRestart = true;
                this.stop();
            }
        } else {
            if (!MManagerCenter.getManager(LoginInformationManager.class).isClickable()) {
                mDefaultTime = MManagerCenter.getManager(LoginInformationManager.class).getCountDown();
                mRestart = false;
                this.start();
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Throws IllegalArgumentException if start never ran. It cancels without touching mCurrentTime
     * or mRestart.
     */
    public void stop() {
        if(mCountDownTime == null) {
            throw new IllegalArgumentException("can't finish without start");
        }
        mCountDownTime.cancel();
        mSendTxt.setText(mContext.getString(R.string.register_send_code));
        setEnabled(true);
    }

}
