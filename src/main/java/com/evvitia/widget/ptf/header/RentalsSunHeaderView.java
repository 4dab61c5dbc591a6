/*
 * Draws a sun as a pull-to-refresh indicator and takes its state from the frame's UI callbacks.
 * Position changes store the pull fraction and, before loading starts, tie the ray angle to the
 * pull distance. onDraw scales the disc and rays by that fraction. Once refresh begins, onDraw
 * draws at full size and schedules its own next frame, turning the rays each time. Reset clears
 * all three state fields. Refresh complete only stops the frame loop.
 */
package com.evvitia.widget.ptf.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evvitia.widget.ptf.PtrFrameLayout;
import com.evvitia.widget.ptf.PtrUIHandler;
import com.ixdaro.util.LocalDisplay;

/**
 * Refresh header drawing a small sun: the disc grows with the pull, and the rays turn while the
 * refresh runs. Day and night modes only change the colors.
 */
public class RentalsSunHeaderView extends View implements PtrUIHandler {

    private static final int RAY_COUNT = 8;
    /**
     * Degrees the rays turn per frame while loading.
     */
    private static final int ROTATE_STEP = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of the square the sun is drawn in. The disc radius is a quarter of it and the rays
     * reach 1.9 radii from the centre.
     */
    private final int mSunSize = LocalDisplay.dp2px(30);

    /**
     * 0 to 1, how far the pull has gone towards the refresh offset.
     */
    private float mPercent = 0f;
    private int mRotation = 0;
    private boolean mIsLoading = false;

    public RentalsSunHeaderView(Context context, boolean isNightMode) {
        super(context);
        // Sets the paint colour at construction so the first frame already has one of the two mode
        // colours.
        nightModeChange(isNightMode);
    }

    public void nightModeChange(boolean isNightMode) {
        mPaint.setColor(isNightMode ? Color.rgb(0x99, 0x80, 0x33) : Color.rgb(0xFF, 0xC8, 0x1E));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed to the sun plus padding whatever the height spec asks for. Only the
        // width follows the parent's spec.
        int height = mSunSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While loading the sun is always full size. Otherwise the pull fraction is capped at 1,
        // so a pull at percent 0.5 draws a radius of mSunSize / 8.
        float scale = mIsLoading ? 1f : Math.min(1f, mPercent);
        // Nothing is drawn before the pull starts. This exit is never taken while loading, since
        // scale is then 1, so it cannot stop the frame loop.
        if (scale <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + mSunSize / 2f;
        float radius = mSunSize / 4f * scale;
        canvas.drawCircle(cx, cy, radius, mPaint);

        // Rays are lines, so the stroke width matters only from here on; the disc above is drawn
        // with the same paint.
        mPaint.setStrokeWidth(mSunSize / 15f);
        canvas.save();
        canvas.rotate(mRotation, cx, cy);
        // Each ray is drawn straight up from the centre, and the canvas then turns 360 / 8 = 45
        // degrees. The save and restore undo these eight turns plus the mRotation turn.
        for (int i = 0; i < RAY_COUNT; i++) {
            canvas.drawLine(cx, cy - radius * 1.4f, cx, cy - radius * 1.9f, mPaint);
            canvas.rotate(360f / RAY_COUNT, cx, cy);
        }
        canvas.restore();

        // Each loading frame adds 6 degrees and asks for the next frame, so the rays make a full
        // turn every 60 frames. The loop ends on the first draw after mIsLoading is cleared by
        // complete or reset.
        if (mIsLoading) {
            mRotation = (mRotation + ROTATE_STEP) % 360;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mIsLoading = false;
        mPercent = 0f;
        mRotation = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mIsLoading = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mIsLoading = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos, int lastPos, float percent, float x) {
        // Stored uncapped; onDraw caps it at 1.
        mPercent = percent;
        // While loading, onDraw's frame loop owns mRotation, so position updates must not
        // overwrite it.
        if (!mIsLoading) {
            // Pulling turns the rays with the distance.
            mRotation = currentPos % 360;
        }
        invalidate();
    }
}
