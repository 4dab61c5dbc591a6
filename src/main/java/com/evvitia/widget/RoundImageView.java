/*
 * Clips everything the ImageView draws to an outline that is rebuilt from the view size on each
 * size change.
 */
package com.evvitia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixdaro.util.LocalDisplay;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners.
 */
public class RoundImageView extends ImageView {

    /**
     * 4 dp in pixels, used for both corner radii.
     */
    private final float mRadius = LocalDisplay.dp2px(4);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        // reset drops the previous outline; a 100 by 60 view then clips to a 100 by 60 rounded
        // rectangle from (0,0), padding included.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to this save count removes the clip once the image is drawn.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
