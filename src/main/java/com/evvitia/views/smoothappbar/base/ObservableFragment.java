/*
 * Lets a fragment give the view it scrolls and handle SmoothAppBarLayout offset changes, returning
 * a boolean.
 */
package com.evvitia.views.smoothappbar.base;

import android.view.View;

import com.evvitia.views.smoothappbar.SmoothAppBarLayout;

public interface ObservableFragment {
    View getScrollTarget();
    boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View target, int verticalOffset);
}
