/*
 * Wraps a ViewPager and a dot row in a frame, and drives both from one page-change listener. Each
 * selected page recolors the dots, scroll-state changes pause or resume playback and detect a drag
 * past the last page, and every event is then passed on to the optional outside listener. Playback
 * is a runnable that posts itself again and clears mIsPlaying once no next page exists. setAdapter
 * has to come first, since the runnable and the dot marking both return early while no adapter is
 * set.
 */
package com.evvitia.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdaro.util.LocalDisplay;

/**
 * Pager of BannerAdapter pages that turns to the next page every few seconds after beginPlay()
 * and stops at the last page, with a row of dots at the bottom once setDotNum() is called.
 * Dragging on past the last page reports OnSlidingEndListener.
 */
public class SliderBanner extends FrameLayout {

    /**
     * Time each page is shown while playing, in milliseconds.
     */
    private static final int PLAY_INTERVAL = 2000;

    private final ViewPager mViewPager;
    private final LinearLayout mDotLayout;
    private BannerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnSlidingEndListener mOnSlidingEndListener;

    /**
     * True from beginPlay until the last page is reached or the view is detached; scroll-state
     * changes reschedule the runnable only while it is set.
     */
    private boolean mIsPlaying = false;
    /**
     * Previous scroll state, kept so a step from DRAGGING to IDLE can be recognised in the next
     * callback.
     */
    private int mLastScrollState = ViewPager.SCROLL_STATE_IDLE;

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null) {
                return;
            }
            // The count is read on each tick, so an adapter whose count changes while playing is
            // followed. Example: with 4 pages at item 3, next is 4, which is not below 4, so
            // playing ends there without a repost.
            int next = mViewPager.getCurrentItem() + 1;
            if (next < mAdapter.getCount()) {
                mViewPager.setCurrentItem(next, true);
                postDelayed(this, PLAY_INTERVAL);
            } else {
                mIsPlaying = false;
            }
        }
    };

    public SliderBanner(Context context) {
        this(context, null);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDotLayout.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = LocalDisplay.dp2px(20);
        addView(mDotLayout, dotParams);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag at the last page that ends without any settling could not move on: the
                // user slid past the end.
                if (mLastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE
                        && mAdapter != null && mViewPager.getCurrentItem() == mAdapter.getCount() - 1
                        && mOnSlidingEndListener != null) {
                    mOnSlidingEndListener.onSlidingFinish();
                }
                // Playing pauses while the finger is on the pager and goes on after it.
                if (mIsPlaying) {
                    // The smooth scroll started by the runnable also passes through SETTLING and
                    // IDLE, so the tick it posted is dropped here and posted again at IDLE: each
                    // interval counts from the end of the scroll, not from its start.
                    removeCallbacks(mPlayRunnable);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        postDelayed(mPlayRunnable, PLAY_INTERVAL);
                    }
                }
                // Stored only after the check above, which needs the state from the previous
                // callback.
                mLastScrollState = state;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        // Kept here too because the runnable, the slide-end check and the dot marking read the
        // count and the dot mapping from it.
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnSlidingEndListener(OnSlidingEndListener listener) {
        mOnSlidingEndListener = listener;
    }

    /**
     * Shows one dot per page and marks the current one.
     */
    public void setDotNum(int num) {
        mDotLayout.removeAllViews();
        int size = LocalDisplay.dp2px(6);
        int margin = LocalDisplay.dp2px(4);
        for (int i = 0; i < num; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mDotLayout.addView(dot, lp);
        }
        mDotLayout.setVisibility(num > 0 ? VISIBLE : GONE);
        // Marks the current page at once; without an adapter this returns early and the dots stay
        // blank until a page is selected.
        selectDot(mViewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        if (mAdapter == null || mDotLayout.getChildCount() == 0) {
            return;
        }
        // The adapter maps the pager position to a dot index; a result outside 0 to count - 1
        // leaves every dot unselected.
        int selected = mAdapter.getPositionForIndicator(position);
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            // A new oval drawable is made for each dot on every page change, so no dot shares a
            // drawable with another.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            ((ImageView) mDotLayout.getChildAt(i)).setImageDrawable(dot);
        }
    }

    /**
     * Starts turning the pages from the current one.
     */
    public void beginPlay() {
        // Dropping a pending tick first keeps repeated calls from running two ticks per interval;
        // at the last page the first tick just ends play.
        removeCallbacks(mPlayRunnable);
        mIsPlaying = true;
        postDelayed(mPlayRunnable, PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback does not resume on reattach; beginPlay has to be called again.
        removeCallbacks(mPlayRunnable);
        mIsPlaying = false;
    }

    public interface OnSlidingEndListener {
        /**
         * The user slid on past the last page.
         */
        void onSlidingFinish();
    }
}
