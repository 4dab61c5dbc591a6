package com.evvitia.widget.ptf;

import android.view.View;

/**
 * Decides whether a pull may start refreshing, and starts the refresh.
 */
public interface PtrHandler {
    /**
     * When refresh begin
     */
    void onRefreshBegin(final PtrFrameLayout frame);
    /**
     * check can do refresh or not. For example the content is empty or the first child is in view.
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);
}
