/*
 * Keeps a persistent map from image URL to an int height, returning 0 for URLs never stored.
 */
package com.evvitia.ui.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores image heights per URL in the private preferences file "MYINFO".
 */
public class FeedbackImageHeightShared {
    public final static String MYINFO = "MYINFO";
    private SharedPreferences mDiskStorage;

    public FeedbackImageHeightShared(Context context) {
        mDiskStorage = context.getSharedPreferences(MYINFO, Context.MODE_PRIVATE);
    }

    public int get(String url) {
        return mDiskStorage.getInt(url, 0);
    }

    public void set(String url, int height) {
        // commit writes synchronously, blocking the calling thread until the value is saved.
        mDiskStorage.edit().putInt(url, height).commit();
    }
}
