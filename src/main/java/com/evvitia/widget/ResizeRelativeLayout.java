package com.evvitia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports every size change to a ResizeLinearLayout.OnResizeListener, so the
 * comment input bar can tell the soft keyboard opening (the height shrinks) from closing (it
 * grows).
 */
public class ResizeRelativeLayout extends RelativeLayout {
    private ResizeLinearLayout.OnResizeListener mListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(ResizeLinearLayout.OnResizeListener listener) {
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
}
