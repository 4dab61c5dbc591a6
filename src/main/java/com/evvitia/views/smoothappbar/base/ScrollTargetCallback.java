/*
 * Maps a given target View to the View that callback returns.
 */
package com.evvitia.views.smoothappbar.base;

import android.view.View;

public interface ScrollTargetCallback {
    View callback(View targetView);
}
