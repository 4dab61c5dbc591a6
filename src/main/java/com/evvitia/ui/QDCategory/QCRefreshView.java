/*
 * A QDRefreshRecyclerView whose inner RecyclerView lays items out in a two-column vertical
 * staggered grid, with the default item animator and QCItemDecoration spacing. The remaining
 * methods forward to the base class or to the inner RecyclerView.
 */
package com.evvitia.ui.QDCategory;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.evvitia.ui.ui.views.QDRefreshRecyclerView;

public class QCRefreshView extends QDRefreshRecyclerView {
    public QCRefreshView(Context context) {
        super(context);
    }

    public QCRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configRecyclerLayoutManager(RecyclerView recyclerView) {
        // This two-column grid is the one QCItemViewController.isItemFullSpan refers to: full-span
        // items cover both columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new QCItemDecoration(getContext()));

    }

    /**
     * Only the second flag is passed on, to the one-argument hasMoreLoadData.
     */
    public void hasMoreLoadData(boolean hasMoreRefreshData,
                                boolean hasMoreLoadData) {
        hasMoreLoadData(hasMoreLoadData);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }
}
