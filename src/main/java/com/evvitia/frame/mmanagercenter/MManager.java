package com.evvitia.frame.mmanagercenter;

import android.content.Context;

/**
 * Base of every manager that MManagerCenter creates. Each callback does nothing here, so a
 * subclass overrides only the ones it needs. Subclasses keep their own context.
 */
public class MManager implements MManagerInterface {

    private final MManagerState managerState = new MManagerState();

    @Override
    public MManagerState getManagerState() {
        return managerState;
    }

    @Override
    public void onManagerInit(Context cxt) {
    }

    @Override
    public void onManagerClearData() {
    }

    @Override
    public void onManagerReloadData() {
    }

    @Override
    public void onManagerTerminate() {
    }

    @Override
    public void onManagerEnterBackground() {
    }

    @Override
    public void onManagerEnterForeground() {
    }
}
