/*
 * Carries the target display mode as one flag, false unless given to the constructor or set later;
 * setIsNightMode returns the instance for chaining.
 */
package com.evvitia.ui.data.EventModel;

/**
 * 在夜间模式与日间模式之间切换
 */
public class EventNightMode {

    private boolean isNightMode = false;

    public EventNightMode(){

    }

    public EventNightMode(boolean isNightMode){
        this.isNightMode=isNightMode;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public EventNightMode setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        return this;
    }
}
