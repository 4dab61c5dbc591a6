/*
 * Fades a NavBarView in as the vertically scrolling list beneath it moves. On the first vertical
 * nested scroll it attaches one scroll listener to the scrolling RecyclerView. That listener sums
 * every dy into a running offset, maps it to an alpha from 0 to 1 using start and end offsets read
 * from layout attributes, and passes the result to the bar's changeAlpha. On Android M and later,
 * outside night mode, it also switches the status bar to dark text once the offset passes the
 * start offset, and back to light text at or below it.
 */
package com.evvitia.ui.navbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.util.StatusBarUtil;
import com.ixdaro.util.LocalDisplay;

/**
 * 描述：toolbar的behavior
 */

public class ColumnToolBarBehavior extends CoordinatorLayout.Behavior<NavBarView>{

    private RecyclerView mRefreshView;
    private  int startOffset = 0;
    /**
     * Offsets are in pixels; when the attributes are not set, end defaults to 90 dp and start to
     * 0.
     */
    private int endOffset = 0 ;
    private boolean added = false;

    public ColumnToolBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColumnToolBarBehavior);
        endOffset = a.getDimensionPixelSize(R.styleable.ColumnToolBarBehavior_behaviorFadeEndOffset, LocalDisplay.dp2px(90));
        startOffset = a.getDimensionPixelOffset(R.styleable.ColumnToolBarBehavior_behaviorFadeStartOffset,0);
        a.recycle();

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, final NavBarView child, View directTargetChild, View target, int nestedScrollAxes) {
        // The cast throws ClassCastException unless the nested-scroll target is a RecyclerView.
        mRefreshView = (RecyclerView) target;
        // The listener is attached once, to the first vertically scrolling target; later
        // targets only replace mRefreshView.
        if(!added && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            added = true;
            mRefreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int offset = 0;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // offset is the total of all dy values since the listener was attached, so it
                    // tracks distance from where scrolling began rather than a position read from
                    // the list.
                    offset += dy;
                    if (offset <= startOffset) {
                        child.changeAlpha(0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                recyclerView.getContext() instanceof Activity &&
                                !MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
                            StatusBarUtil.setStatusBarDarkText(((Activity) recyclerView.getContext()).getWindow(),false);
                        }
                    } else if (offset > startOffset && offset < endOffset) {
                        // Example: with startOffset 0 and endOffset 200, an offset of 50 gives
                        // alpha 50 / 200 = 0.25. When the two offsets are equal this branch can
                        // never run, so the division never sees zero.
                        float alpha = (float)(offset - startOffset) / (endOffset - startOffset);
                        child.changeAlpha(alpha);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                recyclerView.getContext() instanceof Activity &&
                                !MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
                            StatusBarUtil.setStatusBarDarkText(((Activity) recyclerView.getContext()).getWindow(),true);
                        }
                    } else if (offset >= endOffset) {
                        child.changeAlpha(1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                recyclerView.getContext() instanceof Activity &&
                                !MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
                            StatusBarUtil.setStatusBarDarkText(((Activity) recyclerView.getContext()).getWindow(),true);
                        }
                    }
                }
            });
        }
        // Only vertical nested scrolls are accepted; horizontal ones are declined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

}
