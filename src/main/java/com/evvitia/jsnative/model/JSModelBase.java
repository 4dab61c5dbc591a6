package com.evvitia.jsnative.model;

public abstract class JSModelBase {
    /**
     * Each model returns the bridge handler name it serves, such as "evvitia::gotoPage".
     */
    public abstract String getHandlerKey();
}
