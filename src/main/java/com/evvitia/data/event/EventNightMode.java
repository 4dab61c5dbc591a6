/*
 * Callback contract passing one boolean night-mode flag to implementers.
 */
package com.evvitia.data.event;

public interface EventNightMode {

    void onNightModeChange(boolean isNightMode);

}
