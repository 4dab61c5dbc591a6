package com.evvitia.ui.lab.mob.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.ui.R;

/**
 * Holds the TextView with id expandable_text (declared inside this view in the layout). Text that
 * needs more than the max collapsed lines is cut to them while collapsed; a tap on the text
 * toggles between collapsed and full height with a height animation and reports the new state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;

    private TextView mTextView;
    private int mMaxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean mCollapsed = true;
    /**
     * Set by setText and setMaxCollapsedLines so the next measure works out again whether the
     * text can expand at all.
     */
    private boolean mRelayout;
    private boolean mCanExpand;
    private boolean mAnimating;
    private ValueAnimator mAnimator;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.expandable_text);
        mTextView.setOnClickListener(this);
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        mMaxCollapsedLines = maxCollapsedLines;
        mRelayout = true;
        requestLayout();
    }

    /**
     * @param collapsed the state to show the text in, e.g. the state kept for a recycled item
     */
    public void setText(CharSequence text, boolean collapsed) {
        // A recycled item can be rebound while the previous text still animates.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mCollapsed = collapsed;
        mRelayout = true;
        mTextView.clearAnimation();
        mTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTextView.setText(text);
        requestLayout();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || mAnimating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the full text first to learn whether it is longer than the collapsed lines.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        mTextView.setEllipsize(null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCanExpand = mTextView.getLineCount() > mMaxCollapsedLines;
        if (mCanExpand && mCollapsed) {
            mTextView.setMaxLines(mMaxCollapsedLines);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onClick(View v) {
        if (!mCanExpand || mAnimating) {
            return;
        }
        mCollapsed = !mCollapsed;
        int startHeight = mTextView.getHeight();
        // Pinned to the current height first, so the change of max lines below does not make the
        // text jump before the animation's first frame.
        mTextView.getLayoutParams().height = startHeight;
        // While the height animates the text keeps all its lines; the collapsed cut is applied
        // when a collapse ends.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        mTextView.setEllipsize(null);
        int endHeight = measureTextHeight(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);

        mAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        mAnimator.setDuration(getResources().getInteger(R.integer.mob_card_expand_animation_duration_millis));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTextView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                mTextView.requestLayout();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                mAnimator = null;
                if (mCollapsed) {
                    mTextView.setMaxLines(mMaxCollapsedLines);
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);
                }
                mTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTextView.requestLayout();
            }
        });
        mAnimating = true;
        mAnimator.start();

        // Reported as the animation starts, so the host can animate its own views alongside.
        if (mListener != null) {
            mListener.onExpandStateChanged(mTextView, !mCollapsed);
        }
    }

    /**
     * Height the text view takes at its current width when limited to maxLines lines.
     */
    private int measureTextHeight(int maxLines) {
        mTextView.setMaxLines(maxLines);
        mTextView.measure(MeasureSpec.makeMeasureSpec(mTextView.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mTextView.getMeasuredHeight();
        mTextView.setMaxLines(Integer.MAX_VALUE);
        return height;
    }

    public interface OnExpandStateChangeListener {
        /**
         * @param isExpanded true when the text now shows all its lines
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
