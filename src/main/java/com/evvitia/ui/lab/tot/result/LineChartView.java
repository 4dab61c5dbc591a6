/*
 * Draws a five-bar chart of percentages in which the bar whose score bucket holds the user's score
 * gets the select colors and a marker bitmap above it. init picks light or night paints and the
 * bitmap once, at construction. setSourceList stores up to five values, the score and its maximum,
 * then asks for a redraw. onMeasure records the size, and onDraw lays out equal-width bars scaled
 * against the largest value held.
 */
package com.evvitia.ui.lab.tot.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.Arrays;

public class LineChartView extends View {
    private int mWidth;
    private int mHeight;

    /**
     * Horizontal gap between neighbouring bars; five bars leave four gaps.
     */
    private int mSpaceDistance = LocalDisplay.dp2px(2);
    private float[] mSourceList;
    /**
     * Largest value passed to setSourceList and the full-height reference in onDraw; it starts at
     * 0 and is only ever raised.
     */
    private float maxPercent;

    /**
     * Stays -1 until setSourceList runs; before then onDraw draws nothing because mSourceList is
     * still null.
     */
    private float mScore = -1;
    private float mMaxScore;

    private Paint mDefaultBgPaint;
    private Paint mDefaultTxtPaint;

    private Paint mSelectBgPaint;
    private Paint mSelectTxtPaint;

    private Paint mBitmapPaint;
    private Bitmap mSelectBitmap;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mDefaultBgPaint = new Paint();
        mDefaultBgPaint.setAntiAlias(true);
        mDefaultBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mDefaultTxtPaint = new Paint();
        mDefaultTxtPaint.setTextSize(LocalDisplay.sp2px(10));
        mDefaultTxtPaint.setAntiAlias(true);

        mSelectBgPaint = new Paint();
        mSelectBgPaint.setAntiAlias(true);
        mSelectBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mSelectTxtPaint = new Paint();
        mSelectTxtPaint.setTextSize(LocalDisplay.sp2px(10));
        mSelectTxtPaint.setAntiAlias(true);

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        // Night mode is read only here, so the colors and bitmap stay as chosen at construction
        // even if the mode changes later.
        if (MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
            mDefaultBgPaint.setColor(getResources().getColor(R.color.bg_lab_tots_chart_no_select_night));
            mDefaultTxtPaint.setColor(getResources().getColor(R.color.txt_lab_tots_chart_select));

            mSelectBgPaint.setColor(getResources().getColor(R.color.vote_option_color_night));
            mSelectTxtPaint.setColor(getResources().getColor(R.color.white));

            mSelectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_chart_select_night);
        } else {
            mDefaultBgPaint.setColor(getResources().getColor(R.color.bg_lab_tots_result_chart));
            mDefaultTxtPaint.setColor(getResources().getColor(R.color.txt_lab_tots_chart_no_select));

            mSelectBgPaint.setColor(getResources().getColor(R.color.white));
            mSelectTxtPaint.setColor(getResources().getColor(R.color.txt_lab_tots_chart_select));

            mSelectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lab_tots_chart_select);
        }
    }

    /**
     * A null or empty list leaves the previous data and drawing as they were.
     */
    public void setSourceList(float[] sourceList, float score, float maxScore) {
        if (sourceList == null || sourceList.length == 0) {
            return;
        }
        // Only the first five values are kept, one per bucket; for example, seven values become
        // the first five.
        if (sourceList.length > 5) {
            sourceList = Arrays.copyOfRange(sourceList, 0, 5);
        }

        for (float value : sourceList) {
            if (value > maxPercent) {
                maxPercent = value;
            }
        }

        mSourceList = sourceList;
        mScore = score;
        mMaxScore = maxScore;

        invalidate();
    }

    /**
     * Keeps the raw spec sizes rather than the measured size; under an UNSPECIFIED spec these can
     * be 0, which leaves no room for the bars.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSourceList == null || mSourceList.length == 0) {
            return;
        }

        // Width of each of the five score buckets. For example, maxScore 100 gives 20, so
        // the buckets are [0,20), [20,40) … [80,100). maxScore 12 gives 2.4.
        float disScore = mMaxScore / 5f;

        // Bar width after the four gaps are removed, truncated by integer division; for example,
        // width 1000 px and a 4 px gap give (1000 - 16) / 5 = 196.
        int width = (mWidth - (mSpaceDistance * 4)) / 5;
        // The scaled part of the tallest bar uses three fifths of the view height.
        float maxHeight = mHeight * 3f / 5;

        for (int i = 0; i < 5 && i < mSourceList.length; i++) {
            // Scales each value against maxPercent and adds 20dp, so a 0% bar still has room for
            // its label; if maxPercent is 0, every bar is just 20dp tall. Example: values 10 and
            // 40 with height 500 give 10/40 * 300 = 75 px and 300 px, each plus 20dp.
            float currentViewHeight = (maxPercent > 0 ? mSourceList[i] / maxPercent : 0) * maxHeight + LocalDisplay.dp2px(20);
            // The buckets are half-open, so a score equal to maxScore matches none of them; the
            // second test puts it, within 0.01, into the last bar. Example: maxScore 100 with
            // score 100 selects i = 4, and score 39.9 selects i = 1.
            if ((mScore >= disScore * i && mScore < disScore * (i + 1)) || ((Math.abs(mScore - mMaxScore) < 0.01) && (i == 4))) {
                canvas.drawRect(
                        width * i + mSpaceDistance * i,
                        mHeight - currentViewHeight,
                        mSpaceDistance * i + (i + 1) * width,
                        mHeight,
                        mSelectBgPaint);
                String string = mSourceList[i] + "%";
                // Centres the label on the bar with its baseline 10dp below the bar top.
                canvas.drawText(string,
                        width * i + mSpaceDistance * i + width / 2f - mSelectTxtPaint.measureText(mSourceList[i] + "%") / 2,
                        mHeight - currentViewHeight + LocalDisplay.dp2px(10),
                        mSelectTxtPaint);
                if (mSelectBitmap != null) {
                    // Centres the marker over the bar with a 5dp gap above the bar top.
                    canvas.drawBitmap(mSelectBitmap,
                            width * i + mSpaceDistance * i + width / 2f - mSelectBitmap.getWidth() / 2,
                            mHeight - currentViewHeight - mSelectBitmap.getHeight() - LocalDisplay.dp2px(5),
                            mBitmapPaint);
                }
            } else {
                canvas.drawRect(
                        width * i + mSpaceDistance * i,
                        mHeight - currentViewHeight,
                        mSpaceDistance * i + (i + 1) * width,
                        mHeight,
                        mDefaultBgPaint);
                // The width is measured with the select paint; both paints use 10sp, so the
                // centring matches the default text.
                canvas.drawText(mSourceList[i] + "%",
                        width * i + mSpaceDistance * i + width / 2f - mSelectTxtPaint.measureText(mSourceList[i] + "%") / 2,
                        mHeight - currentViewHeight + LocalDisplay.dp2px(10),
                        mDefaultTxtPaint);
            }
        }
    }
}
