package com.evvitia.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the feedback page. With adjustResize the window shrinks when the soft keyboard opens
 * and grows back when it closes; a height change of more than a quarter of the screen is reported
 * as the keyboard showing or hiding.
 */
public class KeyBoardChangeLinearLayout extends LinearLayout {

    private OnKeyBoardChangeListener mListener;

    public KeyBoardChangeLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and smaller changes such as the status bar are ignored.
        if (mListener == null || oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            mListener.onShow();
        } else if (h - oldh > threshold) {
            mListener.onHidden();
        }
    }

    public interface OnKeyBoardChangeListener {
        void onShow();

        void onHidden();
    }
}
