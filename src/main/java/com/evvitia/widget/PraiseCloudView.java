/*
 * Arranges the tag views given to setViews on one row or on wrapping rows, and reports taps on
 * them. Positioning happens inside onMeasure: the width is derived from the first child, then
 * getSingleTotalHeight or getMultiTotalHeight calls layout() on each child that fits and returns
 * the height, while onLayout does nothing. Styled attributes set the border and padding sizes,
 * clickability and single-line mode, and setMaxLines caps the rows. A tap gives the tag the
 * selected background, resets the others and calls OnTagClickListener with its index.
 */
package com.evvitia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.List;

/**
 * 点赞View
 */
@SuppressWarnings("unused")
public class PraiseCloudView extends ViewGroup {

    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    private static final int DEFAULT_VIEW_BORDER = 6;
    private static final int DEFAULT_TEXT_BORDER_HORIZONTAL = 8;
    private static final int DEFAULT_TEXT_BORDER_VERTICAL = 5;
    private static final boolean DEFAULT_SINGLE_LINE = false;
    private static final String TAG = PraiseCloudView.class.getSimpleName();

    private boolean isNightMode;

    private int mViewBorder;
    private int mTagBorderHor;
    private int mTagBorderVer;

    // 能否为Tag被点击的权限
    private boolean mCanTagClick;

    private boolean mSingleLine;

    /**
     * Overwritten on every measure and read by both height helpers as the row limit.
     */
    private int sizeWidth;
    private int sizeHeight;

    private List<View> mOriginalViews;
    /**
     * Zero or less means no limit; the default of 1 ends the multi-row layout at the first wrap.
     */
    private int mMaxLines = 1;
    private OnTagClickListener onTagClickListener;
    /**
     * When true, tags get padding on all sides and the first one starts selected.
     */
    private boolean isMultipalAuthor = false;

    public void setIsMultipalAuthor(boolean isMultipalAuthor) {
        this.isMultipalAuthor = isMultipalAuthor;
    }

    public PraiseCloudView(Context context) {
        this(context, null);
    }

    public PraiseCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The manager is not consulted in the layout editor preview.
        isNightMode = !isInEditMode() && MManagerCenter.getManager(QDConfigManager.class).isNightMode();

