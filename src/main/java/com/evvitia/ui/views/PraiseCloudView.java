/*
 * A ViewGroup that places tag views in one or more rows and highlights the tapped one. Measuring
 * does the placing. onMeasure sizes the group from the first child's width and the child count,
 * then one of the two height helpers calls layout on each child that fits, and onLayout is left
 * empty. setViews installs the tags along with their padding and click handling. The selection
 * highlight and callback run only once a tag listener is set.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.data.QDConfigManager;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class PraiseCloudView extends ViewGroup {

    private static final String TAG = PraiseCloudView.class.getSimpleName();
    private int sizeWidth;
    private int sizeHeight;
    private List<View> mOriginalViews;
    /**
     * Read once when the view is created, so a later mode switch does not change the unselected
     * background applied on taps.
     */
    private boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
    private boolean isMultipalAuthor = false;//是否有多个作者

    //tag view上下间距
    private static final int DEFAULT_VIEW_BORDER = 6;
    private int mViewBorder;
    //tag水平间距
    private static final int DEFAULT_TEXT_BORDER_HORIZONTAL = 8;
    private int mTagBorderHor;
    //tag竖直间距
    private static final int DEFAULT_TEXT_BORDER_VERTICAL = 5;
    private int mTagBorderVer;
    //是否可以点击tag
    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    private boolean mCanTagClick;
    //是否在一行中显示所有标签
    private static final boolean DEFAULT_SINGLE_LINE = false;
    private boolean mSingleLine;
    /**
     * Row limit for multi-line mode only. It is 1 by default, and 0 or less means no limit.
     */
    private int mMaxLines = 1;

    /**
     * Read by setViews, so it must be set before that call to change the padding and the first
     * tag's background.
     */
    public void setIsMultipalAuthor(boolean isMultipalAuthor) {
        this.isMultipalAuthor = isMultipalAuthor;
    }

    public PraiseCloudView(Context context) {
        this(context, null);
    }

    public PraiseCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the attributes declared in R.styleable.PraiseCloudView, using defStyle as both the
        // style attribute and the default style resource.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseCloudView, defStyle, defStyle);
        buildTypedArray(typedArray);
    }

    private void buildTypedArray(TypedArray typedArray) {
        // The indices are positions in the styleable array, so they must follow its declared
        // attribute order. The defaults are used as raw pixel counts, not dp. recycle releases the
        // array, so it is read only here.
        mViewBorder = typedArray.getDimensionPixelSize(0, DEFAULT_VIEW_BORDER);
        mTagBorderHor = typedArray.getDimensionPixelSize(3, DEFAULT_TEXT_BORDER_HORIZONTAL);
        mTagBorderVer = typedArray.getDimensionPixelSize(2, DEFAULT_TEXT_BORDER_VERTICAL);
        mCanTagClick = typedArray.getBoolean(5, DEFAULT_CAN_TAG_CLICK);
        mSingleLine = typedArray.getBoolean(4, DEFAULT_SINGLE_LINE);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mCanTagClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first so their widths can be read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //总宽度
        int totalWidth = 0;
        //总高度
        int totalHeight = mTagBorderVer;

        View view = getChildAt(0);
        if (view != null) {
            int sizeMax = view.getMeasuredWidth();

            int count = getChildCount();
            // The width comes from the first child plus the per-tag borders, and two view borders.
            // For example, 8 children of 100px each with the default borders give count 4, so
            // 4 × (100 + 6 + 8) + 12 = 468px plus 3dp. Up to 6 children use the full count. The
            // width spec's size is ignored whenever there is a child.
            if (count > 6) {
                count = count / 2;
            }
            sizeWidth = count * (sizeMax + mViewBorder + mTagBorderHor) + 2 * mViewBorder;
            sizeWidth += LocalDisplay.dp2px(3);
        }

        // With no children, each helper returns mTagBorderVer plus mViewBorder, which is 11px with
        // the defaults. The computed height is used unless the height spec is EXACTLY, even under
        // AT_MOST.
        int realHeight = 0;
        if (mSingleLine) {
            realHeight = getSingleTotalHeight(totalWidth, totalHeight);
        } else {
            realHeight = getMultiTotalHeight(totalWidth, totalHeight);
        }
        setMeasuredDimension(sizeWidth,
                heightMode == MeasureSpec.EXACTLY ? sizeHeight : realHeight);
    }

    /**
     * Lays children out left to right and stops when the next one would reach sizeWidth; that
     * child and all after it are not laid out in this pass. With default borders, 100px children
     * and sizeWidth 468, totalWidth runs 106, 214, 322 and 430. The fifth child reaches 538, so
     * four are placed. The height is the first child's height plus two view borders.
     */
    private int getSingleTotalHeight(int totalWidth, int lineHeight) {
        int i = 0;
        totalWidth = totalWidth + mViewBorder;
        for (; i < getChildCount(); i++) {
            View child = getChildAt(i);

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            if (i == 0) {
                totalWidth += childW;
                lineHeight = childH + mViewBorder;
            } else {
                totalWidth += mTagBorderHor + childW;
            }

            if (totalWidth + mTagBorderHor + mViewBorder + mViewBorder >= sizeWidth) {
                totalWidth = totalWidth - (mViewBorder + childW);
                break;
            }

            // The x offset uses mTagBorderVer, so with the defaults the first child starts at 106
            // - 100 + 5 = 11px.
            int xLeft = totalWidth - childW + mTagBorderVer;
            int xRight = totalWidth + mTagBorderVer;
            child.layout(xLeft, lineHeight - childH, xRight, lineHeight);
        }

        lineHeight += mViewBorder;
        return lineHeight;
    }

    /**
     * Adds mViewBorder plus each child's width, and wraps when that sum plus mTagBorderHor passes
     * sizeWidth. Each wrap moves down by mTagBorderVer plus the wrapping child's height. With the
     * default mMaxLines of 1, the first wrap ends the loop, so only the first row is placed and
     * the height is one row plus two view borders.
     */
    private int getMultiTotalHeight(int totalWidth, int lineHeight) {
        int i = 0;
        int lines = 1;
        for (; i < getChildCount(); i++) {
            View child = getChildAt(i);

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();

            totalWidth += mViewBorder + childW;
            if (i == 0) {
                lineHeight = childH + mViewBorder;
            }

            // 换行
            if (totalWidth + mTagBorderHor > sizeWidth) {
                lines++;
                // The child that would open a row past the limit, and every child after it, is not
                // laid out.
                if (mMaxLines > 0 && lines > mMaxLines) {
                    break;
                }
                // The wrapped child starts the new row at mViewBorder + mTagBorderHor, and
                // totalWidth then includes its width for the next child.
                totalWidth = mViewBorder;
                lineHeight += mTagBorderVer + childH;
                int xLeft = totalWidth + mTagBorderHor;
                int xRight = totalWidth + childW + mTagBorderHor;
                child.layout(xLeft, lineHeight - childH, xRight, lineHeight);
                totalWidth = totalWidth + childW;
            } else {
                int xLeft = totalWidth - childW + mTagBorderHor;
                int xRight = totalWidth + mTagBorderHor;
                child.layout(xLeft, lineHeight - childH, xRight, lineHeight);
            }
        }

        lineHeight = lineHeight + mViewBorder;
        return lineHeight;
    }

    /**
     * Only stores the value. It applies at the next measure, which this method does not request.
     */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }


    /**
     * Stores the list and replaces all current children with its views. Each view must not already
     * have another parent, because addView rejects such a view. Every tag gets 6dp padding: on all
     * sides with the first tag shown selected when there are multiple authors, otherwise on the
     * left and right only.
     */
    public void setViews(final List<View> tagList) {
        mOriginalViews = tagList;
        removeAllViews();
        if (null != mOriginalViews && mOriginalViews.size() > 0) {
            //创建子Tag视图
            for (int i = 0; i < mOriginalViews.size(); i++) {
                final View v = mOriginalViews.get(i);
                final int finalI = i;
                int padding = LocalDisplay.dp2px(6);
                if (isMultipalAuthor) {
                    v.setPadding(padding, padding, padding, padding);
                    if (i == 0) {
                        v.setBackgroundResource(R.drawable.icon_column_list_image_selected);
                    }
                } else {
                    v.setPadding(padding, 0, padding, 0);
                }
                addView(v);
                // The listener captures this tag's index and the list size. A tap does nothing if
                // no OnTagClickListener is set. With one set, the tapped view gets the selected
                // background, every other view gets the day or night plain background, and then
                // the callback runs.
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onTagClickListener) {
                            for (View view : mOriginalViews) {
                                if (view.equals(v)) {
                                    view.setBackgroundResource(R.drawable.icon_column_list_image_selected);
                                } else {
                                    view.setBackgroundResource(isNightMode ? R.color.night_mode_background : R.color.white);
                                }
                            }
                            onTagClickListener.onTagClick(v, finalI, tagList.size());
                        }
                    }
                });

            }
        }
        postInvalidate();
    }

    /**
     * Rebuilds the children from the stored list so padding, backgrounds and listeners are applied
     * again. With no list stored, it only removes all children.
     */
    public void singleLine(boolean singleLine) {
        mSingleLine = singleLine;
        setViews(mOriginalViews);
    }

    /**
     * position is the tag's index in the list passed to setViews, and size is that list's length.
     */
    public interface OnTagClickListener {
        void onTagClick(View tag, int position, int size);
    }

    private OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

}
