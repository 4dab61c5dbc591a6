package com.evvitia.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner: pages built by Holders from a data list, indicator dots, and automatic turning
 * after startTurning(). With two or more pages the pager wraps around in both directions.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * With more than one page the pager runs over this many rounds of the data, starting in the
     * middle, so it can be swiped either way for a long time.
     */
    private static final int LOOP_ROUNDS = 300;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<>();
    private int[] mIndicatorIds;

    private CBViewHolderCreator<? extends Holder<T>> mHolderCreator;
    private List<T> mDatas = new ArrayList<>();
    private final BannerPagerAdapter mPagerAdapter = new BannerPagerAdapter();

    private OnSlidingClickListener mOnSlidingClickListener;

    private boolean mTurning = false;
    private long mAutoTurningTime;
    /**
     * Set while the user drags, so the page change that follows counts as a manual swipe.
     */
    private boolean mIsUserDragging = false;

    private final Runnable mTurningRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mDatas.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = LocalDisplay.dp2px(8);
        addView(mIndicatorLayout, indicatorParams);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (mIsUserDragging && mOnSlidingClickListener != null) {
                    mOnSlidingClickListener.onSlidClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIsUserDragging = true;
                    // No automatic turn while the finger is on the banner.
                    removeCallbacks(mTurningRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIsUserDragging = false;
                    if (mTurning) {
                        removeCallbacks(mTurningRunnable);
                        postDelayed(mTurningRunnable, mAutoTurningTime);
                    }
                }
            }
        });
    }

    /**
     * Replaces the pages. Each page gets a new holder from the creator.
     */
    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mPagerAdapter.notifyDataSetChanged();
        int size = mDatas.size();
        mViewPager.setCurrentItem(size > 1 ? size * (LOOP_ROUNDS / 2) : 0, false);
        buildIndicator();
        return this;
    }

    /**
     * Drawable ids of a dot: [0] for other pages, [1] for the current page.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicatorLayout.setLayoutParams(lp);
        return this;
    }

    public void setOnSlidingClickListener(OnSlidingClickListener listener) {
        mOnSlidingClickListener = listener;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds; calling again restarts the timer.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(mTurningRunnable);
        mTurning = true;
        mAutoTurningTime = autoTurningTime;
        postDelayed(mTurningRunnable, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurningRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurningRunnable);
            postDelayed(mTurningRunnable, mAutoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turning goes on when the banner is back on screen.
        removeCallbacks(mTurningRunnable);
    }

    private int getRealPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    /**
     * One dot per page, shown only with more than one page and a dot drawable pair.
     */
    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        if (mIndicatorIds == null || mDatas.size() <= 1) {
            return;
        }
        int margin = LocalDisplay.dp2px(3);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mIndicatorLayout.addView(dot, lp);
            mDots.add(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (mDots.isEmpty()) {
            return;
        }
        int current = getRealPosition(mViewPager.getCurrentItem());
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == current ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mDatas.size();
            return size > 1 ? size * LOOP_ROUNDS : size;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = getRealPosition(position);
            Holder<T> holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * New data rebuilds every page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
