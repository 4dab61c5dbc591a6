/*
 * Splits each gesture between moving the layout and passing events to its children. Vertical moves
 * go to the header offset while it can absorb them; the children are cancelled meanwhile and get a
 * fresh down when it cannot. A release while self-scrolling starts a Scroller fling that
 * computeScroll steps and, once an upward fling passes the header, hands to the page through the
 * helper.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the content does. The
 * layout is measured taller than its parent by the header height, so once the header has scrolled
 * out (scrollY == maxY) the rest fills the screen. An upward drag first collapses the header and
 * then goes to the page; a downward drag scrolls the page to its top and then expands the header.
 * Horizontal drags are left to the children (the ViewPager).
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Pages register their scrolling view here through getHelper; with none registered isTop is
     * true, so a downward drag always expands the header.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private View mHeadView;
    /**
     * Header height from onMeasure, 0 without children, in which case the layout never scrolls
     * itself. mCurY mirrors scrollY and changes only in scrollTo.
     */
    private int mMaxY = 0;
    private int mCurY = 0;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mVerticalDrag;
    private boolean mHorizontalDrag;
    /**
     * True while this layout moves itself; the children were sent a cancel and get no events.
     */
    private boolean mSelfScrolling;
    private boolean mFlingUp;

    private OnScrollListener mOnScrollListener;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mHeadView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeadView != null) {
            // An unspecified height lets the header take its full natural height, whatever the
            // parent allows.
            measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = mHeadView.getMeasuredHeight();
        }
        // With an 800 px parent and a 200 px header the layout is exactly 1000 px, so once scrollY
        // reaches 200 the 800 px below the header fill the view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mVerticalDrag = false;
                mHorizontalDrag = false;
                mSelfScrolling = false;
                // Stops a running fling so a touch catches the moving content.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mVerticalDrag && !mHorizontalDrag) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    // With a touch slop of 8, dx 20 and dy 5 lock the gesture horizontal, so the
                    // vertical branch never runs and the pager keeps every event.
                    if (dx > mTouchSlop && dx > dy) {
                        mHorizontalDrag = true;
                    } else if (dy > mTouchSlop && dy > dx) {
                        mVerticalDrag = true;
                    }
                }
                if (mVerticalDrag) {
                    // Positive when the finger moves up: mLastY 500 and y 470 give 30, moving the
                    // header 30 px further away.
                    int deltaY = (int) (mLastY - y);
                    boolean selfScroll = (deltaY > 0 && mCurY < mMaxY) || (deltaY < 0 && mCurY > 0 && mHelper.isTop());
                    if (selfScroll) {
                        if (!mSelfScrolling) {
                            mSelfScrolling = true;
                            // Children get one cancel so they drop presses and their own drags;
                            // later moves return before reaching them.
                            dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        scrollBy(0, deltaY);
                        mLastY = y;
                        return true;
                    } else if (mSelfScrolling) {
                        // The header reached an end: the page takes over from here.
                        mSelfScrolling = false;
                        // The children were cancelled, so they need a new down at the current
                        // point before this move reaches them below.
                        dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSelfScrolling = mSelfScrolling;
                if (wasSelfScrolling && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so that, as with deltaY, a positive value moves toward maxY.
                    int velocityY = -(int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        mFlingUp = velocityY > 0;
                        // An upward fling gets no upper bound so it can run past maxY, where
                        // computeScroll hands the rest to the page; a downward one stops within 0
                        // to maxY.
                        mScroller.fling(0, mCurY, 0, velocityY, 0, 0, 0, mFlingUp ? Integer.MAX_VALUE : mMaxY);
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                mSelfScrolling = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // A gesture this layout moved itself ends here; its children saw a cancel and
                // never get the up.
                if (wasSelfScrolling) {
                    return true;
                }
                break;
        }
        // Returning true keeps the whole gesture coming to this layout even when no child takes
        // the down.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void dispatchToChildren(MotionEvent ev, int action) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            if (mFlingUp && currY >= mMaxY) {
                // The header is gone: the rest of the fling scrolls the page.
                scrollTo(0, mMaxY);
                int velocity = (int) mScroller.getCurrVelocity();
                mScroller.forceFinished(true);
                mHelper.fling(velocity);
                return;
            }
            // Otherwise the layout follows the scroller and asks for another frame until it stops.
            scrollTo(0, currY);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, mCurY + y);
    }

    /**
     * Keeps the offset within [0, maxY] and reports every change to the scroll listener.
     */
    @Override
    public void scrollTo(int x, int y) {
        // mCurY 190, maxY 200 and a delta of 30 give 220, which is clamped to 200.
        if (y > mMaxY) {
            y = mMaxY;
        }
        if (y < 0) {
            y = 0;
        }
        boolean changed = y != mCurY;
        mCurY = y;
        super.scrollTo(0, y);
        if (changed && mOnScrollListener != null) {
            mOnScrollListener.onScroll(y, mMaxY);
        }
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }
}
