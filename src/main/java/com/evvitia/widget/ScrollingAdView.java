/*
 * Draws its image scaled to fill one axis of the view and shifts it along that axis by a ratio
 * from 0 to 1, so the picture seems to scroll at its own pace while its list item moves. On layout
 * or attach it walks up to the nearest RecyclerView and a ViewPager above that list, then listens
 * to the list's scrolls and to the app bar offset manager. Both sources call onScroll, which turns
 * the item's position into a ratio. setOffsetRatio stores the ratio and redraws, and onDraw
 * rebuilds the image matrix from it on each draw.
 */
package com.evvitia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.FloatRange;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.evvitia.controller.MainAppBarLayoutOffsetListener;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可以滚动的
 */
public class ScrollingAdView extends AppCompatImageView implements MainAppBarLayoutOffsetListener.OnMainAppBarLayoutOffsetChangeListener {

    /**
     * HORIZONTAL/VERTICAL and WHOLE/HOVER reuse the values 0 and 1, so each pair only means
     * something to its own setter and attribute. onDraw treats any orientation other than VERTICAL
     * as horizontal.
     */
    public static final int HORIZONTAL = 0x1;
    public static final int VERTICAL = 0x0;
    public static final int WHOLE = 0x0;
    public static final int HOVER = 0x1;
    /**
     * Read only by onDraw. onScroll's WHOLE branch does not clamp, so it can store values outside
     * 0..1.
     */
    private float mOffsetRatio = 0.0f; // 代表开始时的offset正常为0 ～ 1

