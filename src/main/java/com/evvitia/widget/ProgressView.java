/*
 * Loading indicator that inflates progress_view_layout into itself and binds its GifImageView. It
 * keeps that view's GifDrawable, so that setVisibility starts the animation when the view is shown
 * and stops it when hidden. clear() recycles the drawable and drops both references.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 播放 GIF 动画的加载进度视图
 */
@SuppressWarnings("unused")
public class ProgressView extends FrameLayout{

    /**
     * Assigned by ProgressView$$ViewBinder during ButterKnife.bind, which needs non-private
     * access.
     */
    @Bind(R.id.gif_progress)
    GifImageView mImageView;
    private Context mContext;
    private GifDrawable mGifDrawable;

    public ProgressView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true, inflate returns this view, so binding searches this view's own
        // tree.
        View view = inflater.inflate(R.layout.progress_view_layout, this, true);
        ButterKnife.bind(this,view);
        // The cast fails unless the layout's drawable is a GifDrawable or null.
        mGifDrawable = (GifDrawable)mImageView.getDrawable();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Null after clear() or when the image has no drawable; the visibility still changes.
        if(mGifDrawable == null){
            return;
        }
        if(visibility == VISIBLE){
            mGifDrawable.start();
        }else{
            mGifDrawable.stop();
        }
    }

    /**
     * A second call does nothing, and later setVisibility calls no longer touch the animation.
     */
    public void clear() {
        if (mImageView != null) {
            mImageView.setImageBitmap(null);
            mImageView.setImageDrawable(null);
            if (mGifDrawable != null) {
                mGifDrawable.recycle();
                mGifDrawable = null;
            }
            mImageView = null;
        }
    }
}
