/*
 * Keeps a shared SMS-login countdown, in milliseconds, that survives screen changes. setCountDown
 * restarts a one-second CountDownTimer that rewrites countDown on each tick and sets it to zero on
 * finish. isClickable reports true only at zero.
 */
package com.evvitia.controller;

import android.os.CountDownTimer;

import com.evvitia.frame.mmanagercenter.MManager;

/**
 * 短信登录的倒计时
 */
public class LoginInformationManager extends MManager {

    private long countDown;

    private MyCount mc;

    public void setCountDown(long countDown) {
        this.countDown = countDown;
        countDown();
    }

    public long getCountDown() {
        return countDown;
    }

    public boolean isClickable() {
        return 0 == countDown;
    }

    private void countDown() {
        // Cancels any running timer so two timers never write countDown at once.
        if (mc != null) {
            mc.cancel();
        }
        mc = new MyCount(countDown, 1000);
        mc.start();
    }

    /**
     * Runs its callbacks through a Handler, so it must be started on a thread with a Looper.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDown = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDown = millisUntilFinished;
        }
    }

}
