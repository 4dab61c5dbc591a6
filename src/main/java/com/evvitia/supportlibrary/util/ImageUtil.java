package com.evvitia.supportlibrary.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ImageUtil {
    private ImageLoader imageLoader = null;
    private DisplayImageOptions defaultOptions = null;
    private DisplayImageOptions roundedOptions = null;
    private ImageLoadingListener defaultGifImageLoadingListener = null;
    private static ImageUtil mImageUtil;
    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static ImageUtil getInstance(){
        if(mImageUtil == null){
            mImageUtil = new ImageUtil();
        }
        return mImageUtil;
    }
    /**
     * The option sets are built only while still null, so calling init again keeps the first ones;
     * the GIF listener is rebuilt on every call.
     */
    public void init(Application context, boolean debug) {
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below a default-priority UI
        // thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        /**
         * By default an image may be cached in memory in several decoded sizes;
         * keep only one size per image instead.
         */
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes on disk.
        config.diskCacheSize(50 * 1024 * 1024); // 50 M
        // Newest requests are served first, so the views asked for most recently load before older
        // queued ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        if (debug) {
            config.writeDebugLogs();
        }

        imageLoader.init(config.build());
        if(defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        if(roundedOptions == null) {
            roundedOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(1000))
                    .build();
        }

        defaultGifImageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            /**
             * GIF urls shown in a GifImageView are played from the disk cache file;
             * everything else gets the decoded bitmap.
             */
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null && view != null) {
                    // The check is case-sensitive: "a.gif" and "a.gif?w=100" match, "a.GIF" does
                    // not, and only GifImageView targets take the animated path.
                    if ((imageUri.endsWith(".gif") || imageUri.contains(".gif?")) && view instanceof GifImageView) {
                        DiskCache diskCache = imageLoader.getDiskCache();
                        File file = diskCache.get(imageUri);
                        // Without a cached file, the decoded still bitmap is shown instead of the
                        // animation.
                        if (file != null && file.exists()) {
                            ((GifImageView) view).setImageURI(Uri.fromFile(file));
                        } else {
                            ((GifImageView) view).setImageBitmap(bitmap);
                        }
                    } else {
                        // Views that are not ImageViews are left unchanged.
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        }
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };

    }

    public void clearAllCache() {
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }

    public void displayImage(String url, ImageView view) {
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        imageLoader.displayImage(url, view, defaultOptions);
    }

    public void displayGifImage(String url, ImageView view) {
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        imageLoader.displayImage(url, view, defaultOptions, defaultGifImageLoadingListener);
    }

    public void loadImage(String url) {
        // Both http and https URLs pass this prefix test; anything else is ignored without notice.
        // The image is fetched into the caches without a target view.
        if (url != null && url.startsWith("http")) {
            imageLoader.loadImage(url, defaultOptions, null);
        }
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        if (url != null && url.startsWith("http")) {
            imageLoader.loadImage(url, defaultOptions, listener);
        }
    }

    /**
     * Unlike the two-argument overload, local paths are not converted here, so callers must pass a
     * full URI.
     */
    public void displayImage(String url, ImageView view, ImageLoadingListener listener) {
        imageLoader.displayImage(url, view, defaultOptions, listener);
    }
    public void displayImage(String url, ImageView view, DisplayImageOptions options) {
        imageLoader.displayImage(url, view, options);
    }

    public void displayRoundedImage(String url, ImageView view) {
        imageLoader.displayImage(url, view, roundedOptions);
    }

    public void displayRoundedImage(String url, ImageView view, ImageLoadingListener listener) {
        imageLoader.displayImage(url, view, roundedOptions, listener);
    }

    public void displayLocalRoundedImage(String url, ImageView view) {
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        imageLoader.displayImage(url, view, roundedOptions);
    }

    /**
     * Looks up the disk cache entry keyed by the exact URL string used for loading.
     */
    public File getDiskCacheFile(String url) {
        return imageLoader.getDiskCache().get(url);
    }

    public void displayAssetsImage(String file, ImageView view) {
        if (file != null && file.startsWith("/")) {
            file = "assets:/" + file;
        } else {
            file = "assets://" + file;
        }
        imageLoader.displayImage(file, view, defaultOptions);
    }

    /**
     * Builds a new option set on each call with placeholder images for loading, empty URI and
     * failure; it does not reset the view before loading and uses the default bitmap config, not
     * RGB_565.
     */
    public void displayImage(String url, ImageView view,int loading,int empty,int failed){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loading) // resource or drawable
                .showImageForEmptyUri(empty) // resource or drawable
                .showImageOnFail(failed) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        imageLoader.displayImage(url, view, options);
    }


}
