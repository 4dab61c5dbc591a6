package com.evvitia.data.Event;

public interface EventNightMode {

    void onNightModeChange(boolean isNightMode);

}
