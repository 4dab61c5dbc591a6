/*
 * Static helpers wrap Glide to load remote paths, local files and resource ids into ImageViews.
 * Most display methods first return early on a null context or view, an empty path, or an Activity
 * already destroyed (API 17+). They then build a DrawableRequestBuilder, pick a day or night
 * placeholder from the shared isNightMode flag, switch GIF paths to SOURCE disk caching and start
 * the load into the view. init must run first to store the application context; until then
 * loadImage and clearAllCache do nothing.
 */
package com.ixdaro.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.ixdaro.R;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ThreadExecutor;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageManager {

    /**
     * Read only by loadImage and clearAllCache, which both skip their work while it is null.
     */
    static Context applicationContext;
    /**
     * Read at the moment each request is built, so changing it affects later loads only, not
     * images already shown.
     */
    public static boolean isNightMode = false;


    public static void init(Context context) {

        // Keeping the application context instead of the given one keeps this static field from
        // holding an Activity alive.
        applicationContext = context.getApplicationContext();
    }

    public static void displayRoundAsCircleImage(Context context, String imagePath, ImageView imageView) {
        // -1 means no placeholder, matching the check below.
        displayRoundAsCircleImage(context, imagePath, imageView, -1);
    }

    public static void displayRoundAsCircleImage(Context context, String imagePath, ImageView imageView, int defaultResId) {
        // Bad input makes the call a silent no-op rather than an error.
        if (context == null || imageView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Activity.isDestroyed exists only from API 17, so older devices skip the check; Glide
        // rejects a load started for a destroyed Activity.
        if (activity != null && android.os.Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        // ALL caches both the source data and the circle-cropped result on disk.
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(imagePath)
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (defaultResId != -1) {
            drawableRequestBuilder.placeholder(defaultResId);
        }
        // Catches paths ending in .gif and URLs with a query after it, such as "a.gif?w=100";
        // these replace the ALL strategy set above with SOURCE only.
        if (imagePath.endsWith(".gif") || imagePath.contains(".gif?")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        drawableRequestBuilder.into(imageView);
    }

    public static void displayImage(Context context, String imagePath, ImageView imageView) {
        displayImage(context, imagePath, imageView, -1, null);
    }

    public static void displayImage(Context context, String imagePath, ImageView imageView, int defaultResId) {
        displayImage(context, imagePath, imageView, defaultResId, null);
    }

    public static void displayImage(Context context, String imagePath, ImageView imageView, int defaultResId, RequestListener<String, GlideDrawable> requestListener) {
        if (context == null || imageView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && android.os.Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();


        if (isNightMode) {
            // Unlike the circle variant, a placeholder is always set: -1 falls back to the color
            // for the current mode, and any other id is used as given.
            drawableRequestBuilder.placeholder(defaultResId == -1 ? R.color.crop_zanweitu_night : defaultResId);
        } else {
            drawableRequestBuilder.placeholder(defaultResId == -1 ? R.color.crop_zanweitu_day : defaultResId);
        }

        if (requestListener != null) {
            // The listener gets the success or failure callbacks of this request only.
            drawableRequestBuilder.listener(requestListener);
        }
        if (imagePath.endsWith(".gif") || imagePath.contains(".gif?")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        drawableRequestBuilder.into(imageView);
    }

    public static void displayOriginalImage(Activity activity, String imagePath, ImageView imageView) {
        if (activity == null || imageView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }

        // Runs on pre-17 devices without the check, otherwise only while the activity is alive;
        // there is no early return, so a destroyed activity just ends the call.
        if (android.os.Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) {
            // SIZE_ORIGINAL decodes at full pixel size instead of the view's size, and fitCenter
            // then scales it to fit inside the view.
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(activity).load(imagePath)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter();

            if (isNightMode) {
                drawableRequestBuilder.placeholder(R.color.crop_zanweitu_night);
            } else {
                drawableRequestBuilder.placeholder(R.color.crop_zanweitu_day);
            }

            if (imagePath.endsWith(".gif") || imagePath.contains(".gif?")) {
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            }

            drawableRequestBuilder.into(imageView);
        }
    }

    public static void loadImage(String imagePath) {

        if (applicationContext != null) {
            // downloadOnly fetches the full-size source into Glide's disk cache without showing
            // it, so a later load of the same path can be served from disk.
            Glide.with(applicationContext).load(imagePath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    public static void displayLocalFileImage(Context context, File imageFile, ImageView imageView) {
        if (null == context || null == imageView || null == imageFile) {
            return;
        }
        // No destroyed-activity check here, unlike the URL loaders.
        DrawableRequestBuilder<File> drawableRequestBuilder = Glide.with(context).load(imageFile)
                .centerCrop();
        if (isNightMode) {
            drawableRequestBuilder.placeholder(R.color.crop_zanweitu_night);
        } else {
            drawableRequestBuilder.placeholder(R.color.crop_zanweitu_day);
        }
        // Only the file's source data goes into the disk cache, not the cropped result.
        drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * 从底部剪切, 用于什么是 new 图片
     */
    public static void displayWhatsNewLocalFileImage(Context context, Integer sourcePhotoId, ImageView imageView) {
        // Passes a fixed topPercent of 1.0f to the resource-id overload.
        displayLocalFileImageByCrop(context, sourcePhotoId, imageView, 1.0f);
    }

    public static void displayLocalFileImageByCrop(Context context, Integer sourcePhotoId, ImageView imageView, float topPercent) {
        // A resource id of -1 makes the call a no-op.
        if (null == context || null == imageView || -1 == sourcePhotoId) {
            return;
        }
        DrawableRequestBuilder<Integer> drawableRequestBuilder = Glide.with(context).load(sourcePhotoId)
                .bitmapTransform(new BottomCropTransformation(context).setTopPercent(topPercent))
                .override(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_HEIGHT_PIXELS);
        drawableRequestBuilder.into(imageView);
    }

    public static void displayLocalFileImageByCrop(Context context, File sourcePhotoFile, ImageView imageView, float topPercent) {
        if (null == context || null == imageView || null == sourcePhotoFile) {
            return;
        }
        DrawableRequestBuilder<File> drawableRequestBuilder = Glide.with(context).load(sourcePhotoFile)
                .bitmapTransform(new BottomCropTransformation(context).setTopPercent(topPercent));
        drawableRequestBuilder.into(imageView);
    }

    public static void displayLocalImageForSnap(Context context, String imagePath, ImageView imageView) {
        if (context == null || imageView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && android.os.Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();

        if (isNightMode) {
            drawableRequestBuilder.placeholder(R.color.crop_zanweitu_night);
        } else {
            drawableRequestBuilder.placeholder(R.color.crop_zanweitu_day);
        }
        // The custom target replaces Glide's default handling of the decoded drawable.
        drawableRequestBuilder.into(new DrawableImageViewTarget(imageView) {
            @Override
            protected void setResource(Drawable resource) {
                // An animated GIF shows only its first frame as a still bitmap and never plays;
                // any other drawable is set as delivered.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    getView().setImageBitmap(gifDrawable.getFirstFrame());
                } else {
                    getView().setImageDrawable(resource);
                }
            }
        });
    }


    public static File getCachedImageOnDisk(String url) {
        File localFile = null;
        if (url != null) {
            // Uses the URL itself as the key into the disk cache held by CustomCachingGlideModule;
            // a null url, or a miss, returns null.
            localFile = CustomCachingGlideModule.getDiskCache().get(url);
        }
        return localFile;
    }

    /**
     * 清除所有的图片缓存
     */
    public static void clearAllCache() {
        if (null != applicationContext) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Glide requires clearDiskCache to run off the main thread, hence the task on
                    // ThreadExecutor; the memory cache is left as is.
                    Glide.get(applicationContext).clearDiskCache();
                }
            };
            ThreadExecutor.execute(task);
        }
    }


}
