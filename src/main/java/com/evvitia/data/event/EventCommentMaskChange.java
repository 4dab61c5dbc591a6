/*
 * Callback contract delivering one boolean show flag to implementers.
 */
package com.evvitia.data.event;

public interface EventCommentMaskChange {

    void onEventMaskShow(boolean isShow);

}
