/*
 * Glide bitmap transformation that takes the largest centred square of the source image and paints
 * it through a clamped bitmap shader as a filled circle on a pooled or newly made ARGB_8888
 * bitmap. When the border width is positive, it then strokes a ring inside the circle's edge. The
 * id string includes the pixel width and the colour, so Glide's caches keep results with different
 * borders apart.
 */
package com.ixdaro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the centre square of the image to a circle and draws a ring of the given colour along its
 * edge. borderWidth is in dp.
 */
public class CircleWithBorderTransform extends BitmapTransformation {

    private final float borderWidthPx;
    private final int borderColor;

    public CircleWithBorderTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // Converts dp to pixels once, at construction, using the screen density; for example 2 dp
        // at density 3.0 gives 6 px.
        this.borderWidthPx = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the centred square lands at the canvas origin; a 300x200 source
        // gives size 200 and a shift of -50 on x and 0 on y.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, imagePaint);

        if (borderWidthPx > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidthPx);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap; size 200 with a 6 px border strokes at radius 97
            // and covers 94 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidthPx / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        return "CircleWithBorderTransform(borderWidth=" + borderWidthPx + ", color=" + borderColor + ")";
    }
}
