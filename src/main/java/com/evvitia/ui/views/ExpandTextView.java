/*
 * Shows text cut to a few lines with an arrow below it; tapping the arrow or the text animates the
 * text to its full height and rotates the arrow away. The constructor builds a text view and an
 * arrow image in a vertical layout, reads size, colour and line count from XML, then wires the
 * clicks. setText chooses the collapsed height and whether the arrow shows, and the arrow click
 * drives both animations and tells an optional callback how much the height grows.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

/**
 * 描    述：文字可扩展效果
 */
public class ExpandTextView extends LinearLayout {
    private TextView mContentView;
    private ImageView mExpandView;
    private RotateAnimation mRotateAnimation;
    private float mTextSize;
    /**
     * mMaxLine is the collapsed line count; mFullLine caches the last full line count set by
     * expand or read by getmFullLine.
     */
    private int mMaxLine, mFullLine;
    private int defaultTextColor = Color.BLACK;
    private int defaultTextSize = 13;
    private int defaultLine = 2;
    private boolean hasImage = false;
    private IExpandCallback mIExpandCallback;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalize();
        initWithAttrs(context, attrs);
        bindListener();
    }

    /**
     * Both children share one layout params object with 5dp margins on top and sides. The arrow's
     * padding is set twice, so the 10dp padding is the one that applies.
     */
    private void initalize() {
        setOrientation(VERTICAL);
        final int topPadding = dip2px(getContext(), 5);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER;
        llp.setMargins(topPadding, topPadding, topPadding, 0);
        mContentView = new TextView(getContext());
        addView(mContentView, llp);
        mExpandView = new ImageView(getContext());
        mExpandView.setPadding(topPadding, topPadding, topPadding, 0);
        mExpandView.setVisibility(GONE);
        int p = LocalDisplay.dp2px(10);
        mExpandView.setPadding(p, p, p, 0);
        mExpandView.setImageResource(R.drawable.icon_expand);
        addView(mExpandView, llp);
        // Turns the arrow 180 degrees about its own centre; reused on each expand after reset().
        mRotateAnimation = new RotateAnimation(0.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    }

    /**
     * Attribute indexes 0, 1 and 2 are size, colour and line count. The size default of 13 is
     * taken as pixels, because bindTextView sets the size in px.
     */
    private void initWithAttrs(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextStyle);
        int textColor = arr.getColor(1, defaultTextColor);
        mTextSize = arr.getDimensionPixelSize(0, defaultTextSize);
        mMaxLine = arr.getInt(2, defaultLine);
        bindTextView(textColor, mTextSize);
        arr.recycle();
    }

    private void bindTextView(int textColor, float textSize) {
        mContentView.setTextColor(textColor);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mContentView.setGravity(Gravity.CENTER);
    }

    private void bindListener() {
        mExpandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target height is line height times line count. For example, with a line
                // height of 40, 5 lines and a current height of 80, the height grows by 120, from
                // 80 to 200, over 300 ms.
                mContentView.clearAnimation();
                final int startValue = mContentView.getHeight();
                final int endValue = mContentView.getLineHeight() * mContentView.getLineCount();
                final int deltaValue = endValue - startValue;
                //旋转动画
                mRotateAnimation.reset();
                mRotateAnimation.setDuration(300);
                mRotateAnimation.setFillAfter(true);
                mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mExpandView.setVisibility(GONE);
                    }
                });
                mExpandView.startAnimation(mRotateAnimation);
                // The callback gets the growth in pixels before the height animation runs, so the
                // surrounding layout can make room.
                if (mIExpandCallback != null) {
                    //刷新回调
                    mIExpandCallback.onDeltaValue(deltaValue);
                }
                //高度变化动画
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float input, Transformation t) {
                        int newHeight = (int) (startValue + deltaValue * input);
                        mContentView.setHeight(newHeight);
                    }
                };
                animation.setDuration(300);
                mContentView.startAnimation(animation);
            }
        });
        // Taps on the text expand it only while the arrow is on screen, so an expanded or short
        // text ignores taps.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpandView.isShown())
                    mExpandView.callOnClick();
            }
        });
    }

    /**
     * Sets the full height at once with no animation and hides the arrow, such as when restoring
     * an already expanded item.
     */
    public void expand(int fullLine) {
        if (mExpandView.getVisibility() == VISIBLE) {
            mExpandView.setVisibility(GONE);
        }
        mFullLine = fullLine;
        mContentView.setHeight(mContentView.getLineHeight() * fullLine);
    }

    public void setExpandCallback(IExpandCallback ieCallback) {
        mIExpandCallback = ieCallback;
    }

    /**
     * Picks one of three heights. Expanded text estimates eight characters per line, so 20
     * characters give 20/8 + 1 = 3 lines. With an image it shows one line plus the arrow.
     * Otherwise it shows mMaxLine lines, and after layout it shows the arrow only if the text has
     * more lines than that, because the line count is known only once layout has run.
     */
    public void setText(CharSequence text, boolean isExpand) {
        mContentView.setText(text);
        if (isExpand) {
            mContentView.setHeight(mContentView.getLineHeight() * (text.length() / 8 + 1));
        } else if (hasImage) {
            mExpandView.setVisibility(VISIBLE);
            mContentView.setHeight(mContentView.getLineHeight());
        } else {
            mContentView.setHeight(mContentView.getLineHeight() * mMaxLine);
            post(new Runnable() {
                @Override
                public void run() {
                    mExpandView.setVisibility(mContentView.getLineCount() > mMaxLine ? VISIBLE : GONE);
                }
            });
        }
    }

    /**
     * This sets the size in the TextView default unit (sp), unlike the pixel size read from XML.
     */
    public void setmTextSize(int textSize) {
        mContentView.setTextSize(textSize);
    }

    public void setTextLeftGravity(boolean isLeft) {
        mContentView.setGravity(isLeft ? Gravity.START : Gravity.CENTER);
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    /**
     * Takes effect on the next setText call only.
     */
    public void setmMaxLine(int mMaxLine) {
        this.mMaxLine = mMaxLine;
    }

    /**
     * Refreshes the cache from the live line count, so it is correct only after the text has been
     * laid out.
     */
    public int getmFullLine() {
        mFullLine = mContentView.getLineCount();
        return mFullLine;
    }

    public interface IExpandCallback {
        void onDeltaValue(int delta);
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
