/*
 * Stand-in (lives in stubs/) for cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener
 * (no registry serves it). A scroll listener that reports reaching the top or the bottom of the
 * list, judged with the layout manager given to the constructor (linear, grid or staggered grid).
 * Each edge is reported once per arrival: scrolling away and back reports it again. Layout passes
 * (no scroll movement) report nothing.
 */
package cn.iwgang.familiarrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class FamiliarRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager mLayoutManager;
    private boolean mAtTop;
    private boolean mAtBottom;

    public FamiliarRecyclerViewOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int delta = dy != 0 ? dy : dx;
        if (delta == 0 || mLayoutManager == null) {
            return;
        }
        int itemCount = mLayoutManager.getItemCount();
        boolean vertical = mLayoutManager.canScrollVertically();

        boolean atTop = firstVisiblePosition() == 0
                && !(vertical ? recyclerView.canScrollVertically(-1) : recyclerView.canScrollHorizontally(-1));
        boolean atBottom = itemCount > 0 && lastVisiblePosition() >= itemCount - 1;

        if (delta < 0 && atTop && !mAtTop) {
            onScrolledToTop();
        }
        if (delta > 0 && atBottom && !mAtBottom) {
            onScrolledToBottom();
        }
        mAtTop = atTop;
        mAtBottom = atBottom;
    }

    private int firstVisiblePosition() {
        if (mLayoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
        }
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(null);
            int min = RecyclerView.NO_POSITION;
            for (int position : positions) {
                if (position != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || position < min)) {
                    min = position;
                }
            }
            return min;
        }
        return RecyclerView.NO_POSITION;
    }

    private int lastVisiblePosition() {
        if (mLayoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }
}
