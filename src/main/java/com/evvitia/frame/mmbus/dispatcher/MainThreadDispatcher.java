package com.evvitia.frame.mmbus.dispatcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs actions on the main thread: at once when already there, otherwise posted to its looper.
 */
public class MainThreadDispatcher implements Dispatcher {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Drops the actions that are posted and not yet run.
     */
    @Override
    public boolean stop() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    @Override
    public void dispatch(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }
}
