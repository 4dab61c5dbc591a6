package com.evvitia.data.Event;

public interface EventSubscribeStatus {

    void onSubscribeChange(boolean isSubscribe, int topicId, boolean isChecked);

}
