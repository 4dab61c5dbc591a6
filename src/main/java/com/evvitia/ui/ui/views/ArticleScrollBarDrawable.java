/*
 * Draws a vertical scroll thumb whose length and offset follow the ratio between the visible
 * height and the full content height. The constructor sets both to the same height, so the thumb
 * starts full length at the top. setMax and setPosi update the content height and scroll offset
 * and redraw only when a value changes; draw turns them into a thumb rectangle.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.R;

public class ArticleScrollBarDrawable extends Drawable {
    protected final Paint mPaint = new Paint();
    /**
     * mHeight is the track length, mMax the content length and mPosi the scroll offset, all in
     * pixels.
     */
    protected int mHeight;
    protected int mWidth;
    protected int mMax;
    protected float mPosi;
    protected Context context;
    private final String TAG = "ArticleScrollBarDrawable";

    public ArticleScrollBarDrawable(Context context, int height) {
        super();
        this.context = context;
        mHeight = height;
        mMax = height;
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.article_scrollbar_width);
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.title_secondary_text_color_day));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(mWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // The product and division are done in int, so the result is truncated before it becomes a
        // float. Example: height 1000 and max 4000 give a thumb of 250.
        float height = mHeight * mHeight / mMax;
        // Continuing the example, posi 1500 gives progress 1500 / 3000 = 0.5 and a thumb top of
        // 0.5 × (1000 − 250) = 375. Offsets outside the range are clamped to the track ends.
        float progress = (mMax > mHeight) ? mPosi / (mMax - mHeight) : 0;
        if (progress > 1) progress = 1;
        if (progress < 0) progress = 0;
        QLog.w(TAG, "progress = " + progress + ", scrollBarHeight = " + height);

        float posi = progress * (mHeight - height);
        canvas.drawRect(0, posi, mWidth, posi + height, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    public void setPosi(int posi) {
        if (posi != mPosi) {
            mPosi = posi;
            invalidateSelf();
        }
    }

    public void setMax(int max) {
        // Values at or below the track height are ignored, so mMax never drops below mHeight and
        // the thumb never exceeds the track.
        if ((max > mHeight) && (max != mMax)) {
            mMax = max;
            invalidateSelf();
        }
    }

    /**
     * Applies both updates under the same rules as the single setters but invalidates at most
     * once.
     */
    public void setPosi(int posi, int max) {
        boolean redraw = false;
        if ((max > mHeight) && (max != mMax)) {
            mMax = max;
            redraw = true;
        }
        if (posi != mPosi) {
            mPosi = posi;
            redraw = true;
        }
        QLog.w(TAG, "progress = " + posi + ", max = " + max);
        if (redraw) {
            invalidateSelf();
        }
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setColor(int colorId) {
        mPaint.setColor(context.getResources().getColor(colorId));
    }
}
