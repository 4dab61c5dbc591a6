/*
 * A comment list built on ExpandableListView, with group taps disabled, an optional pull-to-zoom
 * header image and a load-more footer. When the styled attribute enables zoom, init builds a 16:9
 * header; onTouchEvent stretches it while it is fully shown and the finger drags down, and
 * ScalingRunnalable shrinks it back on release. The view is its own scroll listener: onScroll
 * scrolls the header image, calls scrollBottom once the last row shows and mHasMore is set, then
 * forwards to the listener given to setOnScrollListener. hasMoreLoadData adds or removes the
 * QDLoadMoreView footer that scrollBottom starts.
 */
package com.evvitia.ui.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.R;

import pl.droidsonroids.gif.GifImageView;

public class QDCommentView extends ExpandableListView implements AbsListView.OnScrollListener {

    private static final String TAG = "QDCommentView";
    /**
     * Matches the -1 that findPointerIndex returns for an unknown pointer id, and the -1 sentinel
     * that reset stores in mLastMotionY.
     */
    private static final int INVALID_VALUE = -1;
    /**
     * Quintic ease-out where f = t - 1 and the result is 1 + f^5: it gives 0 at t = 0 and 1 at t =
     * 1, and t = 0.5 gives 0.96875, so most of the change happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat) {
            float f = paramAnonymousFloat - 1.0F;
            return 1.0F + f * (f * (f * (f * f)));
        }
    };
    /**
     * Receives every scroll callback that this view forwards; it is never registered with the
     * superclass.
     */
    private  AbsListView.OnScrollListener mOnScrollListener;
    /**
     *   footView
     */
    private QDLoadMoreView footView;
    private FrameLayout mHeaderContainer;
    /**
     * Id of the pointer whose Y drives stretching; -1 between gestures.
     */
    int mActivePointerId = -1;
    private GifImageView mHeaderImage;
    /**
     * Header height in pixels at scale 1.0; set by setHeaderViewSize, and by onLayout only while
     * it is still 0.
     */
    private int mHeaderHeight;
    /**
     * A value of -1 in this field and in the next two means unset; reset restores all three.
     */
    float mLastMotionY = -1.0F;
    /**
     * Header scale applied by the last move, where 1.0 is mHeaderHeight.
     */
    float mLastScale = -1.0F;
    /**
     * Upper bound on the scale, set on touch down so the stretched header stays within screen
     * height.
     */
    float mMaxScale = -1.0F;
    private int mScreenHeight;
    private ScalingRunnalable mScalingRunnalable;
    /**
     *   是否可以继续请求加载数据
     */
    private boolean mHasMore = true;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    /**
     * 是否显示放大视图
     */
    private boolean isShowPullToZoomView;

    public QDCommentView(Context context) {
        this(context, null);
    }

