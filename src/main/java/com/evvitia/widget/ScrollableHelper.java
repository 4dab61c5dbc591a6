package com.evvitia.widget;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

/**
 * Tracks the scrolling view of the page ScrollableLayout currently shows, so the layout knows
 * when that view is at its top and can hand a fling on to it.
 */
public class ScrollableHelper {

    /**
     * A page of ScrollableLayout; returns the view that scrolls its content, or null.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when the current page cannot scroll further up, or has no scrolling view.
     */
    boolean isTop() {
        View view = getScrollableView();
        return view == null || !ViewCompat.canScrollVertically(view, -1);
    }

    /**
     * Continues a fling in the current page's scrolling view (positive velocity scrolls up).
     */
    void fling(int velocityY) {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        }
    }
}
