/*
 * Contract for long-lived managers: each one exposes a state holder with removed and persistent
 * flags, and receives lifecycle calls for init with a Context, clearing and reloading data,
 * termination, and moving between background and foreground.
 */
package com.evvitia.frame.mmanagercenter;

import android.content.Context;

public interface MManagerInterface {

    class MManagerState {
        public boolean isManagerRemoved = false;
        public boolean isManagerPersistent = false;


    }

    MManagerState getManagerState();
    void onManagerInit(Context cxt);
    void onManagerClearData();
    void onManagerReloadData();
    void onManagerTerminate();
    void onManagerEnterBackground();
    void onManagerEnterForeground();

}