    public QDCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * parseAttributes must run before init, because init reads isShowPullToZoomView to decide
     * whether to build the header.
     */
    public QDCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.QDPullToZoomView));
        init(context);
    }

    /**
     * parse 属性
     */
    private void parseAttributes(TypedArray paramTypedArray) {
        // Index 0 of the QDPullToZoomView styleable; with the default of false, no header is built
        // and every zoom branch is skipped.
        isShowPullToZoomView = paramTypedArray.getBoolean(0, false);
        paramTypedArray.recycle();
    }

    /**
     * Starts a 200 ms return animation from the header's current scale; the animation does nothing
     * when that scale is 1 or less.
     */
    private void endScraling() {
        if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight) {
            QLog.w(TAG,"endScraling");
        }
        this.mScalingRunnalable.startAnimation(200L);
    }

    private void init(Context context) {
        //设置所有组不可点击
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        //设置无分组指示图标
        setGroupIndicator(null);

        // Zoom setup casts the context to Activity to read the display size, so the view must be
        // created with an Activity context when zoom is on.
        if (isShowPullToZoomView) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            this.mScreenHeight = localDisplayMetrics.heightPixels;
            this.mHeaderContainer = new FrameLayout(context);
            this.mHeaderImage = new GifImageView(context);

            int mWidth = (int) (localDisplayMetrics.widthPixels);
            // Keeps a 16:9 ratio; for example, a width of 1080 gives 1080 / 16 = 67.5, times 9 is
            // 607.5, truncated to 607.
            int mHeight = (int) (9.0F * (mWidth / 16.0F));
            setHeaderViewSize(mWidth, mHeight);
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2);
            localLayoutParams.gravity = 80;
            this.mHeaderContainer.addView(this.mHeaderImage);
            // The container scrolls with the rows as a list header, and its getBottom is what the
            // touch and scroll code use to tell how much of it shows.
            addHeaderView(this.mHeaderContainer);
            this.mScalingRunnalable = new ScalingRunnalable();
        }
        // Calls super because this class's setOnScrollListener only stores the listener; without
        // this call onScroll here would never run and nothing would be forwarded.
        super.setOnScrollListener(this);

    }

    /**
     * The action bits above bit 8 hold the pointer index. If that index holds the tracked pointer
     * and is not 0, tracking moves to pointer 0 and its Y. It is called for a secondary pointer
     * going down.
     */
    private void onSecondaryPointerUp(MotionEvent paramMotionEvent) {
        int i = paramMotionEvent.getAction() >> 8;
        if (paramMotionEvent.getPointerId(i) == this.mActivePointerId && i != 0) {
            this.mLastMotionY = paramMotionEvent.getY(0);
            this.mActivePointerId = paramMotionEvent.getPointerId(0);
        }
    }

    /**
     * With mLastMotionY back at -1, the next move re-reads the reference Y instead of computing a
     * jump from a stale one.
     */
    private void reset() {
        this.mActivePointerId = -1;
        this.mLastMotionY = -1.0F;
        this.mMaxScale = -1.0F;
        this.mLastScale = -1.0F;
    }

    /**
     * Returns null when zoom is off, because the image is only built in init.
     */
    public GifImageView getHeaderViewImage() {
        return this.mHeaderImage;
    }

    public ViewGroup getFirstHeaderView() {
        return this.mHeaderContainer;
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // Falls back to the laid-out height only while setHeaderViewSize has left mHeaderHeight at
        // 0.
        if (isShowPullToZoomView && this.mHeaderHeight == 0) {
            this.mHeaderHeight = this.mHeaderContainer.getHeight();
        }
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        QLog.w(TAG, "" + (paramMotionEvent.getAction() & 0xFF));
        if (isShowPullToZoomView) {
            // Masking with 0xFF drops the pointer index bits. The codes are 0 down, 1 up, 2 move,
            // 3 cancel, 4 outside, 5 pointer down and 6 pointer up.
            switch (paramMotionEvent.getAction() & 0xFF) {
                default:
                    break;
                case 1:
                    //离开屏幕
                    reset();
                    endScraling();
                    break;
                case 2:

                    QLog.w(TAG, "mActivePointerId" + this.mActivePointerId);
                    // If the tracked pointer is no longer in the event, the move goes to the list
                    // unchanged.
                    int pointerIndex = paramMotionEvent.findPointerIndex(this.mActivePointerId);

                    if (pointerIndex == INVALID_VALUE) {
                        QLog.w(TAG, "Invalid pointerId=" + this.mActivePointerId + " in onTouchEvent");
                        break;
                    }

                    // The first move after a reset seeds the reference, so its delta is zero.
                    if (this.mLastMotionY == INVALID_VALUE) {
                        this.mLastMotionY = paramMotionEvent.getY(pointerIndex);
                    }

                    // The header is stretched only while its bottom is at or below its natural
                    // height, that is, while it is fully shown at the top.
                    if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight) {
                        ViewGroup.LayoutParams localLayoutParams = this.mHeaderContainer.getLayoutParams();
                        // The header grows half as fast as the finger. With mHeaderHeight 400,
                        // bottom 400, mLastScale 1.0 and a 40 px drag down: (440 / 400 - 1) / 2 +
                        // 1 = 1.05.
                        float f = ((paramMotionEvent.getY(pointerIndex) - this.mLastMotionY + this.mHeaderContainer.getBottom()) / this.mHeaderHeight - this.mLastScale) / 2.0F + this.mLastScale;
                        // At natural size while dragging up, the height is pinned to mHeaderHeight
                        // and the list scrolls normally.
                        if ((this.mLastScale <= 1.0D) && (f < this.mLastScale)) {
                            localLayoutParams.height = this.mHeaderHeight;
                            this.mHeaderContainer.setLayoutParams(localLayoutParams);
                            return super.onTouchEvent(paramMotionEvent);
                        }
                        // Clamps the scale to between 1 and mMaxScale; 1.05 in the example gives a
                        // height of 420.
                        this.mLastScale = Math.min(Math.max(f, 1.0F), this.mMaxScale);
                        localLayoutParams.height = ((int) (this.mHeaderHeight * this.mLastScale));
                        // A height at or above the screen height is not applied, so the header
                        // keeps its previous size.
                        if (localLayoutParams.height < this.mScreenHeight) {
                            this.mHeaderContainer.setLayoutParams(localLayoutParams);
                        }
                        this.mLastMotionY = paramMotionEvent.getY(pointerIndex);
                        // Consuming the move keeps the list from scrolling while the header
                        // stretches.
                        return true;
                    }

                    // The header is partly scrolled away, so only the reference Y moves and the
                    // list handles the drag.
                    this.mLastMotionY = paramMotionEvent.getY(pointerIndex);
                    break;

                //触摸取消
                case 3:
                    reset();
                    endScraling();
                    break;

                //触摸屏幕，第二只手指落下
                case 5:
                    onSecondaryPointerUp(paramMotionEvent);
                    this.mLastMotionY = paramMotionEvent.getY(paramMotionEvent.findPointerIndex(this.mActivePointerId));
                    break;

                case 6:
                    // When the tracked pointer lifts, tracking passes to the other of the first
                    // two pointers. The reference Y is reset so the scale does not jump by the
                    // distance between the fingers.
                    int upIndex = paramMotionEvent.getActionIndex();
                    if (paramMotionEvent.getPointerId(upIndex) == this.mActivePointerId) {
                        int newIndex = upIndex == 0 ? 1 : 0;
                        this.mLastMotionY = paramMotionEvent.getY(newIndex);
                        this.mActivePointerId = paramMotionEvent.getPointerId(newIndex);
                    }
                    break;

                //触摸屏幕
                case 0:
                case 4:
                    // A new touch stops a running shrink; run sees mIsFinished and stops reposting
                    // itself.
                    if (!this.mScalingRunnalable.mIsFinished) {
                        this.mScalingRunnalable.abortAnimation();
                    }
                    // For example, a 1920 px screen and a 607 px header give mMaxScale of about
                    // 3.16.
                    this.mLastMotionY = paramMotionEvent.getY();
                    this.mActivePointerId = paramMotionEvent.getPointerId(0);
                    // Both divisions are floating point, so the current scale of a stretched
                    // header is kept.
                    this.mMaxScale = ((float) mScreenHeight / mHeaderHeight);
                    this.mLastScale = ((float) mHeaderContainer.getBottom() / mHeaderHeight);


                    break;
            }
        }
        // Every event except a consumed stretching move still reaches the list.
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Ignored when zoom is off. It creates AbsListView.LayoutParams when the container has none,
     * because the container is a list header, and it redefines scale 1.0 through mHeaderHeight.
     */
    public void setHeaderViewSize(int width, int height) {
        if (isShowPullToZoomView) {
            Object localObject = this.mHeaderContainer.getLayoutParams();
            if (localObject == null) {
                localObject = new AbsListView.LayoutParams(width, height);
            }
            ((ViewGroup.LayoutParams) localObject).width = width;
            ((ViewGroup.LayoutParams) localObject).height = height;
            this.mHeaderContainer.setLayoutParams((ViewGroup.LayoutParams) localObject);
            this.mHeaderHeight = height;
        }
    }

    /**
     * The view itself stays the registered scroll listener; the argument only receives forwarded
     * callbacks.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        if (isShowPullToZoomView) {
            QLog.w(TAG,"onScroll");
            // f is how many pixels of the header have scrolled off the top. For example, height
            // 400 and bottom 300 give f = 100, and the image scrolls by -65, so its content moves
            // more slowly than the list.
            float f = this.mHeaderHeight - this.mHeaderContainer.getBottom();
            QLog.w(TAG,"f|"+f);
            if ((f > 0.0F) && (f < this.mHeaderHeight)) {
                QLog.w(TAG,"1");
                int i = (int) (0.65D * f);
                this.mHeaderImage.scrollTo(0, -i);
            } else if (this.mHeaderImage.getScrollY() != 0) {
                QLog.w(TAG,"2");
                this.mHeaderImage.scrollTo(0, 0);
            }
        }
        //滑动到最后，去加载数据
        if (mHasMore && paramInt1 + paramInt2 >= paramInt3) {
            scrollBottom();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
        }
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(paramAbsListView, paramInt);
        }
    }

    /**
     * One-way: clearing the flag also makes every later touch and scroll skip the zoom code.
     */
    public void hidePullToZoomView() {
        if (isShowPullToZoomView) {
            isShowPullToZoomView = false;
            removeHeaderView(mHeaderContainer);
        }
    }

    /**
     * Shrink animation that reposts itself to the view's message queue each step until the scale
     * reaches 1.
     */
    class ScalingRunnalable implements Runnable {
        long mDuration;
        /**
         * Starts true, so the first touch down has nothing to abort.
         */
        boolean mIsFinished = true;
        /**
         * Header scale when the animation started, the value it shrinks from.
         */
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

        /**
         * For example, with mScale 1.5, a duration of 200 and 100 ms elapsed: t = 0.5, the
         * interpolation gives 0.96875, and f2 = 1.5 - 0.5 × 0.96875 ≈ 1.016.
         */
        public void run() {
            if (!mIsFinished && this.mScale > 1.0D) {
                // Elapsed time uses SystemClock.uptimeMillis, the same clock as
                // startAnimation. Past 1, the interpolation exceeds 1, so f2 drops to 1 or below
                // and the loop ends.
                float f1 = ((float) SystemClock.uptimeMillis() - this.mStartTime) / (float) this.mDuration;
                float f2 = this.mScale - (this.mScale - 1.0F) * sInterpolator.getInterpolation(f1);
                ViewGroup.LayoutParams localLayoutParams = QDCommentView.this.mHeaderContainer.getLayoutParams();
                if (f2 > 1.0F) {
                    QLog.w(TAG, "f2>" + "1.0");
                    localLayoutParams.height = mHeaderHeight;
                    localLayoutParams.height = (int) (mHeaderHeight * f2);
                    mHeaderContainer.setLayoutParams(localLayoutParams);
                    post(this);
                    return;
                }
                // At scale 1 or below, the animation is marked finished and stops posting.
                this.mIsFinished = true;
            }
        }

        public void startAnimation(long paramLong) {
            this.mStartTime = SystemClock.uptimeMillis();
            this.mDuration = paramLong;
            // For example, a bottom of 600 with mHeaderHeight 400 gives 1.5; at 1 or below, run
            // does nothing.
            this.mScale = ((float) QDCommentView.this.mHeaderContainer.getBottom() / QDCommentView.this.mHeaderHeight);
            this.mIsFinished = false;
            post(this);
        }
    }

    private void scrollBottom() {
        QLog.w(TAG, "onLoadMore");
        // Acts only when a listener is set; the footer's animation starts before onLoadMore is
        // called.
        if (onRefreshAndLoadMoreListener != null) {
            // 显示加载更多
            if (this.footView != null) {
                this.footView.start();
            }
            onRefreshAndLoadMoreListener.onLoadMore();
        }
    }

    public void hasMoreLoadData(boolean more) {
        this.mHasMore = more;
        // With false, the footer is stopped, removed and dropped, so the next true builds a new
        // one.
        if (!more) {
            if (this.footView != null) {
                this.footView.stop();
                this.footView.setVisibility(View.GONE);
                removeFooterView(this.footView);
                this.footView = null;
            }
        } else {
            // Adds the footer only once, however often true is passed.
            if (this.footView == null) {
                this.footView = new QDLoadMoreView(this.getContext());
                this.footView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                this.addFooterView(footView);
            }
            // Pause only takes effect once the footer has been attached, because its GIF is built
            // in onAttachedToWindow.
            footView.pause();
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }
}
