/*
 * A QRefreshView that, for every touch event it dispatches, finds its nearest ViewPager ancestor
 * and asks it not to intercept. The pager therefore does not take over gestures inside this view,
 * and normal dispatch then proceeds.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 过滤事件的回收视图
 *
 * 在分发事件前通知外层的 ViewPager 不要拦截触摸事件。
 */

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

    //告诉外层的ViewPager不要拦截事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent viewParent = getParent();
        // Stops at the first ViewPager going up. With none in the chain, viewParent ends as null
        // and nothing is requested.
        while (viewParent != null && !(viewParent instanceof ViewPager)) {//逐个遍历,直到遇到viewPager
            viewParent = viewParent.getParent();
        }
        if (viewParent != null)
            viewParent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
