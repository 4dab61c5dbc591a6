/*
 * Draws a round skip button: a filled circle, centered text, and a stroked arc that shrinks
 * clockwise to nothing during a countdown. startCountDown runs a linear CountDownAnimation whose
 * applyTransformation rewrites startAngel and sweepAngle and requests a redraw, and onDraw reads
 * those two fields. When the animation ends, the registered OnFinishListener is called. Sizes are
 * recorded in onMeasure, so drawing relies on a measure pass having run.
 */
package com.evvitia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class CircleCountDownView extends View {

    private static final String TEXT_STRING = "跳过";

    private Paint mCirclePaint;
    private Paint mTxtPaint;
    private Paint mBgPaint;

    private int mWidth;
    private int mHeight;
    /**
     * Arc start in degrees. Canvas angles run clockwise from three o'clock, so -90 is the top; the
     * ring is full until the animation moves it.
     */
    private float startAngel = -90;
    private float sweepAngle = 360;
    private Context mContext;
    private OnFinishListener mListener;
    private static final float COUNT_DOWN_TIME = 3.0f;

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

    /**
     * Duration is the seconds times 1000, truncated to whole milliseconds: 2.5 gives 2500 ms, and
     * the default 3.0 gives 3000 ms.
     */
    public void startCountDown(float second) {
        CountDownAnimation countDownAnimation = new CountDownAnimation();
        countDownAnimation.setDuration((long) (second * 1000));
        countDownAnimation.setInterpolator(new LinearInterpolator());
        countDownAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is read when the animation ends, so one set after starting still
                // gets the call.
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });
        startAnimation(countDownAnimation);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setColor(mContext.getResources().getColor(R.color.golden));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(LocalDisplay.dp2px(1f));

        mBgPaint = new Paint();
        mBgPaint.setColor(mContext.getResources().getColor(R.color.color_home_ad_line));
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mTxtPaint = new Paint();
        mTxtPaint.setColor(mContext.getResources().getColor(R.color.white));
        mTxtPaint.setStyle(Paint.Style.FILL);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
        mTxtPaint.setTextSize(LocalDisplay.sp2px(12));
        mTxtPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mTxtPaint.setLetterSpacing(0.1f);
        }

    }

    /**
     * Takes a raw pixel size, unlike the 12sp default that init converts through sp2px.
     */
    public void setTextSize(int PixelSize) {
        mTxtPaint.setTextSize(PixelSize);
        invalidate();
    }

    /**
     * Expects a color resource id, not a color value, because it is resolved through the
     * resources.
     */
    public void setTextColor(int color) {
        mTxtPaint.setColor(mContext.getResources().getColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width only; the height only sets the vertical center.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mBgPaint);
        Paint.FontMetrics fontMetrics = mTxtPaint.getFontMetrics();
        // Ascent is negative, so half of descent plus ascent is the offset from the baseline to
        // the middle of the text. With ascent -11 and descent 3, the baseline sits 4 px below the
        // center, which centers the glyphs vertically.
        canvas.drawText(TEXT_STRING, mWidth / 2f, mHeight / 2f + Math.abs((fontMetrics.descent + fontMetrics.ascent) / 2f), mTxtPaint);
        rectF.set(LocalDisplay.dp2px(0.2f), LocalDisplay.dp2px(0.2f), mWidth - LocalDisplay.dp2px(0.2f), mHeight - LocalDisplay.dp2px(0.2f));
        canvas.drawArc(rectF, startAngel, sweepAngle, false, mCirclePaint);
    }

    RectF rectF = new RectF();

    private class CountDownAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Start moves from -90 to 270 while sweep is 360 minus 360 times the progress, so the
            // arc always ends at the top. At 0.25 it starts at 0 and sweeps 270; at 1 it sweeps 0.
            startAngel = -90 + 360 * interpolatedTime;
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
