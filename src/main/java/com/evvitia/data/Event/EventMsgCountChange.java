package com.evvitia.data.Event;

public interface EventMsgCountChange {

    void onMessageCountChange(int count);

    void onFeedBackCountChange(int count);

}
