package com.evvitia.widget.ptf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame holding a header view and one content view. Pulling the content down
 * from its top moves both down and reveals the header; releasing past the refresh offset starts
 * a refresh, which lasts until refreshComplete() is called.
 * <p>
 * The content is the first child that is not the header, whether it comes from XML or is added
 * in code.
 */
public class PtrFrameLayout extends ViewGroup {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    /**
     * The header moves by the finger distance divided by this, so pulls feel heavier.
     */
    private static final float RESISTANCE = 1.7f;
    private static final int DURATION_TO_HEADER = 200;
    private static final int DURATION_TO_CLOSE = 300;

    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight;

    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();

    private byte mStatus = PTR_STATUS_INIT;
    private int mCurrentPos = 0;
    private int mLastPos = 0;

    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mLoadingMinTime = 500;
    private long mLoadingStartTime = 0;
    private boolean mDisableWhenHorizontalMove = false;

    private final int mTouchSlop;
    private final ScrollChecker mScrollChecker;

    private boolean mIsUnderTouch = false;
    private boolean mIsBeingDragged = false;
    private boolean mPreventForHorizontal = false;
    private float mDownX;
    private float mDownY;
    private float mLastMoveY;
    private float mTouchX;

    private final Runnable mPerformRefreshCompleteDelay = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScrollChecker = new ScrollChecker();
    }

    /**
     * Replaces any earlier header. A header without layout params gets full width and its own
     * height.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        if (!mPtrUIHandlers.contains(ptrUIHandler)) {
            mPtrUIHandlers.add(ptrUIHandler);
        }
    }

    /**
     * A refresh shorter than this many milliseconds is held until the time has passed, so the
     * loading state is always visible for a moment.
     */
    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    /**
     * Pull distance, as a part of the header height, past which a release starts a refresh. For
     * example 0.4 with a 100 px header refreshes once the content is 40 px down.
     */
    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * When set, a gesture that starts sideways is left to the children (for example a banner or
     * a pager inside the content) and never pulls the header.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Starts a refresh without a pull. With atOnce the header jumps open, otherwise it scrolls
     * open. Does nothing unless the frame is idle.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT || mHeaderView == null) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        performRefresh();
        if (atOnce) {
            movePosTo(mHeaderHeight);
        } else {
            mScrollChecker.tryToScrollTo(mHeaderHeight, DURATION_TO_CLOSE);
        }
    }

    /**
     * Ends the running refresh and closes the header, waiting first for the rest of the loading
     * minimum time.
     */
    public void refreshComplete() {
        long delay = mLoadingMinTime - (System.currentTimeMillis() - mLoadingStartTime);
        removeCallbacks(mPerformRefreshCompleteDelay);
        if (delay <= 0) {
            performRefreshComplete();
        } else {
            postDelayed(mPerformRefreshCompleteDelay, delay);
        }
    }

    private void performRefreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // While the finger is down the header stays; the release closes it.
        if (!mIsUnderTouch) {
            if (mCurrentPos == 0) {
                tryToNotifyReset();
            } else {
                tryScrollBackToTop();
            }
        }
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        mLoadingStartTime = System.currentTimeMillis();
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Called when the finger leaves after the header was pulled. Past the refresh offset a
     * refresh starts and the header stays open at its own height; otherwise it closes.
     */
    protected void onRelease() {
        if (mStatus == PTR_STATUS_LOADING) {
            if (mCurrentPos > mHeaderHeight) {
                mScrollChecker.tryToScrollTo(mHeaderHeight, DURATION_TO_HEADER);
            }
            return;
        }
        if (mStatus == PTR_STATUS_PREPARE && mCurrentPos >= getOffsetToRefresh()) {
            performRefresh();
            mScrollChecker.tryToScrollTo(mHeaderHeight, DURATION_TO_HEADER);
        } else {
            tryScrollBackToTop();
        }
    }

    protected void tryScrollBackToTop() {
        if (mCurrentPos == 0) {
            tryToNotifyReset();
        } else {
            mScrollChecker.tryToScrollTo(0, DURATION_TO_CLOSE);
        }
    }

    private int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    /**
     * Back at the top after a pull or a finished refresh, the handlers reset and the frame is
     * idle again. A running refresh is left alone.
     */
    private void tryToNotifyReset() {
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mCurrentPos == 0) {
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIReset(this);
            }
            mStatus = PTR_STATUS_INIT;
        }
    }

    private View getContentView() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private boolean canDoRefresh() {
        return mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mHeaderView == null || getContentView() == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsUnderTouch = true;
                mIsBeingDragged = false;
                mPreventForHorizontal = false;
                mDownX = e.getX();
                mDownY = e.getY();
                mLastMoveY = e.getY();
                mTouchX = e.getX();
                mScrollChecker.abort();
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                mTouchX = e.getX();
                if (!mIsBeingDragged) {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (mDisableWhenHorizontalMove && mCurrentPos == 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mPreventForHorizontal = true;
                    }
                    if (mPreventForHorizontal || Math.abs(dy) < mTouchSlop) {
                        mLastMoveY = e.getY();
                        return super.dispatchTouchEvent(e);
                    }
                    // An open header is moved either way; a closed one only opens downwards from
                    // a content that is at its top.
                    if (mCurrentPos == 0 && (dy < 0 || !canDoRefresh())) {
                        mLastMoveY = e.getY();
                        return super.dispatchTouchEvent(e);
                    }
                    mIsBeingDragged = true;
                    mLastMoveY = e.getY();
                    sendCancelEvent(e);
                    return true;
                }
                float offsetY = (e.getY() - mLastMoveY) / RESISTANCE;
                mLastMoveY += (int) offsetY * RESISTANCE;
                movePosTo(Math.max(0, mCurrentPos + (int) offsetY));
                if (mCurrentPos == 0 && offsetY < 0) {
                    // Pushed back to the top: the rest of the gesture scrolls the content again.
                    mIsBeingDragged = false;
                    mDownX = e.getX();
                    mDownY = e.getY();
                    sendDownEvent(e);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsUnderTouch = false;
                boolean dragged = mIsBeingDragged;
                mIsBeingDragged = false;
                if (mCurrentPos > 0) {
                    onRelease();
                } else {
                    // A pull pushed back to the top under the finger ends here.
                    tryToNotifyReset();
                }
                // The children had a cancel when the drag started, so they get no release.
                if (dragged) {
                    return true;
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private void sendCancelEvent(MotionEvent source) {
        MotionEvent e = MotionEvent.obtain(source);
        e.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    private void sendDownEvent(MotionEvent source) {
        MotionEvent e = MotionEvent.obtain(source);
        e.setAction(MotionEvent.ACTION_DOWN);
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Moves header and content so that the content top sits at the given offset, and tells the
     * UI handlers. The first move away from the top of an idle frame prepares a refresh.
     */
    private void movePosTo(int to) {
        if (to == mCurrentPos) {
            return;
        }
        mLastPos = mCurrentPos;
        mCurrentPos = to;
        if (mLastPos == 0 && mCurrentPos > 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        int change = mCurrentPos - mLastPos;
        mHeaderView.offsetTopAndBottom(change);
        getContentView().offsetTopAndBottom(change);
        invalidate();
        float percent = mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, mIsUnderTouch, mStatus, mCurrentPos, mLastPos, percent, mTouchX);
        }
        if (mCurrentPos == 0 && !mIsUnderTouch) {
            tryToNotifyReset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        View content = getContentView();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + mCurrentPos - mHeaderHeight;
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + mCurrentPos;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScrollChecker.abort();
        removeCallbacks(mPerformRefreshCompleteDelay);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Animates the offset to a target position, one frame at a time.
     */
    private class ScrollChecker implements Runnable {
        private final Scroller mScroller = new Scroller(getContext());
        private int mStart;
        private boolean mIsRunning = false;

        @Override
        public void run() {
            boolean finished = !mScroller.computeScrollOffset() || mScroller.isFinished();
            movePosTo(Math.max(0, mStart + mScroller.getCurrY()));
            if (finished) {
                mIsRunning = false;
                if (mCurrentPos == 0) {
                    tryToNotifyReset();
                }
            } else {
                postOnAnimation(this);
            }
        }

        void tryToScrollTo(int to, int duration) {
            abort();
            if (mCurrentPos == to) {
                return;
            }
            mStart = mCurrentPos;
            mScroller.startScroll(0, 0, 0, to - mStart, duration);
            mIsRunning = true;
            postOnAnimation(this);
        }

        void abort() {
            if (mIsRunning) {
                removeCallbacks(this);
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mIsRunning = false;
            }
        }
    }
}
