/*
 * Callback for offset changes of a SmoothAppBarLayout, with a flag telling whether the change was
 * vertical.
 */
package com.evvitia.widget.smoothappbar.base;

import com.evvitia.widget.smoothappbar.SmoothAppBarLayout;

public interface OnOffsetChangedListener {
    void onOffsetChanged(SmoothAppBarLayout appBarLayout, int verticalOffset,
                         boolean isVertical);
}
