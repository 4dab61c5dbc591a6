/*
 * Receives a SmoothAppBarLayout's vertical offset together with an immediate flag.
 */
package com.evvitia.views.smoothappbar.base;

import com.evvitia.views.smoothappbar.SmoothAppBarLayout;

public interface OnOffsetChangedListener {
    void onOffsetChanged(SmoothAppBarLayout layout, int verticalOffset, boolean immediate);

}
