/*
 * Sets spacing around cells of a two-column staggered grid. The constructor reads four dimension
 * offsets from the DoubleColumnRefreshView styleable once. getItemOffsets then uses them for each
 * child on every layout pass, so the values stay fixed for the decoration's lifetime.
 */
package com.evvitia.views.feedrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.evvitia.ui.R;
import com.ixdaro.log.QLog;

public class DoubleColumnItemDecoration extends RecyclerView.ItemDecoration {
    private static final String QDTAG=DoubleColumnItemDecoration.class.getSimpleName();
    private int RecyclerViewPaddingBothSide;
    private int cellMarginTop;
    private int cellHorizontalPadding;
    private int cellVerticalPadding;

    public DoubleColumnItemDecoration(Context context, AttributeSet attrs) {

        // indices into the DoubleColumnRefreshView styleable
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DoubleColumnRefreshView);
        // Index 3 feeds the first-row top margin, index 2 the both-side padding, index 0 the
        // horizontal padding and index 1 the vertical padding; any attribute left unset yields 0.
        cellMarginTop = t.getDimensionPixelOffset(3,0);
        RecyclerViewPaddingBothSide= t.getDimensionPixelOffset(2,0);
        cellHorizontalPadding=t.getDimensionPixelOffset(0,0);
        cellVerticalPadding=t.getDimensionPixelOffset(1,0);

        // The TypedArray is done with once the four values are copied into fields, so it is
        // released here.
        t.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //得到itemPosition
        StaggeredGridLayoutManager.LayoutParams sglp =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Layout position, span index and full-span flag all come from the staggered grid's params
        // and drive every branch below.
        int itemPosition = sglp.getViewLayoutPosition();
        boolean isFull=sglp.isFullSpan();
        int spanIndex=sglp.getSpanIndex();
        // Logs every offset query at warning level, so it fires for each child on each layout
        // pass.
        QLog.w(QDTAG,"itemPosition:"+itemPosition+", SpanIndex:"+spanIndex+", isFull:"+isFull);

        int _top,_left=0,_right=0,_bottom=0;
        // Only the items of the first row get cellMarginTop; every other item gets cellVerticalPadding.
        // The bottom is always 0.
        if (itemPosition==0 || (itemPosition==1 && spanIndex==1)){
            _top=cellMarginTop;
        }else {
            _top=cellVerticalPadding;
        }

        // A full-span child, such as one that fills the whole row, gets no side offsets; each
        // child in one column gets cellHorizontalPadding on both sides.
        if (isFull!=true){
            _left=cellHorizontalPadding;
            _right=cellHorizontalPadding;
        }

        outRect.set(_left,_top,_right,_bottom);
    }
}
