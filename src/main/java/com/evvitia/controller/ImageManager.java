/*
 * Wraps Glide so callers can load remote URLs, local files and bitmaps into views or custom
 * targets through static helpers. Every remote display path first rewrites the URL with
 * getWebpUrl. That method checks the dev config and the image host, then appends a WebP suffix
 * chosen by screen width, by GIF, or a default one. The display helpers read the shared static
 * isNightMode flag to pick day or night placeholders. loadImage and the cache-clearing helpers use
 * the applicationContext captured in onManagerInit, so the manager must be initialised before they
 * run. HTML rewriting and disk-cache lookups reuse the same URL conversion, once for native views
 * and once for WebView.
 */
package com.evvitia.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.image.BottomCropTransformation;
import com.ixdaro.image.CircleWithBorderTransform;
import com.ixdaro.image.CustomCachingGlideModule;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ThreadExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description 统一处理图片加载，尽量将第三方封装在内部
 */

public class ImageManager extends MManager {


    /**
     * Set once in onManagerInit. The static helpers reach it through getInstance() for work not
     * tied to a screen, such as prefetching and clearing caches.
     */
    private Context applicationContext;


    /**
     * Global theme switch read when each request is built. It picks night or day placeholders and
     * default backgrounds, and a change only affects requests started afterwards.
     */
    public static boolean isNightMode = false;


    @Override
    public void onManagerInit(Context appContext) {
        super.onManagerInit(appContext);
        // Keeps the application context rather than the one passed in, so this long-lived manager
        // does not hold on to an Activity.
        applicationContext = appContext.getApplicationContext();
    }

    @Override
    public void onManagerTerminate() {
        super.onManagerTerminate();
        // Drops only Glide's in-memory cache on shutdown; files in the disk cache stay.
        Glide.get(applicationContext).clearMemory();
    }

    public static ImageManager getInstance() {
        return MManagerCenter.getManager(ImageManager.class);
    }

    /**
     * Native views always report WebP support and never animated WebP. So in getWebpUrl a URL
     * whose extension is gif keeps its original form for native requests.
     */
    public static boolean isSupportWebp() {
        return true;
    }

    public static boolean isSupportWebpAnimation() {
        return false;
    }

    public static void displayAvatorCircleImage(Context context, String url, ImageView imageView){
        // Same as the circle loader, but the placeholder is the night or day avatar drawable
        // instead of the generic circle one.
        displayRoundAsCircleImage(context,url,imageView, isNightMode? R.drawable.icon_default_avator_night : R.drawable.icon_default_avator);
    }

    public static void displayRoundAsCircleImage(Context context, String url, ImageView imageView) {
        // -1 means no custom placeholder, so the four-argument overload picks the themed default
        // circle drawable.
        displayRoundAsCircleImage(context, url, imageView, -1);
    }

    /**
     * 展示一个圆形图片
     *
     * @param context      context
     * @param url          url
     * @param imageView    imageview
     * @param defaultResId defaultResId
     */
    public static void displayRoundAsCircleImage(Context context, String url, ImageView imageView, int defaultResId) {
        // A missing context or view drops the request silently.
        if (context == null || imageView == null) return;
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        // Glide rejects a destroyed Activity, and isDestroyed only exists from API 17, hence the
        // version check. This variant also skips activities that are finishing.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        }
        // getWebpUrl returns "" for a null or empty url, so the url.contains check below cannot
        // throw.
        url = getWebpUrl(url,false);
        // ALL caches both the downloaded bytes and the circle-cropped result.
        DrawableRequestBuilder<String> drawableTypeRequest = Glide.with(context).load(url)
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // With -1 the themed default circle drawable is used; any other id is used as is in both
        // themes.
        if(isNightMode){
            drawableTypeRequest.placeholder(defaultResId==-1?R.drawable.icon_circle_img_default_night:defaultResId);
        }else{
            drawableTypeRequest.placeholder(defaultResId==-1?R.drawable.icon_circle_img_default_day:defaultResId);
        }

        // Matches ".gif" anywhere in the converted URL, including the query. SOURCE then caches
        // only the original bytes instead of a transformed result.
        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        drawableTypeRequest.into(imageView);
    }

