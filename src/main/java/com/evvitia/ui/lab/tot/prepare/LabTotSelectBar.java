/*
 * Draws a horizontal slider: a background bar, a filled segment that starts at the middle of the
 * left icon, left and right icons, and a thumb built by layering a drawable over a ring
 * background. Values are kept multiplied by 100. setMax and setProgress scale their input, and a
 * touch maps x to a rounded scaled value and then calls setProgress with it divided by 100, which
 * redraws the view and passes the unscaled value to the listener. Nothing draws until setMax gives
 * a positive max. drawThumb reads mThumbBitmap, so setThumb must have been given a drawable before
 * the first such draw.
 */
package com.evvitia.ui.lab.tot.prepare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.math.BigDecimal;

public class LabTotSelectBar extends View {
    private Paint mBitmapPaint;
    /**
     * The inset kept at both ends, between the view edges and the icons.
     */
    private int mPadding = LocalDisplay.dp2px(3);

    private Drawable mThumbBackDrawable;
    private Bitmap mThumbBitmap;

    private Bitmap mBackgroundBitmap;
    private Bitmap mLeftIconBitmap;
    private Bitmap mRightIconBitmap;
    private Bitmap mProgressBitmap;

    /**
     * mProgress and mMaxValue both hold the caller's values multiplied by 100.
     */
    private float mProgress;
    private float mMaxValue;
    /**
     * The width of the filled segment; drawThumb then uses it as the thumb's centre x.
     */
    private float mProgressWidth;

    private int mHeight;
    private int mWidth;

    private LabTotSelectBar.ProgressChangeListener mProgressChangeListener;

    public LabTotSelectBar(Context context) {
        this(context, null);
    }

