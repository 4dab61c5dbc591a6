package com.evvitia.data.Event;

public interface EventCommentChange {

    void onCommentChange(String ofType, int addCount);

}
