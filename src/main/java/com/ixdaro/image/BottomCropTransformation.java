package com.ixdaro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Scales the image to cover the target like a center crop, but chooses where the cut falls
 * vertically: topPercent is the share of the overflowing height cut from the top. 1 (the
 * default) keeps the bottom, 0 keeps the top, 0.5 is a center crop.
 */
public class BottomCropTransformation extends BitmapTransformation {

    private float topPercent = 1f;

    public BottomCropTransformation(Context context) {
        super(context);
    }

    public BottomCropTransformation setTopPercent(float topPercent) {
        this.topPercent = Math.max(0f, Math.min(1f, topPercent));
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (width == outWidth && height == outHeight) {
            return toTransform;
        }
        float scale = Math.max((float) outWidth / width, (float) outHeight / height);
        float left = (outWidth - scale * width) / 2f;
        float top = (outHeight - scale * height) * topPercent;

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, config);
        }
        TransformationUtils.setAlpha(toTransform, result);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(TransformationUtils.PAINT_FLAGS));
        return result;
    }

    @Override
    public String getId() {
        return "BottomCropTransformation(topPercent=" + topPercent + ")";
    }
}
