/*
 * A vertical layout that shows a block of text cut to a few lines with an arrow icon under it.
 * Tapping the icon, or the text while the icon shows, rotates the icon, grows the text's height to
 * fit every line and then hides the icon. The constructor builds both children, styles the text
 * from XML attributes and wires the clicks, in that order, since the later steps use the views the
 * first one creates. setText picks the collapsed height and whether the icon shows. An optional
 * IExpandCallback is told how many pixels the text is about to grow.
 */
package com.evvitia.ui.lab.mob.views;

import android.content.Context;
import android.content.res.TypedArray;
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

public class ExpandTextView extends LinearLayout {
    private float mTextSize;
    /**
     * Line count for the collapsed text when hasImage is false; read from etvMaxLines with default
     * 2, and changeable through setmMaxLine before the next setText.
     */
    private int mMaxLine;
    private TextView mContentView;
    private ImageView mExpandView;

    /**
     * One rotation of the icon by 180 degrees about its centre, reset and reused on every click.
     */
    private RotateAnimation mRotateAnimation;

    private int defaultTextColor = 0xff000000;
    private int defaultTextSize = 13;
    private int defaultLine = 2;
    /**
     * Line count passed to expand; getmFullLine overwrites it with the text's current line count.
     */
    private int mFullLine;
    /**
     * When true, setText collapses to a single line and always shows the icon instead of measuring
     * the text against mMaxLine.
     */
    private boolean hasImage = false;

    private IExpandCallback mIExpandCallback;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalize();
        initWithAttrs(context, attrs);
        bindListener();
    }

    private void initalize() {
        setOrientation(VERTICAL);
        int margin = LocalDisplay.dp2px(5);
        // Text and icon share one LayoutParams: full width, centred, 5dp margins on left, top and
        // right, none at the bottom.
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .WRAP_CONTENT);
        llp.gravity = Gravity.CENTER;
        llp.setMargins(margin, margin, margin, 0);

        mContentView = new TextView(getContext());
        addView(mContentView, llp);

        mExpandView = new ImageView(getContext());
        mExpandView.setPadding(margin, margin, margin, margin - margin);
        mExpandView.setVisibility(GONE);

        // Icon padding is 10dp on left, top and right and 0 at the bottom.
        int padding = LocalDisplay.dp2px(10);
        mExpandView.setPadding(padding, padding, padding, 0);

        mExpandView.setImageResource(R.drawable.icon_expand);
        addView(mExpandView, llp);

        mRotateAnimation = new RotateAnimation(0, 180, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    }

    private void initWithAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .ExpandTextStyle);

        // Each value falls back to its default field when the attribute is absent; the size is
        // read in pixels, so bindTextView applies it as COMPLEX_UNIT_PX.
        int textColor = typedArray.getColor(R.styleable.ExpandTextStyle_etvForeColor, defaultTextColor);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandTextStyle_etvFontSize,
                defaultTextSize);
        mMaxLine = typedArray.getInt(R.styleable.ExpandTextStyle_etvMaxLines, defaultLine);

        bindTextView(textColor, mTextSize);

        // Recycled only after every value has been read, since a recycled TypedArray can't be read
        // again.
        typedArray.recycle();
    }

    private void bindTextView(int textColor, float textSize) {
        mContentView.setTextColor(textColor);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mContentView.setGravity(Gravity.CENTER);
    }

    private void bindListener() {
        mExpandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mContentView.clearAnimation();
                // Delta is the height needed to show every line minus the current height: with
                // 40px lines, 5 lines and an 80px collapsed height it is 200 - 80 = 120px.
                final int startValue = mContentView.getHeight();
                final int deltaValue = mContentView.getLineHeight() * mContentView.getLineCount()
                        - startValue;
                // change the expand icon
                mRotateAnimation.reset();
                mRotateAnimation.setDuration(300);
                // Keeps the icon turned to 180 degrees after the rotation ends, until
                // onAnimationEnd hides it.
                mRotateAnimation.setFillAfter(true);
                mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mExpandView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mExpandView.startAnimation(mRotateAnimation);

                if (mIExpandCallback != null) {
                    // Fired before the height animation starts, so a listener can make room for
                    // the whole growth, such as the 120px above, at once.
                    mIExpandCallback.onDeltaValue(deltaValue);
                }
                //expand the content of text
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Height goes from start to start + delta as interpolatedTime runs from 0
                        // to 1; at 0.5 the example gives 80 + 60 = 140px.
                        int height = (int) (startValue + deltaValue * interpolatedTime);
                        mContentView.setHeight(height);
                    }
                };
                animation.setDuration(300);
                mContentView.startAnimation(animation);
            }
        });

        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only when the icon and all its ancestors are visible, so taps on
                // text that is already expanded or fits do nothing.
                if (mExpandView.isShown()) {
                    mExpandView.callOnClick();
                }
            }
        });
    }

    public void expand(int fullLine) {
        // Expands at once with no animation and no callback, hiding the icon; the height becomes
        // fullLine line heights.
        if (mExpandView.getVisibility() == VISIBLE) {
            mExpandView.setVisibility(GONE);
        }
        mFullLine = fullLine;
        mContentView.setHeight(mContentView.getLineHeight() * fullLine);
    }

    public void setExpandCallback(IExpandCallback iExpandCallback) {
        mIExpandCallback = iExpandCallback;
    }

    public void setText(CharSequence text, boolean expand) {
        mContentView.setText(text);
        if (expand) {
            // Expanded height is estimated from the character count, one line per 8 characters
            // plus one: 20 characters give 20/8 + 1 = 3 lines.
            mContentView.setHeight(mContentView.getLineHeight() * (text.length() / 8 + 1));
        } else {
            if (hasImage) {
                mExpandView.setVisibility(View.VISIBLE);
                mContentView.setHeight(mContentView.getLineHeight() * 1);
            } else {
                mContentView.setHeight(mContentView.getLineHeight() * mMaxLine);
                // The line count is read in a posted runnable so it reflects the new text once
                // laid out; the icon shows only when the text needs more lines than mMaxLine.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mExpandView.setVisibility(mContentView.getLineCount() > mMaxLine ? View
                                .VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    public void setmTextSize(int px) {
        // Pixels, like the size bindTextView applies from the attributes.
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * The flag only picks gravity, START when true and CENTER otherwise; the hasImage field is
     * left unchanged.
     */
    public void setTextLeftGravity(boolean hasImage) {
        if (hasImage) {
            mContentView.setGravity(Gravity.START);
        } else {
            mContentView.setGravity(Gravity.CENTER);
        }
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setmMaxLine(int mMaxLine) {
        this.mMaxLine = mMaxLine;
    }

    /**
     * Refreshes mFullLine from the laid-out text, so it returns 0 before the text view has a
     * layout.
     */
    public int getmFullLine() {
        mFullLine = mContentView.getLineCount();
        return mFullLine;
    }

    /**
     * Receives the number of pixels the text height is about to grow by when the icon is clicked.
     */
    public interface IExpandCallback {
        void onDeltaValue(int delta);
    }
}
