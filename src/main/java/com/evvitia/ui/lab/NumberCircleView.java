/*
 * Draws a number badge: a filled outer circle, a smaller yellow disc inside it, a first number at
 * the upper left, a second number at the lower right and a red diagonal line between them. The
 * setters set the number text and pick its size from the digit count, then invalidate so onDraw
 * repaints. Until a setter is called, its number is not drawn, but both circles and the line
 * always are. The outer circle colour follows night mode as read once during construction.
 */
package com.evvitia.ui.lab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class NumberCircleView extends View {
    private Paint mFirstNumberPaint;
    private Paint mSecondNumberPaint;
    private Paint mBgPaint;
    private Paint mLinePaint;
    private Paint mBigCirclePaint;

    private String mFirstNumber;
    private String mSecondNumber;

    /**
     * Extra x offset in pixels for the first number: 3 for a one-digit value, 0 otherwise, nudging
     * a narrow number to the right.
     */
    private int mDistance;

    public NumberCircleView(Context context) {
        super(context);
        init();
    }

    public NumberCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFirstNumberPaint = new Paint();
        mFirstNumberPaint.setAntiAlias(true);
        // These starting sizes only hold until setFirstNumber or setSecondNumber replaces them.
        mFirstNumberPaint.setTextSize(LocalDisplay.sp2px(10));
        mFirstNumberPaint.setColor(getResources().getColor(R.color.txt_lab_tots_circle));

        mSecondNumberPaint = new Paint();
        mSecondNumberPaint.setAntiAlias(true);
        mSecondNumberPaint.setTextSize(LocalDisplay.sp2px(5));
        mSecondNumberPaint.setColor(getResources().getColor(R.color.txt_lab_tots_circle));

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(LocalDisplay.dp2px(1));
        mLinePaint.setColor(getResources().getColor(R.color.red));

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(getResources().getColor(R.color.bg_lab_tots_circle_yellow));
        mBgPaint.setStyle(Paint.Style.FILL);

        mBigCirclePaint = new Paint();
        mBigCirclePaint.setAntiAlias(true);
        mBigCirclePaint.setStyle(Paint.Style.FILL);
        // Night mode is read only here, so a later mode change does not recolour an existing view.
        boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        if (isNightMode) {
            mBigCirclePaint.setColor(getResources().getColor(R.color.night_mode_background));
        } else {
            mBigCirclePaint.setColor(getResources().getColor(R.color.white));
        }
    }

    public void setFirstNumber(int number) {
        // Any value below 10, negatives included, counts as one digit: -5 gets the 17sp size and
        // the 3px shift.
        if (number < 10) {
            mFirstNumberPaint.setTextSize(LocalDisplay.sp2px(17));
            mDistance = 3;
        } else {
            mFirstNumberPaint.setTextSize(LocalDisplay.sp2px(12));
            mDistance = 0;
        }
        mFirstNumber = String.valueOf(number);
        invalidate();
    }

    /**
     * Same rule as setFirstNumber, with 15sp for one digit and 10sp otherwise, and no x offset.
     */
    public void setSecondNumber(int number) {
        if (number < 10) {
            mSecondNumberPaint.setTextSize(LocalDisplay.sp2px(15));
        } else {
            mSecondNumberPaint.setTextSize(LocalDisplay.sp2px(10));
        }
        mSecondNumber = String.valueOf(number);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        // For a 100x80 view the centre is (50,40) and the radius 40; the inner disc is 9dp
        // smaller, leaving a ring of outer colour.
        int radius = Math.min(centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius, mBigCirclePaint);
        canvas.drawCircle(centerX, centerY, radius - LocalDisplay.dp2px(9), mBgPaint);

        if (mFirstNumber != null && mFirstNumberPaint != null) {
            // x is a quarter of the width plus mDistance and y is the text baseline: for 120x120
            // and one digit, x = 30 + 3 = 33 and y = 40 + 10dp.
            canvas.drawText(mFirstNumber, viewWidth / 4 + mDistance, viewHeight / 3 + LocalDisplay.dp2px(10), mFirstNumberPaint);
        }

        if (mSecondNumber != null && mSecondNumberPaint != null) {
            // Placed near the lower right: x = 3/4 width minus 11dp, baseline y = 5/6 height minus
            // 7dp; multiplying before dividing keeps integer precision.
            canvas.drawText(mSecondNumber, viewWidth * 3 / 4 - LocalDisplay.dp2px(11), viewHeight * 5 / 6 - LocalDisplay.dp2px(7), mSecondNumberPaint);

        }

        // Runs from the upper right (3/4 width - 6dp, 1/4 height + 3dp) down to the lower left
        // (3/8 width + 2dp, 7/8 height - 7dp), a slash between the two numbers.
        canvas.drawLine(viewWidth * 3 / 4- LocalDisplay.dp2px(6), viewHeight / 4 + LocalDisplay.dp2px(3), viewWidth * 3 / 8 + LocalDisplay.dp2px(2), viewHeight * 7 / 8 - LocalDisplay.dp2px(7), mLinePaint);
    }
}
