/*
 * Stand-in (lives in stubs/) for Google Analytics' Tracker: hits are written to logcat, not sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("GAv4", screenName + " " + hit);
    }
}
