/*
 * Sets Glide's memory cache and bitmap pool to the sizes Glide's calculator picks, and routes its
 * disk cache through getDiskCache, which other code can call to reach the same cache. The disk
 * cache is made lazily in an image folder under the external cache directory when storage is
 * mounted, else under the internal one. It reads QLibConfig.ApplicationContext, so QLibConfig.init
 * must run first.
 */
package com.ixdaro.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.ixdaro.QLibConfig;
import com.ixdaro.disk.DiskFileUtils;

import java.io.File;

public class CustomCachingGlideModule implements GlideModule {


    /**
     * Built once by getDiskCache; stays null while no cache root is found, so later calls retry.
     */
    private static QDiskCache diskCache;

    public CustomCachingGlideModule() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));
        // The factory delegates to getDiskCache, so Glide and direct callers share one instance.
        builder.setDiskCache(new DiskCache.Factory() {

            @Override
            public DiskCache build() {
                return getDiskCache();
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // register ModelLoaders here.
    }


    public static QDiskCache getDiskCache() {
        if (diskCache == null) {

            File rootDir = null;
            if (DiskFileUtils.hasSDCardMounted()) {
                rootDir = DiskFileUtils.getExternalCacheDir(QLibConfig.ApplicationContext);
            }
            if (rootDir == null) {
                rootDir = QLibConfig.ApplicationContext.getCacheDir();
            }

            if (rootDir != null) {
                File cacheDir = new File(rootDir.getAbsolutePath() + "/" + "image");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // The size passed is 1024 * 1024 * 100 = 104,857,600.
                diskCache = QDiskLruCacheWrapper.get(cacheDir, 1024 * 1024 * 100);
            }
        }

        return diskCache;
    }
}
