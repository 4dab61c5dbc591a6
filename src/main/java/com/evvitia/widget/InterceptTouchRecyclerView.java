/*
 * On every touch event, walks up from this QRefreshView subclass to the nearest enclosing
 * ViewPager. It asks that pager not to intercept before normal dispatch runs.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

@SuppressWarnings("unused")
public class InterceptTouchRecyclerView extends QRefreshView {

    public InterceptTouchRecyclerView(Context context) {
        super(context);
    }

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // 向上查找外层的 ViewPager，找到后禁止它拦截触摸事件
        while (parent != null && !(parent instanceof ViewPager) && parent instanceof ViewParent) {
            parent = parent.getParent();
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
