/*
 * Callback contract reporting a type string and an int count.
 */
package com.evvitia.data.event;

public interface EventCommentChange {

    void onCommentChange(String ofType, int addCount);

}
