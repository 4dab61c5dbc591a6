/*
 * Computes spacing for each item in a two-column staggered grid, reading all sizes from the
 * DoubleColumnRefreshView styleable at construction. getItemOffsets gives each item a top gap,
 * larger for first-row items and reduced for one configurable position. Items that fill a single
 * column get equal left and right gaps. The bottom offset is always zero and nothing is drawn.
 */
package com.evvitia.widget.feedrecyclerview;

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

/**
 * @Description : 双列瀑布流item间距统一设置
 **/
public class DoubleColumnItemDecoration extends RecyclerView.ItemDecoration {
    private static final String QDTAG = "DoubleColumnItemDecoration";
    /**
     * 格子上面 marginTop
     */
    private int cellMarginTop;
    /**
     * recyclerview  左右 两边的padding
     */
    private int RecyclerViewPaddingBothSide;
    /**
     * cell  每列之间的间距
     */
    private int cellHorizontalPadding;
    /**
     * cell  每行之间的间距
     */
    private int cellVerticalPadding;

    /*
     * 指定位置的item调整其顶部间距
     */
    private int mSpecialIndex;
    private int mSpecialDimenssion;

    public DoubleColumnItemDecoration(Context context, AttributeSet attr) {
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.DoubleColumnRefreshView);
        cellMarginTop = a.getDimensionPixelOffset(R.styleable.DoubleColumnRefreshView_doubleColumnCellMarginTop, 0);
        RecyclerViewPaddingBothSide = a.getDimensionPixelOffset(R.styleable.DoubleColumnRefreshView_doubleColumnBothSidePadding, 0);
        cellHorizontalPadding = a.getDimensionPixelOffset(R.styleable.DoubleColumnRefreshView_doubleColumnCellHorizontalPadding, 0);
        cellVerticalPadding = a.getDimensionPixelOffset(R.styleable.DoubleColumnRefreshView_doubleColumnVerticalCellPadding, 0);

        // Defaults to -1 when unset; positions of laid-out items start at 0, so then no item is
        // adjusted.
        mSpecialIndex = a.getInt(R.styleable.DoubleColumnRefreshView_doubleColumnSpecialIndex, -1);
        mSpecialDimenssion = a.getDimensionPixelOffset(R.styleable.DoubleColumnRefreshView_doubleColumnSpecialDimension, 0);
        // Released once all values are copied into fields; the TypedArray must not be read after
        // this.
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        // Assumes the RecyclerView uses a StaggeredGridLayoutManager; params from any other layout
        // manager make this cast throw.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
        int bottom = 0;
        int top = 0;
        int left = 0;
        int right = 0;

        int itemPosition = lp.getViewLayoutPosition();
        int currentSpanIndex = lp.getSpanIndex(); //第几个占位
        boolean isFull = lp.isFullSpan(); //是否占据所有列
        QLog.w(QDTAG, "itemPosition:" + itemPosition + ", SpanIndex:" + currentSpanIndex + ", isFull:" + isFull);


        top = cellVerticalPadding;
        // First-row test: position 0, or position 1 when it sits in the second column (span index
        // 1). If item 0 spans both columns, item 1 lands in span 0 and gets cellVerticalPadding
        // instead.
        if (itemPosition == 0 || (itemPosition == 1 && currentSpanIndex == 1)) {// 双列第一行的条目
            top = cellMarginTop;
        }

        if (mSpecialIndex == itemPosition) {
            // Subtracted after the first-row choice. Example: cellVerticalPadding 8px and
            // mSpecialDimenssion 20px give the special item a top of 8 - 20 = -12, pulling it up
            // over the item above.
            top -= mSpecialDimenssion;
        }

        //  未占满整行的条目左右留间距
        if (!isFull) {
            // Each half-width item gets this padding on both sides, so two neighbouring columns
            // are separated by twice cellHorizontalPadding; full-span items get no side offset.
            left = cellHorizontalPadding;
            right = cellHorizontalPadding;
        }

        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }


    /**
     * Takes effect the next time getItemOffsets runs for the items.
     */
    public void setSpecialIndex(int mSpecialIndex) {
        this.mSpecialIndex = mSpecialIndex;
    }

    /**
     * A raw pixel value, used unscaled like the attribute value read in the constructor.
     */
    public void setSpecialDimenssion(int mSpecialDimenssion) {
        this.mSpecialDimenssion = mSpecialDimenssion;
    }
}
