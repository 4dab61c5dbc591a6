package com.evvitia.ui;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes in a native library built only for Android's ABIs, which the test JVM can't load. Its
 * views ask this class whether a resource is a GIF; the app's loading art is PNG, for which the library answers
 * no and the view shows the resource as a plain ImageView does. This answers no without the native decoder.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