    private int mOrientation = VERTICAL;
    private int mScrollMode = HOVER;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    /**
     * The RecyclerView's direct child that contains this view, set by getRecyclerView. onScroll
     * does nothing while it is null.
     */
    private View itemView;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // x - 水平方式滚动的距离(向左滚为正值代表滚动),
        // y - 竖直方向滚动距离(向上滚为正值代表滚动)
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // dx and dy are ignored. The offset passed on is the ViewPager's current y, and the
            // item's own position is read inside onScroll.
            onScroll((int) viewPager.getY());

        }
    };

    @IntDef({VERTICAL, HORIZONTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    @IntDef({WHOLE, HOVER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollMode {
    }

    public ScrollingAdView(Context context) {
        super(context);
        init(null);
    }

    public ScrollingAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ScrollingAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // onDraw positions the image only through the image matrix, which ImageView applies only
        // in MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 禁用硬件加速
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollingAdView, 0, 0);
            // When there are no attributes or one is missing, the defaults are VERTICAL and HOVER,
            // matching the field initialisers.
            mOrientation = a.getInt(R.styleable.ScrollingAdView_scrollingAdOrientation, VERTICAL);
            mScrollMode = a.getInt(R.styleable.ScrollingAdView_scrollingAdScrollMode, HOVER);
            a.recycle();

        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Whatever scale type is requested is replaced by MATRIX, so onDraw's matrix keeps taking
        // effect.
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setOffsetRatio(@FloatRange(from = 0.0f, to = 1.0f) float offset) {
        // Exact float comparison skips invalidate for a repeated ratio, so scroll events that do
        // not move the item cause no redraw.
        if (mOffsetRatio != offset) {
            mOffsetRatio = offset;
            invalidate();
        }
    }

    public void setOrientation(@OrientationMode int orientation) {
        mOrientation = orientation;
        invalidate();
    }

    public void setScrollMode(@ScrollMode int scrollMode) {
        mScrollMode = scrollMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int intrinsicWidth = getDrawable().getIntrinsicWidth();
            int intrinsicHeight = getDrawable().getIntrinsicHeight();

            // 默认的偏移
            float dx = 0;
            float dy = 0;
            float scale;

            // Vertical example: in a 300x200 content area with a 150x400 image, scale = 300/150 =
            // 2, so the scaled image is 800 tall.
            if (mOrientation == VERTICAL) {
                // 让图片宽度等于视图宽度, 视图宽度除以图片宽度就是缩放比例
                scale = (float) viewWidth / intrinsicWidth;
                if (mScrollMode == WHOLE) {
                    // WHOLE slides the whole image through the view. With 200 and 800: ratio 0
                    // gives dy 200 (image just below the view), and ratio 1 gives 200 - 1000 =
                    // -800 (image just above).
                    dy = viewHeight - (viewHeight + intrinsicHeight * scale) * mOffsetRatio;
                } else if (mScrollMode == HOVER) {
                    // HOVER keeps the view covered. With 200 and 800: ratio 0 gives dy 0 (top
                    // edges aligned), and ratio 1 gives -600 (bottom edges aligned).
                    dy = (viewHeight - intrinsicHeight * scale) * mOffsetRatio;
                }
            } else {
                // Horizontal mirrors the vertical case: the height is fitted and dx moves along
                // the width with the same formulas.
                scale = (float) viewHeight / intrinsicHeight;
                if (mScrollMode == WHOLE) {
                    dx = viewWidth - (viewWidth + intrinsicWidth * scale) * mOffsetRatio;
                } else if (mScrollMode == HOVER) {
                    dx = (viewWidth - intrinsicWidth * scale) * mOffsetRatio;
                }
            }

            // setScale replaces what the matrix held, so scale and translation never build up
            // across draws. The translation is applied after scaling, so dx and dy are in view
            // pixels.
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        super.onDraw(canvas);
    }

    /**
     * 向上查找最近的RecyclerView, 并记录它的直接子view
     *
     * @param viewGroup parent
     * @param itemView children
     * @return recyclerView
     */
    private RecyclerView getRecyclerView(ViewGroup viewGroup, View itemView) {
        if (viewGroup == null) return null;
        // itemView is the child one level below viewGroup on the way up. When a RecyclerView is
        // reached, it is that list's direct child holding this view; on the first call it is this
        // view itself.
        if (viewGroup instanceof RecyclerView) {
            this.itemView = itemView;
            return (RecyclerView) viewGroup;
        }
        ViewParent parent = viewGroup.getParent();
        if (parent instanceof ViewGroup) {
            return getRecyclerView(((ViewGroup) parent), viewGroup);
        }
        return null;
    }

    private ViewPager getViewPager(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        // The search starts at the list itself, so the ViewPager found is either the list or one
        // of its ancestors.
        if (viewGroup instanceof ViewPager) {
            return (ViewPager) viewGroup;
        }
        ViewParent parent = viewGroup.getParent();
        if (parent instanceof ViewGroup) {
            return getViewPager(((ViewGroup) parent));
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Binding runs on every layout pass, so the list and pager are looked up again each time.
        bindToRecyclerView();
    }

    /**
     * onScroll
     *
     * @param viewPagerOffset viewPager y轴偏移
     */
    private void onScroll(int viewPagerOffset) {
        if (itemView == null) return;
        float itemY = itemView.getY();
        // The item's top relative to the list plus the offset passed in, which is the pager y or
        // the app bar offset.
        float startOffset = itemY + viewPagerOffset;
        if (mScrollMode == WHOLE) {
            // WHOLE example: with a list 1000 tall and an item 200 tall, an item at -200 gives
            // 0/1200 = 0, and an item at 1000 gives 1200/1200 = 1.
            float offset = startOffset + itemView.getMeasuredHeight();
            float max = recyclerView.getMeasuredHeight() + itemView.getMeasuredHeight();
            float percent = offset / max;
            setOffsetRatio(percent);
        } else if (mScrollMode == HOVER) {
            // HOVER example: max = 1000 - 200 = 800, so an item at 400 gives 0.5. Positions past
            // either end are clamped to 0 or 1.
            float max = recyclerView.getMeasuredHeight() - itemView.getMeasuredHeight();

            if (startOffset >= max) {
                setOffsetRatio(1);
            } else if (startOffset <= 0) {
                setOffsetRatio(0);
            } else {
                setOffsetRatio(startOffset / max);
            }
        }
    }

    private void bindToRecyclerView() {
        // The search starts at the parent with this view as the child, so a view placed directly
        // in the list uses itself as itemView.
        recyclerView = getRecyclerView(((ViewGroup) getParent()), this);
        viewPager = getViewPager(recyclerView);
        // Both a list and a pager above it are required. Otherwise no listener is registered and
        // the ratio stays as it was.
        if (recyclerView == null || viewPager == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only lists whose layout manager is a LinearLayoutManager or a subclass are followed.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        int[] loc = new int[2];
        recyclerView.getLocationInWindow(loc);

        // Removing before adding keeps one registration, since onLayout and onAttachedToWindow
        // both call this method repeatedly.
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);

        // This view registers on every bind and unregisters in onDetachedFromWindow.
        MManagerCenter.getManager(MainAppBarLayoutOffsetListener.class).addListener(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindToRecyclerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            // Detaching removes both scroll sources, so callbacks stop reaching this view once it
            // leaves the window.
            recyclerView.removeOnScrollListener(onScrollListener);
        }
        MManagerCenter.getManager(MainAppBarLayoutOffsetListener.class).removeListener(this);
    }

    @Override
    public void onAppBarOffsetChanged(int verticalOffset) {
        // The app bar offset takes the place of the pager y as the offset added to the item
        // position.
        onScroll(verticalOffset);
    }
}
