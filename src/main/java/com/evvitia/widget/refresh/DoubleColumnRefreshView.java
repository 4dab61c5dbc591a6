/*
 * Presents the inherited recycler list as a two-column vertical staggered grid, with a footer and
 * an item decoration configured from the view's XML attributes.
 */
package com.evvitia.widget.refresh;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.evvitia.widget.feedrecyclerview.DoubleColumnItemDecoration;
import com.evvitia.widget.recycler.Model;

public class DoubleColumnRefreshView<T extends Model.ItemData, VH extends Model.BaseViewHolder<T>> extends SingleColumnRefreshView<T, VH> {
    /**
     * Created in buildViewRes, so it is null until that method runs; getItemDecoration returns it
     * as is.
     */
    private DoubleColumnItemDecoration mItemDecoration;

    public DoubleColumnRefreshView(Context context) {
        super(context);
    }

    public DoubleColumnRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void buildViewRes(AttributeSet attributeSet) {
        mItemDecoration = new DoubleColumnItemDecoration(getContext(), attributeSet);
        // Two vertical spans, so items of different heights pack into columns of uneven length.
        mLinearRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mLinearRecyclerView.addFooterView(getFooterView(getContext()));
        mLinearRecyclerView.addItemDecoration(mItemDecoration);
    }

    public DoubleColumnItemDecoration getItemDecoration() {
        return mItemDecoration;
    }
}
