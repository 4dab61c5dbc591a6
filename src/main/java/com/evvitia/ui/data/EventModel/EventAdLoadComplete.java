/*
 * Holds one success flag, false until set; setSuccess returns the instance so creating and setting
 * chain in one expression.
 */
package com.evvitia.ui.data.EventModel;

/**
 * 广告页加载或下载完成事件
 */
public class EventAdLoadComplete {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public EventAdLoadComplete setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
