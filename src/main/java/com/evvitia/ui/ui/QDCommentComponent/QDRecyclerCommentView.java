/*
 * A vertical RecyclerView that can place a GIF header at the top of its list, stretch that header
 * while the user drags down past the top, and animate it back to its base height on release. The
 * constructor reads one boolean attribute. When it is true, init builds the header container and
 * image at a 16:9 size from the screen width, and setAdapter inserts that container as the
 * adapter's first header. onTouchEvent tracks one active pointer and scales the header's layout
 * height, and ScalingRunnalable reposts itself each frame to shrink it back. A scroll listener
 * offsets the image for parallax, and the adapter's footer callback forwards to the load-more
 * listener.
 */
package com.evvitia.ui.ui.QDCommentComponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRecyclerAdapter;

import pl.droidsonroids.gif.GifImageView;

public class QDRecyclerCommentView extends RecyclerView {
    private String tag = "QDCommentView";
    // Quintic ease-out used when the stretched header springs back
    private static final Interpolator sInterpolator = new Interpolator()
    {
        @Override
        public float getInterpolation(float paramAnonymousFloat)
        {
            float f = paramAnonymousFloat - 1.0F;
            return f * f * f * f * f + 1.0F;
        }
    };
    /**
     * -1 means no pointer is tracked; reset restores this sentinel.
     */
    int mActivePointerId = -1;
    /**
     * Set only from the styled attribute and cleared by hidePullToZoomView. The header fields
     * exist only when it was true at construction, so every header path checks it first.
     */
    private boolean isShowPullToZoomView;
    private GifImageView mHeaderImage;
    /**
     * Base header height in pixels. All scales are ratios against it, and it comes from
     * setHeaderViewSize or, if still 0, the first layout.
     */
    private int mHeaderHeight;
    private FrameLayout mHeaderContainer;
    private int mScreenHeight;
    /**
     * -1 tells the move handler to take the current y as its starting point.
     */
    float mLastMotionY = -1;
    float mLastScale = -1;
    /**
     * Upper bound for mLastScale, equal to screen height divided by header height.
     */
    float mMaxScale = -1;
    private ScalingRunnalable mScalingRunnalable;
    private static final String TAG = "QDCommentView";
    private QDRecyclerAdapter adapter;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public QDRecyclerCommentView(Context context) {
        this(context, null);
    }

