/*
 * Receives a view's new and previous scroll positions, plus whether the scroll came from the user.
 */
package com.evvitia.widget.smoothappbar.base;

import android.view.View;

public interface OnScrollListener {
    public void onScrollChanged(View v, int x, int y, int oldx, int oldy,
                                boolean fromUser);
}
