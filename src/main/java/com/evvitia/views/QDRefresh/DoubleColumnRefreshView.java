/*
 * Two-column variant of SingleColumnRefreshView. It keeps the parent's behaviour and changes only
 * how the inner recycler view is laid out. The columns are staggered, so cells of different
 * heights pack without leaving gaps. Spacing comes from a DoubleColumnItemDecoration built from
 * the same XML attributes given to this view.
 */
package com.evvitia.views.QDRefresh;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.evvitia.views.Recycler.Model;
import com.evvitia.views.feedrecyclerview.DoubleColumnItemDecoration;

public class DoubleColumnRefreshView<T extends Model.ItemData, VH extends Model.BaseViewHolder<T>> extends SingleColumnRefreshView<T, VH> {

    public DoubleColumnRefreshView(Context context) {
        super(context);
    }

    public DoubleColumnRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildViewRes(AttributeSet attrs) {
        // Two spans in a vertical stack; DoubleColumnItemDecoration casts each child's layout
        // params to StaggeredGridLayoutManager.LayoutParams, so this manager must stay a staggered
        // grid.
        mLinearRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mLinearRecyclerView.addFooterView(getFooterView(getContext()));
        // Passing this view's attrs lets spacing set in its XML reach the decoration.
        mLinearRecyclerView.addItemDecoration(new DoubleColumnItemDecoration(getContext(), attrs));
    }
}