    /**
     * 展示一个带外边框的圆形图片
     *
     * @param context      context
     * @param url          url
     * @param imageView    imageview
     * @param defaultResId defaultResId
     */
    public static void displayCircleImageWithBorder(Context context, String url, ImageView imageView, int defaultResId) {
        if (context == null || imageView == null) return;
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only isDestroyed is checked here, so finishing activities still load.
            if (activity.isDestroyed())
                return;
        }
        url = getWebpUrl(url,false);
        // The 2 and the white colour are handed straight to CircleWithBorderTransform. It is
        // applied with transform rather than bitmapTransform.
        DrawableRequestBuilder<String> drawableTypeRequest = Glide.with(context).load(url)
                .transform(new CircleWithBorderTransform(context, 2, ContextCompat.getColor(context, R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if(isNightMode){
            drawableTypeRequest.placeholder(defaultResId==-1?R.drawable.icon_circle_img_default_night:defaultResId);
        }else{
            drawableTypeRequest.placeholder(defaultResId==-1?R.drawable.icon_circle_img_default_day:defaultResId);
        }

        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        drawableTypeRequest.into(imageView);
    }

    public static void displayRoundImage(Context context, String url, ImageView imageView, int radius) {
        // -1 selects the themed default background path in the five-argument overload.
        displayRoundImage(context, url, imageView, radius, -1);
    }

    public static void displayRoundImage(Context context, String url,
                                         final ImageView imageView, int radius, int defaultResId) {
        if (context == null || imageView == null) return;
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        }
        url = getWebpUrl(url,false);
        DrawableRequestBuilder<String> drawableTypeRequest = Glide.with(context).load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // With -1 the themed default goes on the view background, not as a placeholder, so it sits
        // behind the image until onResourceReady clears it. A custom id becomes an ordinary
        // placeholder.
        if(isNightMode){
            if (defaultResId==-1) {
                imageView.setBackgroundResource(R.drawable.icon_img_default_night);
            }else {
                drawableTypeRequest.placeholder(defaultResId);
            }
        }else{
            if (defaultResId==-1) {
                imageView.setBackgroundResource(R.drawable.icon_img_default_day);
            }else {
                drawableTypeRequest.placeholder(defaultResId);
            }
        }

        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        drawableTypeRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false keeps Glide's normal failure handling, and the default
                // background stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Drops the default background once the image arrives so it does not show through
                // the transparent rounded corners. Returning false lets Glide still deliver the
                // resource to the target.
                imageView.setBackgroundResource(0);
                return false;
            }
        });
        drawableTypeRequest.into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, -1);
    }

    public static void displayImage(Context context, String url,
                                    final ImageView imageView, int defaultResId) {
        if (context == null || imageView == null) return;
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        }
        // Same flow as displayRoundImage but with no transformation, so the image is scaled only
        // by Glide's defaults for the view.
        url = getWebpUrl(url,false);
        DrawableRequestBuilder<String> drawableTypeRequest = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if(isNightMode){
            if (defaultResId==-1) {
                imageView.setBackgroundResource(R.drawable.icon_img_default_night);
            }else {
                drawableTypeRequest.placeholder(defaultResId);
            }
        }else{
            if (defaultResId==-1) {
                imageView.setBackgroundResource(R.drawable.icon_img_default_day);
            }else {
                drawableTypeRequest.placeholder(defaultResId);
            }
        }

        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        // Clears the default background once the image is ready; on failure the background stays.
        drawableTypeRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                imageView.setBackgroundResource(0);
                return false;
            }
        });
        drawableTypeRequest.into(imageView);
    }

    /**
     * 展示普通图片转化为bitmap处理
     */
    public static void displayImageAsBitmap(Context context, String url,
                                            ImageView imageView, int defaultResId,
                                            RequestListener<String, Bitmap> requestListener) {
        if (context == null || imageView == null) return;
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        }
        url = getWebpUrl(url,false);
        // asBitmap decodes a single frame, so a GIF shows as a still image; centerCrop fills the
        // view.
        BitmapRequestBuilder<String, Bitmap> bitmapTypeRequest =
                Glide.with(context).load(url).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();

        if(isNightMode){
            bitmapTypeRequest.placeholder(defaultResId == -1 ? R.drawable.icon_img_default_night : defaultResId);
        }else{
            bitmapTypeRequest.placeholder(defaultResId == -1 ? R.drawable.icon_img_default_day : defaultResId);
        }

        // The caller's listener receives the Bitmap outcome; null means no listener is attached.
        if (requestListener != null)
            bitmapTypeRequest.listener(requestListener);


        if (url.contains(".gif")) {
            bitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        bitmapTypeRequest.into(imageView);
    }


    /**
     * 展示一个特殊的图片到指定的Target
     *
     * @param context     context
     * @param url         url
     * @param imageView   主要用来获取activity的条件
     * @param imageTarget 使用自定义target的
     */
    public static void displayWithTarget(Context context, String url, ImageView imageView, DrawableImageViewTarget imageTarget) {
        // Needs a non-empty url. The imageView is only null-checked; the image goes to
        // imageTarget.
        if (context == null || imageView == null || TextUtils.isEmpty(url))
            return;
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // A non-Activity context, such as the application context, makes the call do nothing.
        if (activity == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        }
        url = getWebpUrl(url,false);
        // Decodes to at most 400×400 pixels, fits the image inside, and fades it in. No
        // placeholder is set.
        DrawableRequestBuilder drawableTypeRequest =
                Glide.with(activity).load(url)
                        .crossFade().override(400, 400).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        drawableTypeRequest.into(imageTarget);
    }


    /**
     * 展示圆形图片到指定的Target
     *
     * @param context     context
     * @param url         url
     * @param imageView   主要用来获取activity的条件
     * @param imageTarget 使用自定义target的
     */
    public static void displayCircleImageWithTarget(Context context, String url, ImageView imageView, DrawableImageViewTarget imageTarget) {
        if (context == null || imageView == null || TextUtils.isEmpty(url))
            return;
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        }
        url = getWebpUrl(url,false);
        // Circle crop into the caller's target, with no placeholder and no size override.
        DrawableRequestBuilder drawableTypeRequest =
                Glide.with(activity).load(url)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        drawableTypeRequest.into(imageTarget);
    }


    /**
     * 加载展示原图
     *
     * @param activity    activity
     * @param url         url
     * @param imageTarget 使用自定义target的
     */
    public static void displayOriginalImage(Activity activity, String url, ImageViewTarget imageTarget) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed())
                return;
        }
        url = getWebpUrl(url,false);
        // SIZE_ORIGINAL decodes at the image's full resolution, so a large image costs its full
        // pixel size in memory.
        DrawableRequestBuilder<String> drawableTypeRequest =
                Glide.with(activity).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
        // A solid black drawable fills the target until the image arrives.
        drawableTypeRequest.placeholder(new ColorDrawable(Color.BLACK));
        if (url.contains(".gif")) {
            drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        drawableTypeRequest.into(imageTarget);
    }


    /**
     * 图片预加载缓冲原图
     *
     * @param url url
     */
    public static void loadImage(final String url) {
        if(TextUtils.isEmpty(url)) return;
        // Uses the WebView form of the URL (true), the same form converHtmlToWebPHtml writes into
        // pages. downloadOnly stores the bytes in the disk cache without decoding them.
        String realUrl = getWebpUrl(url,true);
        // applicationContext is null until onManagerInit has run, so this prefetch needs the
        // manager initialised first.
        Glide.with(ImageManager.getInstance().applicationContext).
                load(realUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }


    /**
     * 加载本地文件图片
     *
     * @param context   context
     * @param imageFile imageFile
     * @param imageView imageview
     */
    public static void displayLocalFileImage(Context context, File imageFile, ImageView imageView) {
        // Center-crop is the default for the three-argument form.
        displayLocalFileImage(context, imageFile, imageView, true);
    }


    public static void displayLocalFileImage(Context context, File imageFile, final ImageView imageView, boolean centerCrop) {
        if (context == null || imageView == null || imageFile == null)
            return;
        // Local files skip getWebpUrl and the Activity-state check.
        DrawableRequestBuilder<File> abstractDrawableTypeRequest = Glide.with(context).load(imageFile);
        if (centerCrop)
            abstractDrawableTypeRequest.centerCrop();

        // Themed default background shown until the listener clears it on success; on failure it
        // stays.
        imageView.setBackgroundResource(isNightMode ? R.drawable.icon_img_default_night : R.drawable.icon_img_default_day);

        // SOURCE keeps only the file's bytes in Glide's cache, not resized copies.
        abstractDrawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);

        abstractDrawableTypeRequest.listener(new RequestListener<File, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                imageView.setBackgroundResource(0);
                return false;
            }
        });
        abstractDrawableTypeRequest.into(imageView);
    }

    /**
     * 展示本地图片，不设置占位图
     */
    public static void displayLocalFileImageNoPlaceholder(Context context, File imageFile, ImageView imageView, boolean centerCrop) {
        if (context == null || imageView == null || imageFile == null)
            return;
        // Same as displayLocalFileImage but with no background or listener, so the view keeps
        // whatever it showed until the image is ready.
        DrawableRequestBuilder<File> abstractDrawableTypeRequest = Glide.with(context).load(imageFile);
        if (centerCrop)
            abstractDrawableTypeRequest.centerCrop();
        abstractDrawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        abstractDrawableTypeRequest.into(imageView);
    }

    /**
     * 展示本地图片，根据top百分比展示图片
     */
    public static void displayLocalFileImageByCrop(Context context, File imageFile, ImageView imageView, float topPercent) {
        if (context == null || imageView == null || imageFile == null)
            return;
        // No disk cache strategy is set, so Glide's default applies. topPercent goes to
        // BottomCropTransformation unchanged.
        Glide.with(context).load(imageFile).bitmapTransform(new BottomCropTransformation(context).setTopPercent(topPercent)).into(imageView);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache() {
        // Glide's clearMemory must run on the main thread and clearDiskCache off it. So the two
        // halves are posted separately and may finish in either order.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(ImageManager.getInstance().applicationContext).clearMemory();
            }
        });
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(ImageManager.getInstance().applicationContext).clearDiskCache();
            }
        });
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache() {
        // Disk only, on a worker thread; the memory cache is untouched.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(ImageManager.getInstance().applicationContext).clearDiskCache();
            }
        });
    }

    public static String getWebpUrl(String url, boolean webViewSupport) {

        // Empty input is logged and returns "" rather than null, so callers can call String
        // methods on the result.
        if (TextUtils.isEmpty(url)) {
            QLog.e("", "url 不能为空");
            return "";
        }

        //native的默认支持，webview需要根据配置判断
        //如果当前app 不支持webp 则直接返回
        boolean isSupportWebP = webViewSupport ? isWebViewSupportWebp() : isSupportWebp();
        boolean isSupportWebpAnim = webViewSupport ? isWebViewSupportWebpAnimation() : isSupportWebpAnimation();

        // Returns the input unchanged when WebP is switched off, the host check fails, the URL
        // already carries a WebP marker, or the client lacks WebP support.
        if (!supportConvertWebP(url) || !isSupportWebP) {
            return url;
        }

        // getFileExtensionFromUrl ignores the query and fragment, so "a.jpg?x=1" gives jpg. An
        // empty extension leaves the URL unchanged.
        String imageType = MimeTypeMap.getFileExtensionFromUrl(url);

        if (TextUtils.isEmpty(imageType)) {
            return url;
        }

        // A GIF without animated WebP support stays a GIF.
        if (imageType.contains("gif") && !isSupportWebpAnim) {
            return url;
        }

        String newUrl = "";
        //现在已经明确知道该链接图片可以转webp
        if (url.contains("?")) {
            // Swaps the format in place, e.g. "…/format/jpg?x=1" becomes "…/format/webp?x=1".
            if (url.contains("format/jpg")) {
                newUrl = url.replace("format/jpg", "format/webp");
            } else {
                // Cuts at the first "gif" anywhere in the URL and drops everything after it, query
                // included, e.g. "…/a.gif?x=1" becomes "…/a.gif-WebpAndroidGif".
                int gifIndex = url.indexOf("gif");
                if (gifIndex != -1) {
                    newUrl = url.substring(0, gifIndex) + "gif" + WebpExtGif;
                } else {
                    // The default suffix is joined to the path, before the query string.
                    // e.g. "…/a.jpg?x=1" becomes "…/a.jpg/imageView2/2/format/webp?x=1".
                    int queryIndex = url.indexOf("?");
                    newUrl = url.substring(0, queryIndex) + WebpExtDefault + url.substring(queryIndex);
                }
            }

        } else {
            // Without a query, GIFs get the GIF suffix and other images get a suffix chosen by
            // screen width.
            String webpExt = imageType.contains("gif") ? WebpExtGif : getWebpExtBaseScreen();
            // Rebuilds from the last occurrence of the extension. split keeps only the part before
            // a hyphen, e.g. "…/a.jpg-small" becomes "…/a.jpg-WebpAndroidW2" on a 720-pixel-wide
            // screen.
            newUrl = url.substring(0, url.lastIndexOf(imageType)) + imageType.split("-")[0] + webpExt;
        }
        return newUrl;
    }

    /**
     * True if either marker that getWebpUrl can add is present.
     */
    public static boolean isWebP(String url) {
        return (url.contains("/format/webp") || url.contains("-Webp"));
    }

    /**
     * 判断这个链接是否可以使用webp
     *
     * @param url url
     * @return 是否支持转到webp
     */
    public static boolean supportConvertWebP(String url) {
        // All four must hold. The two marker checks stop getWebpUrl from converting an already
        // converted URL a second time.
        return MManagerCenter.getManager(DevConfigManager.class).isUseWebp() &&
                isQiNiuImageHost(url) &&
                !url.contains("/format/webp") &&
                !url.contains("-Webp");
    }


    /**
     * Suffixes that getWebpUrl appends. W1 to W3 are chosen by screen width, Gif is for GIFs, and
     * Default is for query URLs without format/jpg or gif.
     */
    public static String WebpExtW1 = "-WebpAndroidW1";
    public static String WebpExtW2 = "-WebpAndroidW2";
    public static String WebpExtW3 = "-WebpAndroidW3";
    public static String WebpExtGif = "-WebpAndroidGif";
    public static String WebpExtDefault = "/imageView2/2/format/webp";


    public static File getCachedImageOnDisk(String originalUrl)
    {
        // Null when originalUrl is null.
        File result = null;
        if(originalUrl != null)
        {
            // Tries the original URL first. Each later key, the native then the WebView converted
            // URL, is tried only when the previous lookup gave no existing file.
            result = CustomCachingGlideModule.getDiskCache().get(originalUrl);

            if (result == null || !result.exists())
            {
                result = CustomCachingGlideModule.getDiskCache().get(getWebpUrl(originalUrl,false));
            }

            if (result == null || !result.exists())
            {
                result = CustomCachingGlideModule.getDiskCache().get(getWebpUrl(originalUrl,true));
            }
        }


        return result;
    }

    public static void displayOnlyLocalImage(String originalUrl, ImageView imageView)
    {
        File cachedImage = getCachedImageOnDisk(originalUrl);
        if(cachedImage != null && imageView != null)
        {
            // Decodes on the calling thread at full size. decodeFile returns null for an
            // unreadable file, which clears the view's image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(cachedImage.getAbsolutePath()));
        }
    }

    public static String getHost(String originalUrl) {

        // Null or blank input returns "".
        if (null != originalUrl && !originalUrl.trim().equals("")) {

            // Optional http or https scheme, then everything up to the first slash. group()
            // returns the whole match, so the scheme prefix stays attached to the host.
            Pattern p = Pattern.compile("(http://|https://)?([^/]*)", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(originalUrl);
            if (m.find()) {
                return m.group();
            } else {
                return "";
            }
        }
        return "";
    }

    public static String converHtmlToWebPHtml(String htmlText)
    {
        // A null or empty map leaves the HTML unchanged.
        Map<String, String> imgArray = getSupportWebPImgArray(htmlText);
        if(imgArray != null)
        {
            if(!imgArray.isEmpty())
            {
                Iterator it = imgArray.entrySet().iterator();
                while(it.hasNext())
                {
                    Map.Entry entry = (Map.Entry)it.next();
                    // String.replace swaps every occurrence of the original URL, including any
                    // outside img tags.
                    htmlText = htmlText.replace((String)entry.getKey(), (String)entry.getValue());
                }
            }
        }
        return htmlText;
    }

    private static Map<String, String> getSupportWebPImgArray(String htmlText) {

        // Returns null when the WebView supports neither WebP form or the HTML is empty.
        if((!isWebViewSupportWebp() && !isWebViewSupportWebpAnimation()) || TextUtils.isEmpty(htmlText))
        {
            return null;
        }
        Map<String, String> imgArray = new HashMap<String, String>();
        // First pass collects data-src values from img tags.
        String regex = "<img[^>]*data-src=\"([^\"]*)\"[^>]*>";
        Matcher m = Pattern.compile(regex).matcher(htmlText);
        while(m.find())
        {
            String imgUrl = m.group(1);
            // Only URLs that getWebpUrl actually changes are kept. The map is keyed by the
            // original URL, so repeats collapse to one entry.
            if(!imgUrl.equals(getWebpUrl(imgUrl, true)))
            {
                imgArray.put(imgUrl, getWebpUrl(imgUrl, true));
            }
        }

        // Second pass collects src values with the same rule; a URL already found keeps the same
        // converted value.
        regex = "<img[^>]*src=\"([^\"]*)\"[^>]*>";
        m = Pattern.compile(regex).matcher(htmlText);

        while(m.find())
        {
            String imgUrl = m.group(1);
            if(!imgUrl.equals(getWebpUrl(imgUrl, true)))
            {
                imgArray.put(imgUrl, getWebpUrl(imgUrl, true));
            }
        }
        return imgArray;
    }

    public static boolean isQiNiuImageHost(String originalUrl)
    {
        String originalHost = getHost(originalUrl);
        DevConfigManager manager = MManagerCenter.getManager(DevConfigManager.class);
        // Matches when the host contains the configured image server address or equals one fixed
        // host.
        return (originalHost.contains(manager.getImgServerIp()) || originalHost.equals("http://testimg.example"));
    }

    /**
     * Picks the suffix from screen width: 1080 px or wider gives W3, below 540 gives W1, and
     * anything between, e.g. 720, gives W2.
     */
    public static String getWebpExtBaseScreen() {
        String result = WebpExtDefault;
        if(LocalDisplay.SCREEN_WIDTH_PIXELS >= 1080)
        {
            result = WebpExtW3;
        }
        else if(LocalDisplay.SCREEN_WIDTH_PIXELS < 540)
        {
            result = WebpExtW1;
        }
        else
        {
            result = WebpExtW2;
        }
        return result;
    }

    public static boolean isWebViewSupportWebp() {
        // WebView WebP support comes from the config manager and drives HTML rewriting and
        // prefetch URLs.
        return MManagerCenter.getManager(QDConfigManager.class).isWebViewSupportWebp();
    }

    public static boolean isWebViewSupportWebpAnimation() {

        return MManagerCenter.getManager(QDConfigManager.class).isWebViewSupportWebpAnimation();
    }


    /**
     *加载bitmap 同步
     */
    public static void loadBitmapSync(Context context,String path,SimpleTarget<Bitmap> simpleTarget){
        // Delivers the bitmap to simpleTarget at HIGH priority. There is no URL conversion or
        // Activity check here.
        Glide.with(context).load(path).asBitmap().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget);
    }

    /**
     * 加载圆形bitmap 同步
     */

    public static void loadBitmapSyncWithRound(Context context,String path,SimpleTarget<Bitmap> simpleTarget){
       // Same as loadBitmapSync with a circle crop applied to the bitmap.
       Glide.with(context).load(path).asBitmap().transform(new CropCircleTransformation(context)).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget);
    }


    public static void loadRoundImage(Context context, String path, ImageView imageView){
        // Center-crops the path's image into the view with no other transformation and no URL
        // conversion.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
