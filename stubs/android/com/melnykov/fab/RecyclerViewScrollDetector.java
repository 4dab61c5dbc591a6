/*
 * Stand-in (lives in stubs/) for com.melnykov.fab.RecyclerViewScrollDetector of floatingactionbutton
 * 1.3.0. The served jar holds the same class package-private, so app code cannot subclass it; this
 * public copy must come before that jar on the classpath. It keeps the members FloatingActionButton's
 * own RecyclerViewScrollDetectorImpl uses (the no-arg constructor, setScrollThreshold, onScrolled,
 * onScrollUp/onScrollDown), so the FAB keeps working with it.
 */
package com.melnykov.fab;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
    private int mScrollThreshold;

    public RecyclerViewScrollDetector() {
    }

    /** Content moved up (finger swiped up, dy > 0) by more than the threshold. */
    public abstract void onScrollUp();

    /** Content moved down (dy < 0) by more than the threshold. */
    public abstract void onScrollDown();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Steps of at most the threshold (0 unless set) are ignored, so a layout pass (dy 0)
        // reports nothing.
        if (Math.abs(dy) > mScrollThreshold) {
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }
}
