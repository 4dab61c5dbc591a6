package com.evvitia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture to a JPEG in the app cache before it is uploaded. Each getInstance call gives
 * a separate compressor, so several pictures can be compressed at once, each with its own
 * listener.
 */
public class ImageCompressUtil {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;

    // Default settings: the longer side is at most 1280 px, saved at JPEG quality 80.
    private static final int DEFAULT_MAX_SIDE = 1280;
    private static final int DEFAULT_QUALITY = 80;
    private static final String CACHE_DIR = "compress";

    private final Context mContext;
    private CompressListener mListener;

    private ImageCompressUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ImageCompressUtil getInstance(Context context) {
        return new ImageCompressUtil(context);
    }

    public ImageCompressUtil withListener(CompressListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Compresses in the background with the default settings. The listener hears
     * onCompressStart at once and onCompressEnd on the main thread when the file is written.
     */
    public void starCompressWithDefault(final String srcPath) {
        if (mListener != null) {
            mListener.onCompressStart();
        }
        new AsyncTask<Void, Void, CompressResult>() {
            @Override
            protected CompressResult doInBackground(Void... params) {
                return compress(srcPath, DEFAULT_MAX_SIDE, DEFAULT_QUALITY);
            }

            @Override
            protected void onPostExecute(CompressResult result) {
                if (mListener != null) {
                    mListener.onCompressEnd(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private CompressResult compress(String srcPath, int maxSide, int quality) {
        CompressResult result = new CompressResult();
        result.status = STATUS_FAIL;
        if (srcPath == null || !new File(srcPath).isFile()) {
            return result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return result;
        }
        // Decodes at the largest power-of-two reduction that still leaves the longer side at
        // least maxSide, then scales the rest of the way exactly.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, options);
        } catch (OutOfMemoryError e) {
            return result;
        }
        if (bitmap == null) {
            return result;
        }
        Matrix matrix = new Matrix();
        int decodedLongSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLongSide > maxSide) {
            float scale = (float) maxSide / decodedLongSide;
            matrix.postScale(scale, scale);
        }
        int degree = readRotation(srcPath);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File dir = new File(mContext.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return result;
        }
        File outFile = new File(dir, System.currentTimeMillis() + "_" + new File(srcPath).getName().hashCode() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                result.outPath = outFile.getAbsolutePath();
                result.status = STATUS_SUCCESS;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The rotation a camera stored in the EXIF data, so the saved JPEG stands upright.
     */
    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult result);
    }

    public static class CompressResult {
        private int status;
        private String outPath;

        /**
         * STATUS_SUCCESS (0) or STATUS_FAIL (1).
         */
        public int getStatus() {
            return status;
        }

        /**
         * The compressed JPEG; null when compression failed.
         */
        public String getOutPath() {
            return outPath;
        }
    }
}
