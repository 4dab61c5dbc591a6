/*
 * Callback with a single no-argument method, invoked when read status changes.
 */
package com.evvitia.ui.itemviews.homeviewholder;

/**
 * 阅读状态改变的回调
 */

public interface ReadStatusChange {
    void change();
}
