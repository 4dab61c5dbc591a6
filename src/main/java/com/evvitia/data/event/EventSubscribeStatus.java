/*
 * Callback contract passing subscribe state, topic id and checked flag together.
 */
package com.evvitia.data.event;

public interface EventSubscribeStatus {

    void onSubscribeChange(boolean isSubscribe, int topicId, boolean isChecked);

}
