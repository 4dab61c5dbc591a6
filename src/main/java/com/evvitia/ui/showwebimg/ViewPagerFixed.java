package com.evvitia.ui.showwebimg;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixdaro.log.QLog;

/**
 * ViewPager for zoomable pages. Multi-touch zooming inside a page can make ViewPager's touch
 * handling throw IllegalArgumentException ("pointerIndex out of range"); it is logged and the
 * event is reported as unhandled instead of crashing the screen.
 */
public class ViewPagerFixed extends ViewPager {
    private static final String TAG = "ViewPagerFixed";

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            QLog.e(TAG, "onTouchEvent", ex);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            QLog.e(TAG, "onInterceptTouchEvent", ex);
        }
        return false;
    }
}