    public LabTotSelectBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabTotSelectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mThumbBackDrawable = getResources().getDrawable(R.drawable.bg_tots_select_seek_thumb);
        if (MManagerCenter.getManager(QDConfigManager.class).isNightMode()) {
            mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tots_select_seek_night);
            mProgressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tots_select_seek_progress_night);
        } else {
            mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tots_select_seek);
            mProgressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tots_select_seek_progress);
        }
        mLeftIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tots_select_seek_left);
        mRightIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_tots_select_seek_right);
    }

    public void setMax(float total) {
        // Example: setMax(10) stores 1000.
        mMaxValue = total * 100;
    }

    public void setProgress(float progress) {
        mProgress = progress * 100;
        if (mThumbBitmap == null) {
            // Without a thumb, the fill is proportional to the width minus both paddings.
            mProgressWidth = (mProgress * (mWidth - mPadding * 2) / mMaxValue);
        } else {
            // Example: width 500, thumb 100, left icon 20, padding 6, max 1000 and progress 500
            // give 500*450/1000 + 50 - 6 - 10 = 259.
            mProgressWidth = (mProgress * (mWidth - mThumbBitmap.getWidth() / 2) / mMaxValue) + mThumbBitmap.getWidth() / 2 - mPadding - mLeftIconBitmap.getWidth() / 2;
        }
        // The listener receives the unscaled value, not mProgress.
        invalidate();
        if (mProgressChangeListener != null) {
            mProgressChangeListener.change(progress);
        }
    }

    public void setThumb(Drawable drawable) {
        // The composed thumb is scaled to a fixed 49dp square, whatever size the drawable has.
        mThumbBitmap = Bitmap.createScaledBitmap(createBitmap(mThumbBackDrawable, drawable), LocalDisplay.dp2px(49), LocalDisplay.dp2px(49), true);
        invalidate();
    }

    public void setProgressChangeListener(LabTotSelectBar.ProgressChangeListener progressChangeListener) {
        mProgressChangeListener = progressChangeListener;
    }

    private Bitmap createBitmap(Drawable bg, Drawable thumb) {
        if (thumb == null) {
            return null;
        }
        Drawable[] drawables = {bg, thumb};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // Insetting the thumb by 3dp on each side leaves the background layer showing around it as
        // a ring.
        layerDrawable.setLayerInset(1, LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
        int width = layerDrawable.getIntrinsicWidth();
        int height = layerDrawable.getIntrinsicHeight();
        // A translucent layer stack needs ARGB_8888, while a fully opaque one fits in RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(width, height, layerDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        layerDrawable.setBounds(0, 0, width, height);
        layerDrawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are used as the drawing area for every later calculation.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero or less would divide by zero in the progress math, so drawing waits for
        // setMax.
        if (mMaxValue <= 0) {
            return;
        }
        drawBackground(canvas);
        drawProgress(canvas);
        drawIcon(canvas);
        drawThumb(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The background is stretched to the full width at its own height and centred vertically.
        mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, mWidth, mBackgroundBitmap.getHeight(), true);
        canvas.drawBitmap(mBackgroundBitmap, 0, (mHeight - mBackgroundBitmap.getHeight()) / 2, mBitmapPaint);
    }

    private void drawProgress(Canvas canvas) {
        // Progress is clamped into 0..max before the width is computed.
        if (mProgress < 0) {
            mProgress = 0;
        }
        if (mProgress > mMaxValue) {
            mProgress = mMaxValue;
        }
        if (mThumbBitmap == null) {
            mProgressWidth = (mProgress * (mWidth - mPadding * 2) / mMaxValue);
        } else {
            mProgressWidth = (mProgress * (mWidth - mThumbBitmap.getWidth() / 2) / mMaxValue) + mThumbBitmap.getWidth() / 2 - mPadding - mLeftIconBitmap.getWidth() / 2;
        }

        // The width is kept at 1 px or more because createScaledBitmap rejects a zero width.
        if (mProgressWidth < 1) {
            mProgressWidth = 1;
        }
        Bitmap progressBitmap = Bitmap.createScaledBitmap(mProgressBitmap, (int) mProgressWidth, mProgressBitmap.getHeight(), true);
        // The segment starts at the middle of the left icon and sits 0.5dp below centre.
        canvas.drawBitmap(progressBitmap, mPadding + mLeftIconBitmap.getWidth() / 2, (mHeight - progressBitmap.getHeight()) / 2 + LocalDisplay.dp2px(0.5f), mBitmapPaint);
    }

    private void drawIcon(Canvas canvas) {
        canvas.drawBitmap(mLeftIconBitmap, mPadding, mHeight / 2 - mLeftIconBitmap.getHeight() / 2, mBitmapPaint);
        canvas.drawBitmap(mRightIconBitmap, mWidth - mPadding - mRightIconBitmap.getWidth(), (mHeight - mRightIconBitmap.getHeight()) / 2, mBitmapPaint);
    }

    private void drawThumb(Canvas canvas) {
        // The thumb centre is clamped so the whole thumb stays inside the view.
        if (mProgressWidth - mThumbBitmap.getWidth() / 2 < 0) {
            mProgressWidth = mThumbBitmap.getWidth() / 2;
        }
        if (mProgressWidth + mThumbBitmap.getWidth() / 2 > mWidth) {
            mProgressWidth = mWidth - mThumbBitmap.getWidth() / 2;
        }
        canvas.drawBitmap(mThumbBitmap, mProgressWidth - mThumbBitmap.getWidth() / 2, (mHeight - mThumbBitmap.getHeight()) / 2, mBitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move change the value, but returning true consumes every event, including
        // up and cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                judgePositon(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                judgePositon(event.getX());
                break;
        }
        return true;
    }

    private void judgePositon(float x) {
        if (mThumbBitmap == null) {
            return;
        }
        // A touch left of half a thumb width maps to zero.
        float baseX = mThumbBitmap.getWidth() / 2;
        float progress = mProgress;
        if (x >= baseX) {
            // Example: width 500, thumb 100, max 1000 and x 250 give (250-50)/400*1000 = 500,
            // which is rounded to a whole number, and setProgress(5) restores 500.
            progress = ((x - baseX) / (mWidth - mThumbBitmap.getWidth()) * mMaxValue);
            BigDecimal bigDecimal = new BigDecimal(progress).setScale(0, BigDecimal.ROUND_HALF_UP);
            progress = bigDecimal.floatValue();
            if (progress > mMaxValue) {
                progress = mMaxValue;
            }
        } else if (x < baseX) {
            progress = 0;
        }
        // The slider redraws and notifies the listener only when the rounded value changes, so
        // repeated moves within one step fire nothing.
        if (progress != mProgress) {
            setProgress(progress / 100);
        }
    }

    public interface ProgressChangeListener {
        void change(float progress);
    }

}
