package com.evvitia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small pie chart: a full background disc with a foreground sector that starts at twelve o'clock
 * and runs clockwise over the given number of degrees (the vote result passes percent * 3.6).
 */
public class PieProgress extends View {

    private static final int DEFAULT_FOREGROUND_COLOR = 0xFF999999;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFFE0E0E0;

    private final Paint mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPieRect = new RectF();

    /**
     * Sweep of the foreground sector in degrees, 0 to 360.
     */
    private float mProgress;

    public PieProgress(Context context) {
        this(context, null);
    }

    public PieProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mForegroundPaint.setStyle(Paint.Style.FILL);
        mForegroundPaint.setColor(DEFAULT_FOREGROUND_COLOR);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(DEFAULT_BACKGROUND_COLOR);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setForegroundColor(int color) {
        mForegroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Colors the disc behind the sector instead of the view's rectangular background.
     */
    @Override
    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie is the largest circle centred in the content area.
        float diameter = Math.min(width, height);
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        mPieRect.set(left, top, left + diameter, top + diameter);

        canvas.drawOval(mPieRect, mBackgroundPaint);
        canvas.drawArc(mPieRect, -90, mProgress, true, mForegroundPaint);
    }
}
