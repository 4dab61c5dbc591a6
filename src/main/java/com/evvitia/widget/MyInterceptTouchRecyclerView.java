/*
 * Makes a RecyclerView that is nested under a ViewPager keep its gestures. Before each event is
 * dispatched, it finds the nearest enclosing ViewPager and asks it not to intercept.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 放在 ViewPager 中时禁止 ViewPager 拦截触摸事件的 RecyclerView
 */
public class MyInterceptTouchRecyclerView extends RecyclerView {
    public MyInterceptTouchRecyclerView(Context context) {
        super(context);
    }

    public MyInterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // 向上查找外层的 ViewPager，找到后禁止它拦截触摸事件
        while (parent != null && !(parent instanceof ViewPager) && parent instanceof ViewParent) {
            parent = parent.getParent();
        }
        if (parent != null) {
            // Repeated on every event rather than once, because a ViewGroup clears this request
            // when a new gesture starts.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
