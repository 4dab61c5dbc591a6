/*
 * Contract for a fragment that exposes the view it scrolls and reacts to app bar offset changes.
 */
package com.evvitia.widget.smoothappbar.base;

import android.view.View;

import com.evvitia.widget.smoothappbar.SmoothAppBarLayout;

public interface ObservableFragment {
    View getScrollTarget();
    boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View view,
                            int offset);
}
