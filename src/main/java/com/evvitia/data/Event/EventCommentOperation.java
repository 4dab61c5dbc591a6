package com.evvitia.data.Event;

public interface EventCommentOperation {

    void comment(String comment, String replyId, int position, int replyCount);

}
