package com.evvitia.ui.feedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixdaro.util.LocalDisplay;

/**
 * Load-more row of the feedback list. The list is reversed, so it sits above the oldest message
 * and shows a spinner while older messages load. It has no padding of its own, so with the
 * spinner gone (or the footer hidden) it takes no height.
 */
public class FeedbackFooter extends FrameLayout {

    private ProgressBar mProgressBar;

    public FeedbackFooter(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = LocalDisplay.dp2px(24);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.topMargin = LocalDisplay.dp2px(10);
        params.bottomMargin = LocalDisplay.dp2px(10);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, params);
    }

    /**
     * 显示加载中
     */
    public void loading() {
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * 加载结束, 去掉加载中的显示
     */
    public void normal() {
        mProgressBar.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        mProgressBar.setVisibility(GONE);
        setVisibility(GONE);
    }
}