        TypedArray t = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseCloudView, defStyleAttr, defStyleAttr);

        buildTypedArray(t);
    }

    /**
     * The defaults are raw pixels, not dp.
     */
    private void buildTypedArray(TypedArray t) {
        // 初始化
        mViewBorder = t.getDimensionPixelSize(R.styleable.PraiseCloudView_praiseCloudBorder,
                DEFAULT_VIEW_BORDER);
        mTagBorderHor = t.getDimensionPixelSize(R.styleable.PraiseCloudView_praiseCloudPaddingHorizontal,
                DEFAULT_TEXT_BORDER_HORIZONTAL);
        mTagBorderVer = t.getDimensionPixelSize(R.styleable.PraiseCloudView_praiseCloudPaddingVertical,
                DEFAULT_TEXT_BORDER_VERTICAL);

        mCanTagClick = t.getBoolean(R.styleable.PraiseCloudView_praiseCloudClickable,
                DEFAULT_CAN_TAG_CLICK);
        mSingleLine = t.getBoolean(R.styleable.PraiseCloudView_praiseCloudSingleLine,
                DEFAULT_SINGLE_LINE);

        t.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When clicks are disabled, every event is intercepted, so children never receive touches.
        return !mCanTagClick;
    }

    /**
     * Empty because children are positioned by the layout() calls made during onMeasure, so they
     * move only when a measure pass runs.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Starts at the vertical padding. The helpers replace it with the first child's bottom, so
        // it survives only when there are no children: 5 + 6 = 11px with the defaults.
        int sumHeight = mTagBorderVer;

        int mWidthSum = 0;
        int totalHeight;

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Width is the first child's width plus the per-tag borders, times the child count, halved
        // when there are more than 6, plus two view borders and 3dp, whatever widthMeasureSpec
        // says. Example: 8 children of 40px with the default borders give 4 × (40 + 6 + 8) + 12 =
        // 228px + 3dp. Integer division makes 7 children count as 3.
        View child = getChildAt(0);
        if (null != child) {
            int measuredWidth = child.getMeasuredWidth();
            int count = getChildCount();
            if (count > 6) {
                count = count / 2;
            }
            sizeWidth = (measuredWidth + mViewBorder + mTagBorderHor) * count + 2 * mViewBorder;
            sizeWidth += LocalDisplay.dp2px(3);
        }

        if (mSingleLine) {
            totalHeight = getSingleTotalHeight(mWidthSum, sumHeight);
        } else {
            totalHeight = getMultiTotalHeight(mWidthSum, sumHeight);
        }
        // Without children the width stays at the spec size; the height follows the spec only in
        // EXACTLY mode.
        setMeasuredDimension(sizeWidth, heightMode == MeasureSpec.EXACTLY ? sizeHeight : totalHeight);
    }

    /**
     * Advances a running right edge: the view border first, then each child's width, plus the
     * horizontal padding after the first. With default borders and 40×30 children, the first spans
     * x 11–51 and y 6–36 (its offset uses mTagBorderVer), and the second spans x 59–99. The first
     * child whose edge plus padding and both view borders reaches sizeWidth stops the loop;
     * neither it nor any later child is laid out.
     */
    private int getSingleTotalHeight(int mWidthSum, int sumHeight) {
        mWidthSum += mViewBorder;
        boolean isExceedParent = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (i == 0) {
                mWidthSum += width;
                sumHeight = mViewBorder + height;
            } else {
                mWidthSum += mTagBorderHor + width;
            }

            if ((mWidthSum + mTagBorderHor + 2 * mViewBorder) >= sizeWidth) {
                // 超出父控件大小，停止布局
                isExceedParent = true;
                break;
            }
            child.layout(mWidthSum - width + mTagBorderVer, sumHeight - height, mWidthSum + mTagBorderVer, sumHeight);
        }

        // Both branches add the bottom view border, so the result is the first child's height plus
        // two view borders.
        if (isExceedParent) {
            sumHeight += mViewBorder;
        } else {
            sumHeight += mViewBorder;
        }
        return sumHeight;
    }

    /**
     * Each child advances curWidthSum by the view border plus its width. With defaults and 40×30
     * children, the first spans x 14–54 and y 6–36, and the second spans x 60–100. A child that
     * would pass sizeWidth starts a new row at x 14, placed its height plus mTagBorderVer lower.
     * If that row exceeds mMaxLines, the loop ends instead, leaving that child and the rest
     * unplaced.
     */
    private int getMultiTotalHeight(int mWidthSum, int totalHeight) {
        int mLines = 1;
        int sumHeight = totalHeight;
        int curWidthSum = mWidthSum;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            curWidthSum += mViewBorder + width;
            if (i == 0) {
                sumHeight = mViewBorder + height;
            }
            if (curWidthSum + mTagBorderHor > sizeWidth) {
                mLines++;
                if (mMaxLines > 0 && mLines > mMaxLines) {
                    break;
                }
                mWidthSum = mViewBorder + mTagBorderHor;
                curWidthSum = mViewBorder + width;

                sumHeight += height + mTagBorderVer;
                child.layout(mWidthSum, sumHeight - height, curWidthSum + mTagBorderHor, sumHeight);
            } else {
                child.layout(curWidthSum - width + mTagBorderHor, sumHeight - height, curWidthSum + mTagBorderHor, sumHeight);
            }
        }

        sumHeight += mViewBorder;
        return sumHeight;
    }

    // 设置最大行数
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * Removes the current children and adds each listed view with 6dp padding; a view that already
     * has another parent makes addView throw. A null or empty list leaves the group empty.
     */
    public void setViews(final List<View> tags) {
        this.mOriginalViews = tags;
        removeAllViews();
        if (null != mOriginalViews && mOriginalViews.size() > 0) {
            for (int i = 0; i < mOriginalViews.size(); i++) {
                final int position = i;
                View tagView = mOriginalViews.get(i);
                int dp6 = LocalDisplay.dp2px(6);
                if (isMultipalAuthor) {
                    tagView.setPadding(dp6, dp6, dp6, dp6);
                    if (i == 0) {
                        tagView.setBackgroundResource(R.drawable.icon_column_list_image_selected);
                    }
                } else {
                    tagView.setPadding(dp6, 0, dp6, 0);
                }
                addView(tagView);

                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlighting and the callback happen only when a listener is set;
                        // position is the index captured when the view was added.
                        if (null != onTagClickListener) {
                            for (View aView : mOriginalViews) {
                                if (aView.equals(v)) {
                                    aView.setBackgroundResource(R.drawable.icon_column_list_image_selected);
                                } else {
                                    aView.setBackgroundResource(isNightMode ? R.color.night_mode_background : R.color.white);
                                }
                            }
                            onTagClickListener.onTagClick(v, position, tags.size());
                        }
                    }
                });
            }
        }
        postInvalidate();
    }

    /**
     * Rebuilds the children from the stored list, which also reapplies padding and, in
     * multiple-author mode, the first item's selection.
     */
    public void singleLine(boolean singleLine) {
        this.mSingleLine = singleLine;
        setViews(mOriginalViews);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * position is the tag's index in the list given to setViews, and tagSize is that list's size.
     */
    public interface OnTagClickListener {
        void onTagClick(View view, int position, int tagSize);
    }
}
