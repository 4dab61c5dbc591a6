/*
 * Pushes login state changes from the app's event bus to JavaScript as "QDUserInfoChange" events.
 * initialize registers the module for host lifecycle callbacks and as the bus receiver for
 * EventLoginOperation. onCatalystInstanceDestroy removes it from the bus, so events stop reaching
 * JS once the React instance is torn down. The host lifecycle callbacks only write log lines.
 */
package com.evvitia.react;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evvitia.data.Event.EventLoginOperation;
import com.evvitia.data.QDConfigManager;
import com.ixdaro.log.QLog;
import com.ixdaro.util.BusProvider;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class EvviTiaObserverModule extends ReactContextBaseJavaModule implements LifecycleEventListener, EventLoginOperation {

    public EvviTiaObserverModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        // Registered under the EventLoginOperation type, so login events posted on the bus arrive
        // at loginStatusChange below.
        BusProvider.getBus().register(EventLoginOperation.class, this);
    }

    @Override
    public void onHostResume() {
        QLog.w("EvviTiaObserverModule", "onHostResume");

    }

    @Override
    public void onHostPause() {
        QLog.w("EvviTiaObserverModule", "onHostPause");
    }

    @Override
    public void onHostDestroy() {
        QLog.w("EvviTiaObserverModule", "onHostDestroy");
    }

    @Override
    public void onCatalystInstanceDestroy() {
        BusProvider.getBus().unregister(this);
    }

    @Override
    public String getName() {
        return "EvviTiaObserver";
    }

    @Override
    public void loginStatusChange(boolean isLogin) {

        DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        // A logout sends null, so JS can read a null payload as "no user". A login sends the
        // current user info held by QDConfigManager.
        jsModule.emit("QDUserInfoChange", isLogin ? MManagerCenter.getManager(QDConfigManager.class).getUserInfo() : null);
    }
}
