/*
 * Exposes to React Native a native view named "QDRNBackButton" whose tap closes the page hosting
 * it. Each instance is a SizeMonitoringFrameLayout with a click listener. Because this is a
 * ViewGroupManager, React children can be placed inside it to form the visible button.
 */
package com.evvitia.react;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.SizeMonitoringFrameLayout;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.evvitia.controller.ActivityController;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDRNBackButtonManager extends ViewGroupManager<ViewGroup> {

    @Override
    protected ViewGroup createViewInstance(ThemedReactContext reactContext){

        SizeMonitoringFrameLayout viewGroup = new SizeMonitoringFrameLayout(reactContext);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view was built with a ThemedReactContext in createViewInstance, so its
                // context can be cast back to one.
                ThemedReactContext reactContext = (ThemedReactContext) v.getContext();
                Activity currentActivity =  reactContext.getCurrentActivity();
                if(currentActivity != null){
                    currentActivity.finish();
                }else {
                    Activity topActivity = MManagerCenter.getManager(ActivityController.class).getTopActivity();
                    if(topActivity instanceof QDReactActivity){
                        topActivity .finish();
                    }
                }
            }
        });
        return viewGroup;
    }

    @Override
    public String getName() {
        return "QDRNBackButton";
    }
}
