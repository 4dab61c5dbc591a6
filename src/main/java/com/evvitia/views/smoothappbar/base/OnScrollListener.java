/*
 * Reports a scroll change on a target view: dir and past values per axis, plus an immediate flag.
 */
package com.evvitia.views.smoothappbar.base;

import android.view.View;

public interface OnScrollListener {
    void onScrollChanged(View target, int dirX, int dirY, int pastX, int pastY, boolean immediate);
}
