/*
 * Callback contract carrying type, user name, post id, comment id and position.
 */
package com.evvitia.data.event;

public interface EventCommentOperation {

    void comment(String type, String userName, int postId, int commentId, int position);

}
