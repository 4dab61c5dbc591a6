/*
 * Callback contract with two methods, each delivering its own integer count.
 */
package com.evvitia.data.event;

public interface EventMsgCountChange {

    void onMessageCountChange(int count);

    void onFeedBackCountChange(int count);

}
