/*
 * Turns a picked image into a saved icon: getBitmap decodes it at a reduced size and rotates it
 * upright, getRoundIcon or getSquareIcon cut a centered piece, and saveBmp writes it out.
 * getBitmap opens the uri up to three times (bounds, pixels, EXIF), each through its own stream
 * closed in a finally block. Errors are printed and turned into a null bitmap, a zero rotation or
 * a silent return.
 */
package com.evvitia.widget.photochoose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪工具: 读取待裁剪图片, 截取圆形或正方形区域, 保存结果.
 */
public final class CropUtil {

    private CropUtil() {
    }

    /**
     * Reads the image behind the uri, scaled down by powers of two while it is more than twice
     * the screen width, and turned upright by its EXIF orientation. Null when it cannot be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass decodes no pixels and only fills outWidth and outHeight, which stay at
        // or below zero when the stream is missing or not an image; the next check turns that into
        // null.
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Clamped to at least 1 so the loop condition can turn false; with 0 it would hold for any
        // sample size.
        int target = Math.max(LocalDisplay.SCREEN_WIDTH_PIXELS, 1);
        int sampleSize = 1;
        // Example: a 4000x3000 image on a 1080 px wide screen: 3000 / 2 = 1500 is at least 1080,
        // so the sample size becomes 2; 3000 / 4 = 750 is below, so it stops and the image decodes
        // at 2000x1500.
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= target) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readRotation(context, uri);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 截取居中的圆形区域, 返回边长 2 * radius 的透明底图片
     */
    public static Bitmap getRoundIcon(Bitmap source, int radius) {
        // Example: radius 100 on a 500x400 source gives a 200x200 output copied from the source
        // rectangle (150, 100) to (350, 300). radius must be positive for the output bitmap to be
        // created.
        int size = radius * 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle was just drawn, so the corners stay
        // transparent; the circle has to be drawn before the bitmap for this to work.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = source.getWidth() / 2 - radius;
        int top = source.getHeight() / 2 - radius;
        canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 截取居中的正方形区域, 边长为图片宽高中较小者
     */
    public static Bitmap getSquareIcon(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 400x300 source gives size 300, left 50, top 0.
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        return Bitmap.createBitmap(source, left, top, size, size);
    }

    /**
     * Writes the bitmap to the file, as PNG when it has transparency (round crop) and as JPEG
     * otherwise.
     */
    public static void saveBmp(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int readRotation(Context context, Uri uri) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        InputStream in = null;
        try {
            // A file uri is read by path on every API level; other uris need the stream
            // constructor of ExifInterface, which exists only from API 24, so below that they
            // count as unrotated.
            if ("file".equals(uri.getScheme())) {
                orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the three plain rotations are mapped; mirrored orientations, a missing tag and read
        // errors all give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
