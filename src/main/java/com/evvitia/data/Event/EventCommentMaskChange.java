package com.evvitia.data.Event;

public interface EventCommentMaskChange {

    void onEventMaskShow(boolean isShow);

}
