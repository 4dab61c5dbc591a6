/*
 * Maps one view to another view through a single callback method.
 */
package com.evvitia.widget.smoothappbar.base;

import android.view.View;

public interface ScrollTargetCallback {
    View callback(View view);
}
