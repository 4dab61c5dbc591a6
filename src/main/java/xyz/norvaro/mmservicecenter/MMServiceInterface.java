/*
 * Lifecycle callbacks a service implements, from init through foreground/background switches to
 * termination, plus its reported state.
 */
package xyz.norvaro.mmservicecenter;

import android.content.Context;

public interface MMServiceInterface {

    void onServiceInit(Context context);

    void onServiceReloadData();

    void onServiceEnterForeground();

    void onServiceEnterBackground();

    void onServiceTerminate();

    void onServiceClearData();

    MMServiceState getServiceState();


    /**
     * Public mutable flags, both false by default.
     */
    class MMServiceState {
        public boolean isServiceRemoved = false;
        public boolean isServicePersistent = false;
    }
}
