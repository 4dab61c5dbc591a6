package com.evvitia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ixdaro.util.LocalDisplay;

/**
 * Tab row for a ViewPager. The tabs are the strip's own children, declared in the layout, and
 * child i stands for page i. The current tab is marked selected (for selector drawables and text
 * colors) and underlined by an indicator that slides with the pager.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private OnClickTabListener mOnClickTabListener;
    private OnDoubleClickListener mOnDoubleClickListener;

    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight = LocalDisplay.dp2px(2);

    private int mLastClickPosition = -1;
    private long mLastClickTime = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // The indicator takes the theme's accent color.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true);
        mIndicatorPaint.setColor(typedValue.data);
    }

    /**
     * Binds the tabs to the pager: a tap on tab i shows page i, and page changes move the
     * selection and the indicator.
     */
    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        pager.addOnPageChangeListener(new PageListener());
        mCurrentPosition = pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v, position);
                }
            });
        }
        updateSelection();
    }

    /**
     * Receives the pager's page events after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        mOnClickTabListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public int getCurrentTab() {
        return mViewPager == null ? mCurrentPosition : mViewPager.getCurrentItem();
    }

    /**
     * The tab listener hears the tap before the pager moves. Two taps on the same tab within the
     * double-tap time count as a double click.
     */
    private void onTabClick(View tab, int position) {
        long now = System.currentTimeMillis();
        boolean isDoubleClick = position == mLastClickPosition && now - mLastClickTime < ViewConfiguration.getDoubleTapTimeout();
        mLastClickPosition = position;
        mLastClickTime = isDoubleClick ? 0 : now;

        if (mOnClickTabListener != null) {
            mOnClickTabListener.onClickTab(tab, position);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        if (isDoubleClick && mOnDoubleClickListener != null) {
            mOnDoubleClickListener.onDoubleClick();
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mCurrentPosition);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0 || mCurrentPosition >= getChildCount()) {
            return;
        }
        View currentTab = getChildAt(mCurrentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between two pages the indicator sits part way towards the next tab.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < getChildCount() - 1) {
            View nextTab = getChildAt(mCurrentPosition + 1);
            left += (nextTab.getLeft() - left) * mCurrentPositionOffset;
            right += (nextTab.getRight() - right) * mCurrentPositionOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mCurrentPositionOffset = 0f;
            updateSelection();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public interface OnClickTabListener {
        void onClickTab(View tab, int position);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }
}
