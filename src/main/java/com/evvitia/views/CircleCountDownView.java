/*
 * Draws a round skip button: a filled disc, a centered fixed label, and a ring that is erased
 * clockwise from the top over a countdown. startCountDown runs a linear Animation on this view,
 * whose applyTransformation updates the arc angles and invalidates on each frame. When the
 * animation ends, the OnFinishListener is notified.
 */
package com.evvitia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class CircleCountDownView extends View {

    private static final String TEXT_STRING = "跳 过";
    private static final float COUNT_DOWN_TIME = 3;

    private Context mContext;
    /**
     * Arc start and sweep in degrees; the initial -90 and 360 draw a full ring starting at the top
     * before any countdown runs.
     */
    private float startAngel = -90;
    private float sweepAngle = 360;

    private Paint mCirclePaint;
    private Paint mBgPaint;
    private Paint mTxtPaint;

    private int mWidth;
    private int mHeight;

    private OnFinishListener mListener;

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void startCountDown() {
        startCountDown(COUNT_DOWN_TIME);
    }

    public void startCountDown(final float totalSecond) {
        CountDownAnimation animation = new CountDownAnimation();
        // Seconds become milliseconds, truncated: 2.5 gives 2500 and 3.0004 gives 3000.
        animation.setDuration((long) (totalSecond * 1000));
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs as the view's own animation, so applyTransformation is called on each frame until
        // the duration ends.
        startAnimation(animation);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    private void init() {

        mCirclePaint = new Paint();
        mCirclePaint.setColor(mContext.getResources().getColor(R.color.golden));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(LocalDisplay.dp2px(1));

        mBgPaint = new Paint();
        mBgPaint.setColor(mContext.getResources().getColor(R.color.color_home_ad_line));
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mTxtPaint = new Paint();
        mTxtPaint.setColor(mContext.getResources().getColor(R.color.white));
        mTxtPaint.setStyle(Paint.Style.FILL);
        mTxtPaint.setTextSize(LocalDisplay.sp2px(12));
        mTxtPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the raw spec sizes for onDraw; the disc radius is half of mWidth.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mBgPaint);
        // 画文字
        Rect rect = new Rect();
        // Text height comes from the bounds of the first two characters and is used to center the
        // baseline vertically.
        mTxtPaint.getTextBounds(TEXT_STRING, 0, 2, rect);
        int txtHeight = rect.height();
        canvas.drawText(TEXT_STRING, (mWidth - mTxtPaint.measureText(TEXT_STRING)) / 2, (mHeight + txtHeight) / 2, mTxtPaint);
        // 画管圈
        RectF rectF = new RectF(LocalDisplay.dp2px(1),
                LocalDisplay.dp2px(1),
                mWidth - LocalDisplay.dp2px(1),
                mHeight - LocalDisplay.dp2px(1));
        // The arc bounds are inset by 1dp, the stroke width, so the ring stays inside the view
        // edge.
        canvas.drawArc(rectF, startAngel, sweepAngle, false, mCirclePaint);
    }

    private class CountDownAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The end of the arc stays at 270° (the top) while its start moves clockwise: at t = 0
            // the sweep is 360, at t = 0.5 the start is 90 and the sweep 180, and at t = 1 the
            // start is 270 and the sweep 0.
            startAngel = -90f + 360f * interpolatedTime;
            sweepAngle = 270 - startAngel;
            invalidate();
        }

        @Override
        public Interpolator getInterpolator() {
            return new LinearInterpolator(mContext, null);
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