    public QDRecyclerCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDRecyclerCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be read before init, because init builds the header only when the flag is set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QDPullToZoomView);
        parseAttributes(typedArray);
        init(context);
    }

    /**
     * Reads index 0 of the QDPullToZoomView styleable, defaulting to false. The array is recycled
     * here and can't be used afterwards.
     */
    private void parseAttributes(TypedArray typedArray) {
        isShowPullToZoomView = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    /**
     * Runs on up and cancel and starts a 200 ms spring-back whatever the header's position; run
     * changes nothing unless the measured scale exceeds 1.
     */
    private void endScraling() {
        if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight) {
            QLog.w(tag, "endScraling");
        }
        this.mScalingRunnalable.startAnimation(200L);
    }

    private void init(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
        // With the flag off, the header container, image and runnable stay null.
        if (isShowPullToZoomView) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();

            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            this.mScreenHeight = localDisplayMetrics.heightPixels;
            this.mHeaderContainer = new FrameLayout(context);
            this.mHeaderImage = new GifImageView(context);
            int width = localDisplayMetrics.widthPixels;
            // For a width of 1080: 1080 / 16 = 67.5, times 9 = 607.5, truncated to 607.
            int height = (int) ((width / 16.0f) * 9.0f);
            setHeaderViewSize(width, height);
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2);
            localLayoutParams.gravity = 80;
            this.mHeaderContainer.addView(this.mHeaderImage);
            this.mScalingRunnalable = new ScalingRunnalable();
        }
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isShowPullToZoomView) {
                    QLog.w(tag, "onScroll");
                    // f is how far the header has scrolled off the top. With a header of 607 and a
                    // bottom of 407, f = 200 and the image scrolls to -130.
                    float f = mHeaderHeight - mHeaderContainer.getBottom();
                    QLog.w(tag, "f|" + f);
                    if ((f > 0.0F) && (f < mHeaderHeight)) {
                        QLog.w(tag, "1");

                        // Parallax: the header image scrolls slower than the list
                        int i = (int) (f * 0.65D);
                        mHeaderImage.scrollTo(0, -i);
                    } else if (mHeaderImage.getScrollY() != 0) {
                        QLog.w(tag, "2");
                        mHeaderImage.scrollTo(0, 0);
                    }
                }
            }
        });
    }


    /**
     * The previous QDRecyclerAdapter loses its callback so it no longer calls into this view. The
     * header goes in at position 0 before super.setAdapter, and the adapter is kept for
     * hidePullToZoomView.
     */
    public void setAdapter(QDRecyclerAdapter adapter) {
        if (getAdapter() != null && getAdapter() instanceof QDRecyclerAdapter) {
            ((QDRecyclerAdapter) getAdapter()).setScrollCallback(null);
        }
        adapter.setScrollCallback(new QDRecyclerAdapter.ScrollCallback() {
            @Override
            public void onScrollToFooter() {
                scrollBottom();
            }
        });

        if (isShowPullToZoomView) {
            adapter.addHeaderView(0, mHeaderContainer);
        }
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * On a pointer-down, action >> 8 is the pointer index. If that pointer is the active one and
     * not at index 0, tracking moves to the pointer at index 0.
     */
    private void onSecondaryPointerUp(MotionEvent paramMotionEvent) {
        int i = paramMotionEvent.getAction();
        int j = i >> 8;
        if (paramMotionEvent.getPointerId(j) == this.mActivePointerId && j != 0) {
            this.mLastMotionY = paramMotionEvent.getY(0);
            this.mActivePointerId = paramMotionEvent.getPointerId(0);
        }
    }

    /**
     * Returns all tracking values to their sentinels so the next gesture starts fresh.
     */
    private void reset() {
        this.mActivePointerId = -1;
        this.mLastMotionY = -1;
        this.mMaxScale = -1;
        this.mLastScale = -1;
    }

    public GifImageView getHeaderViewImage() {
        return this.mHeaderImage;
    }

    public ViewGroup getFirstHeaderView() {
        return this.mHeaderContainer;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean bool = super.onInterceptTouchEvent(ev);
        return bool;
    }

    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // init usually sets the height already, so this takes the measured height only if it is
        // still 0.
        if ((this.isShowPullToZoomView) && (this.mHeaderHeight == 0)) {
            this.mHeaderHeight = this.mHeaderContainer.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        QLog.w(tag, "" + (paramMotionEvent.getAction() & 0xFF));
        if (isShowPullToZoomView) {
            int i;
            // Masked MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel, 4 outside, 5 pointer
            // down, 6 pointer up.
            switch (paramMotionEvent.getAction() & 0xFF) {

                case 0:
                case 4:
                    // A new touch stops the spring-back; run sees the flag on its next frame and
                    // stops reposting.
                    if (!this.mScalingRunnalable.isFinished()) {
                        this.mScalingRunnalable.abortAnimation();
                    }
                    this.mLastMotionY = paramMotionEvent.getY();
                    this.mActivePointerId = paramMotionEvent.getPointerId(0);
                    // Both divisions are floating point, so the current scale of a stretched header
                    // is kept. Example: 1920 / 607 ≈ 3.16.
                    this.mMaxScale = ((float) this.mScreenHeight / this.mHeaderHeight);
                    this.mLastScale = ((float) this.mHeaderContainer.getBottom() / this.mHeaderHeight);
                    break;
                case 1:
                    reset();
                    endScraling();
                    break;
                case 2:
                    QLog.w(tag, "mActivePointerId" + mActivePointerId);
                    // -1 when the active pointer is missing from this event; the move is then only
                    // passed to super.
                    i = paramMotionEvent.findPointerIndex(this.mActivePointerId);
                    if (i == -1) {
                        QLog.w(tag, "Invalid pointerId=" + this.mActivePointerId + " in onTouchEvent");
                    } else {
                        if (this.mLastMotionY == -1.0F) {
                            this.mLastMotionY = paramMotionEvent.getY(i);
                        }
                        // Stretch the header while it is fully visible, damping the drag by half
                        if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight) {
                            ViewGroup.LayoutParams localLayoutParams = this.mHeaderContainer.getLayoutParams();
                            // Halfway between the last scale and the scale the finger implies.
                            // With a header of 607, a bottom of 607, mLastScale 1 and a 60 px
                            // drag: (60 + 607) / 607 ≈ 1.099, so f ≈ 1.049 and the height is about
                            // 636.
                            float f = ((float) ((paramMotionEvent.getY(i) - this.mLastMotionY + this.mHeaderContainer.getBottom()) / this.mHeaderHeight) - this.mLastScale) / 2.0F + this.mLastScale;

                            // Pushing up while unstretched pins the header at base height and lets
                            // the list scroll normally.
                            if ((this.mLastScale <= 1.0D) && (f < this.mLastScale)) {
                                localLayoutParams.height = this.mHeaderHeight;
                                this.mHeaderContainer.setLayoutParams(localLayoutParams);
                                return super.onTouchEvent(paramMotionEvent);
                            }
                            // Clamped to the range 1 to mMaxScale. Returning true consumes the
                            // move so the list doesn't scroll while the header stretches.
                            this.mLastScale = Math.min(Math.max(f, 1.0F), this.mMaxScale);
                            localLayoutParams.height = ((int) (this.mHeaderHeight * this.mLastScale));
                            if (localLayoutParams.height < this.mScreenHeight) {
                                this.mHeaderContainer.setLayoutParams(localLayoutParams);
                            }
                            this.mLastMotionY = paramMotionEvent.getY(i);
                            return true;
                        }
                        // Keeping y current while the header is partly hidden stops a later
                        // stretch from jumping by the distance scrolled.
                        this.mLastMotionY = paramMotionEvent.getY(i);
                    }
                    break;
                case 3:
                    reset();
                    endScraling();
                    break;
                case 5:
                    onSecondaryPointerUp(paramMotionEvent);
                    // Rebases y on the active pointer so a finger added mid-gesture causes no
                    // jump.
                    this.mLastMotionY = paramMotionEvent.getY(paramMotionEvent.findPointerIndex(this.mActivePointerId));
                    break;
                case 6:
                    int upIndex = paramMotionEvent.getActionIndex();
                    if (paramMotionEvent.getPointerId(upIndex) == this.mActivePointerId) {
                        // The other of the first two pointers takes over: index 1 if index 0
                        // lifted, otherwise index 0.
                        int newIndex = upIndex == 0 ? 1 : 0;
                        this.mLastMotionY = paramMotionEvent.getY(newIndex);
                        this.mActivePointerId = paramMotionEvent.getPointerId(newIndex);
                    }
                    break;
                default:
                    break;
            }

        }
        // Every event except a consumed stretch move also reaches RecyclerView's own scrolling.
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Sets the header size and records the height as the base for all scale math; does nothing
     * when the flag is off. New AbsListView params are made only if the container has none.
     */
    public void setHeaderViewSize(int paramInt1, int paramInt2) {
        if (this.isShowPullToZoomView) {
            ViewGroup.LayoutParams localLayoutParams = this.mHeaderContainer.getLayoutParams();
            if (localLayoutParams == null) {
                localLayoutParams = new AbsListView.LayoutParams(paramInt1, paramInt2);
            }
            localLayoutParams.width = paramInt1;
            localLayoutParams.height = paramInt2;
            this.mHeaderContainer.setLayoutParams(localLayoutParams);
            this.mHeaderHeight = paramInt2;
        }
    }

    /**
     * Expects setAdapter to have run first, since it uses the stored adapter. After the first
     * call, the flag is off, so later calls do nothing.
     */
    public void hidePullToZoomView() {
        if (isShowPullToZoomView) {
            isShowPullToZoomView = false;
            adapter.removeHeaderView(mHeaderContainer);
        }
    }

    /**
     * Spring-back driven by posting itself to the view's queue. startAnimation starts it;
     * abortAnimation or reaching scale 1 ends it.
     */
    class ScalingRunnalable implements Runnable {
        long mDuration;
        boolean mIsFinished = true;
        float mScale;
        long mStartTime;

        ScalingRunnalable() {
        }

        public void abortAnimation() {
            this.mIsFinished = true;
        }

        public boolean isFinished() {
            return this.mIsFinished;
        }

        public void run() {
            if ((!this.mIsFinished) && (this.mScale > 1.0D)) {
                // Elapsed fraction of the duration, not clamped. With 200 ms, mScale 1.5 and 100
                // ms elapsed: f2 = 0.5, so f1 = 1.5 - 0.5 × 0.96875 ≈ 1.016 and the height is
                // about 616.
                float f2 = ((float) SystemClock.uptimeMillis() - (float) this.mStartTime) / (float) this.mDuration;
                float f1 = this.mScale - (this.mScale - 1.0F) * QDRecyclerCommentView.sInterpolator.getInterpolation(f2);
                ViewGroup.LayoutParams localLayoutParams = QDRecyclerCommentView.this.mHeaderContainer.getLayoutParams();
                if (f1 > 1.0F) {
                    QLog.w(tag, "f2>1.0");
                    localLayoutParams.height = QDRecyclerCommentView.this.mHeaderHeight;
                    localLayoutParams.height = (int) (QDRecyclerCommentView.this.mHeaderHeight * f1);
                    QDRecyclerCommentView.this.mHeaderContainer.setLayoutParams(localLayoutParams);
                    // Schedules the next frame; stopping the reposts ends the animation.
                    QDRecyclerCommentView.this.post(this);
                    return;
                }
                this.mIsFinished = true;
            }
        }

        public void startAnimation(long paramLong) {
            this.mStartTime = SystemClock.uptimeMillis();
            this.mDuration = paramLong;
            // Starting scale uses the same bottom-over-base ratio as the down handler.
            this.mScale = ((float) QDRecyclerCommentView.this.mHeaderContainer.getBottom() / QDRecyclerCommentView.this.mHeaderHeight);
            this.mIsFinished = false;
            QDRecyclerCommentView.this.post(this);
        }
    }

    /**
     * Target of the adapter's footer callback; nothing happens without a listener.
     */
    private void scrollBottom() {
        QLog.w(tag, "onLoadMore");
        if (onRefreshAndLoadMoreListener != null)
            onRefreshAndLoadMoreListener.onLoadMore();
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

}
