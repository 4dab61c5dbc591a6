package com.evvitia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports every size change to an OnResizeListener. With adjustResize the root
 * shrinks when the soft keyboard opens and grows back when it closes, so listeners read a smaller
 * h than oldh as the keyboard showing.
 */
public class ResizeLinearLayout extends LinearLayout {
    private OnResizeListener mListener;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout also arrives here, with oldw and oldh of 0.
        if (mListener != null) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }

    /**
     * Shared with ResizeRelativeLayout.
     */
    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }
}
