package com.evvitia.ui.lab.tot.select;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Percent label of a tot option. setMaxValue sets the share to reveal and start() counts the text
 * up from "0%" to it, telling the listener when the count starts and when it has stopped.
 */
public class LabTotPercentTextView extends TextView {
    private static final long ANIMATION_DURATION = 1000;

    private int mMaxValue;
    private ValueAnimator mAnimator;
    private TextAnimationListener mTextAnimationListener;

    public LabTotPercentTextView(Context context) {
        this(context, null);
    }

    public LabTotPercentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabTotPercentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The value is the whole percent as text, e.g. "42"; the label goes back to "0%" until start().
     */
    public void setMaxValue(String maxValue) {
        mMaxValue = Integer.parseInt(maxValue);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setText("0%");
    }

    public void setTextAnimationListener(TextAnimationListener listener) {
        mTextAnimationListener = listener;
    }

    public void start() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(0, mMaxValue);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue() + "%");
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (mTextAnimationListener != null) {
                    mTextAnimationListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled count (new question, or the view left the window) is not a stop the
                // screen should move on from.
                if (!mCanceled && mTextAnimationListener != null) {
                    mTextAnimationListener.onStop();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface TextAnimationListener {
        void onStart();

        void onStop();
    }
}
