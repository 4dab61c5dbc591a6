/*
 * Loads remote, local and resource images into Android views through Glide, first rewriting remote
 * urls to WebP variants when the image host and the display support it. Most remote display
 * methods check for a null context, view or url and for a destroyed Activity. They then pass the
 * url through getWebpUrl, add a crop or transform and a placeholder, and switch to source-only
 * disk caching for GIF urls. getWebpUrl relies on supportConvertWebP, which joins a
 * DevConfigManager switch with the host test built on getHost. For WebView urls it also reads
 * QDConfigManager flags, and the HTML helpers apply the same rewrite to each img url in a page.
 * loadImage and the cache-clearing methods use the application context stored by onManagerInit, so
 * the manager must be set up through MManagerCenter before they run.
 */
package com.evvitia.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evvitia.data.DevConfigManager;
import com.evvitia.data.QDConfigManager;
import com.ixdaro.image.BottomCropTransformation;
import com.ixdaro.image.CustomCachingGlideModule;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ThreadExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import xyz.velsato.mmanagercenter.MManager;
import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Registered with and fetched from MManagerCenter through getInstance; the instance holds only the
 * application context, and every helper below is static.
 */
public class ImageManager extends MManager {
    /**
     * Suffixes that getWebpUrl appends to urls without a query: WebpExtGif after a gif extension,
     * otherwise the W1, W2 or W3 suffix chosen by getWebpExtBaseScreen. WebpExtDefault is instead
     * inserted into urls with a query, just before the '?'.
     */
    public static String WebpExtGif = "-WebpAndroidGif";
    public static String WebpExtW1 = "-WebpAndroidW1";
    public static String WebpExtW2 = "-WebpAndroidW2";
    public static String WebpExtW3 = "-WebpAndroidW3";
    public static String WebpExtDefault = "/imageView2/2/format/webp";
    /**
     * Chooses the night or day placeholder color in displayRoundAsCircleImage, displayImage,
     * displayLocalFileImage and displayLocalImageForSnap. It is read when each request is built,
     * so changing it affects only later requests.
     */
    public static boolean isNightMode = false;
    private Context applicationContext;

    /**
     * Stores the application context rather than the given one, so the static helpers that reuse
     * it do not keep an Activity alive.
     */
    @Override
    public void onManagerInit (Context context) {
        super.onManagerInit(context);
        applicationContext = context.getApplicationContext();
    }

    /**
     * Frees Glide's in-memory bitmaps when the manager is torn down; the disk cache is left in
     * place.
     */
    @Override
    public void onManagerTerminate () {
        super.onManagerTerminate();
        Glide.get(applicationContext).clearMemory();
    }

    public static ImageManager getInstance () {
        return MManagerCenter.getManager(ImageManager.class);
    }

    /**
     * Passes the default avatar drawable as placeholder, so avatars never show the theme color
     * while loading.
     */
    public static void displayAvatorCircleImage (Context context, String url, ImageView avatarIv) {
        displayRoundAsCircleImage(context, url, avatarIv, com.evvitia.ui.R.drawable.icon_default_avator);
    }

    public static void displayRoundAsCircleImage (Context context, String url, ImageView imageView) {

        // -1 means the caller gave no placeholder, which later selects the theme color.
        displayRoundAsCircleImage(context, url, imageView, -1);

    }

    public static void displayRoundAsCircleImage (Context context, String url, ImageView imageView, int placeHolder) {

        displayRoundAsCircleImage(context, url, imageView, placeHolder, null);

    }

    /**
     * Loads a remote url cropped to a circle into imageView, or into target when one is given;
     * imageView must be non-null even when target is used.
     */
    public static void displayRoundAsCircleImage (Context context, String url, ImageView imageView, int placeHolder, DrawableImageViewTarget target) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // isDestroyed exists only from API 17, so on older devices a destroyed Activity is not
        // detected and the request goes ahead; a non-Activity context skips this check entirely.
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }

        // Rewriting before the request is built makes the WebP variant Glide's cache key. In-app,
        // getWebpUrl leaves urls with a gif extension unchanged, so the '.gif' test below still
        // sees them.
        url = getWebpUrl(url, false);
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context)
                .load(url)
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // A placeHolder of -1 falls back to the theme color resource, e.g. isNightMode true with
        // -1 gives crop_zanweitu_night.
        if (isNightMode) {
            drawableRequestBuilder.placeholder(placeHolder == -1? com.ixdaro.R.color.crop_zanweitu_night: placeHolder);
        } else {
            drawableRequestBuilder.placeholder(placeHolder == -1? com.ixdaro.R.color.crop_zanweitu_day: placeHolder);
        }

        // Replaces the ALL strategy set above, since the later call on the builder wins: for GIFs
        // only the original bytes go to disk, not transformed results.
        if (url.contains(".gif")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        if (target == null) {
            drawableRequestBuilder.into(imageView);
        } else {
            drawableRequestBuilder.into(target);
        }
    }

    /**
     * 显示圆角的图片
     */
    public static void displayRoundImage (Context context, String url, ImageView imageView, int radius) {
        displayRoundImage(context, url, imageView, radius, -1);
    }

    public static void displayRoundImage (Context context, String url, ImageView imageView, int radius, int placeHolder) {
        displayRoundImage(context, url, imageView, radius, placeHolder, null);
    }

    /**
     * Same flow as displayRoundAsCircleImage, but with corners of radius pixels rounded on all
     * sides and zero margin.
     */
    public static void displayRoundImage (Context context, String url, ImageView imageView, int radius, int placeHolder, DrawableImageViewTarget target) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }
        url = getWebpUrl(url, false);
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context)
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only an explicit placeholder is set: with -1 nothing shows while loading, and
        // isNightMode is not read here.
        if (placeHolder != -1) {
            drawableRequestBuilder.placeholder(placeHolder);
        }

        if (url.contains(".gif")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        if (target == null) {
            drawableRequestBuilder.into(imageView);
        } else {
            drawableRequestBuilder.into(target);
        }
    }

    public static void displayImage (Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, -1, null);
    }

    public static void displayImage (Context context, String url, ImageView imageView, int placeHolder) {
        displayImage(context, url, imageView, placeHolder, null);
    }

    /**
     * Center-crops a remote url into imageView; the optional requestListener receives success or
     * failure with the rewritten url as its model.
     */
    public static void displayImage (Context context, String url, ImageView imageView, int placeHolder, RequestListener<String, GlideDrawable> requestListener) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }

        url = getWebpUrl(url, false);
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();

        if (isNightMode) {
            stringDrawableRequestBuilder.placeholder(placeHolder == -1? com.ixdaro.R.color.crop_zanweitu_night: placeHolder);
        } else {
            stringDrawableRequestBuilder.placeholder(placeHolder == -1? com.ixdaro.R.color.crop_zanweitu_day: placeHolder);
        }

        if (requestListener != null) {
            stringDrawableRequestBuilder.listener(requestListener);
        }

        if (url.contains(".gif")) {
            stringDrawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        stringDrawableRequestBuilder.into(imageView);
    }

    /**
     * Works only with an Activity context; any other context returns without loading. The image
     * goes into target, while imageView is only null-checked. It is requested at 400 by 400
     * pixels, fitted inside and cross-faded in, with no placeholder.
     */
    public static void displayWithTarget (Context context, String url, ImageView imageView, DrawableImageViewTarget target) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }

        url = getWebpUrl(url, false);

        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(activity)
                .load(url)
                .crossFade()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter();

        if (url.contains(".gif")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        drawableRequestBuilder.into(target);
    }

    /**
     * Circle-cropped counterpart of displayWithTarget: same Activity requirement and delivery only
     * to target, but without the size override, cross-fade or placeholder.
     */
    public static void displayCircleImageWithTarget (Context context, String url, ImageView imageView, DrawableImageViewTarget target) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }

        url = getWebpUrl(url, false);
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(activity)
                .load(url)
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (url.contains(".gif")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        drawableRequestBuilder.into(target);
    }

    /**
     * Requests the image at its original pixel size, so it is decoded without downscaling, fitted
     * inside the target over a black placeholder.
     */
    public static void displayOriginalImage (Activity activity, String url, ImageViewTarget target) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }
        url = getWebpUrl(url, false);
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(activity)
                .load(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter();

        drawableRequestBuilder.placeholder(new ColorDrawable(Color.BLACK));


        if (url.contains(".gif")) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        drawableRequestBuilder.into(target);
    }

    /**
     * Prefetches a url into Glide's disk cache at original size without showing it. It uses the
     * WebView rewrite, which is the third key getCachedImageOnDisk tries. It relies on the
     * applicationContext set by onManagerInit.
     */
    public static void loadImage (String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = getWebpUrl(url, true);
        Glide.with(getInstance().applicationContext)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /**
     * Local files skip the url rewrite and the destroyed-Activity check; the image is
     * center-cropped over the theme placeholder color.
     */
    public static void displayLocalFileImage (Context context, File imageFile, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (imageFile == null) {
            return;
        }
        DrawableRequestBuilder<File> fileDrawableRequestBuilder = Glide.with(context)
                .load(imageFile)
                .centerCrop();

        // use color drawable as paceholder
        fileDrawableRequestBuilder.placeholder(isNightMode ? com.ixdaro.R.color.crop_zanweitu_night : com.ixdaro.R.color.crop_zanweitu_day);

        // Ensure we always cache the full resolution image retrieved
        fileDrawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Shows a bundled resource through displayLocalFileImageByCrop with topPercent fixed at 1.0.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static void displayWhatsNewLocalFileImage (Context context, Integer resourceId, ImageView imageView) {
        displayLocalFileImageByCrop(context, resourceId, imageView, 1.0f);
    }

    /**
     * 显示本地的裁剪过的大图
     *
     * @param topPercent 0.0-1.0
     */
    public static void displayLocalFileImageByCrop (Context context, Integer resourceId, ImageView imageView, float topPercent) {
        // Loads a drawable resource id through BottomCropTransformation and requests it at the
        // full screen size given by LocalDisplay; an id of -1 counts as absent and loads nothing.
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (resourceId == -1) {
            return;
        }

        DrawableRequestBuilder<Integer> fileDrawableRequestBuilder = Glide.with(context)
                .load(resourceId)
                .bitmapTransform(new BottomCropTransformation(context)
                        .setTopPercent(topPercent))
                .override(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_HEIGHT_PIXELS);
        fileDrawableRequestBuilder.into(imageView);
    }

    /**
     * File variant of the crop above without a size override, so Glide sizes the request from the
     * ImageView.
     */
    public static void displayLocalFileImageByCrop (Context context, File imageFile, ImageView imageView, float topPercent) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (imageFile == null) {
            return;
        }

        DrawableRequestBuilder<File> fileDrawableRequestBuilder = Glide.with(context)
                .load(imageFile)
                .bitmapTransform(new BottomCropTransformation(context)
                        .setTopPercent(topPercent));
        fileDrawableRequestBuilder.into(imageView);
    }

    /**
     * 将本地的文件加载到 ImageView 中，GIF 只显示第一帧
     */
    public static void displayLocalImageForSnap (Context context, String localFilePath, ImageView imageView) {
        // Loads a local path with the theme placeholder and no url rewrite. The anonymous target
        // replaces setResource so a GifDrawable is shown as its first-frame bitmap and never
        // started, while any other drawable is set unchanged.
        if (context == null) {
            return;
        }

        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            // Activity 已经销毁时不再加载
            return;
        }

        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(context)
                .load(localFilePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        stringDrawableRequestBuilder
                .placeholder(isNightMode ? com.ixdaro.R.color.crop_zanweitu_night : com.ixdaro.R.color.crop_zanweitu_day);
        stringDrawableRequestBuilder
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    protected void setResource (Drawable resource) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            getView().setImageBitmap(gifDrawable.getFirstFrame());
                        } else {
                            getView().setImageDrawable(resource);
                        }
                    }
                });
    }

    /**
     * Glide allows disk-cache clearing only off the main thread, so the work is handed to
     * ThreadExecutor and this call returns at once.
     */
    public static void clearAllCache () {
        Runnable runnable = new Runnable() {
            @Override
            public void run () {
                Glide.get(getInstance().applicationContext)
                        .clearDiskCache();
            }
        };
        ThreadExecutor.execute(runnable);
    }

    /**
     * Glide's clearMemory must run on the main thread, so the work is posted to the main looper;
     * this makes the method callable from any thread.
     */
    public static void clearMemroyCache () {
        Runnable runnable = new Runnable() {
            @Override
            public void run () {
                Glide.get(getInstance().applicationContext)
                        .clearMemory();
            }
        };
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---------------- WEBP Methods -----------------

    public static boolean isWebP (String url) {
        // True when the url already carries either marker: the '/format/webp' path of
        // WebpExtDefault or any '-Webp' suffix. supportConvertWebP rejects the same two markers,
        // so a url is not rewritten twice.
        if (url.contains("/format/webp")) {
            return true;
        }
        if (url.contains("-Webp")) {
            return true;
        }
        return false;
    }


    /**
     * Returns "" for an empty url and the url unchanged unless supportConvertWebP passes and the
     * chosen context can show WebP. A url without "?" gets the screen-width suffix: ".../a.jpg" on
     * a 1080-pixel screen becomes ".../a.jpg-WebpAndroidW3". A url with "?" and no "format/jpg"
     * gets WebpExtDefault joined to the path, before the query.
     */
    public static String getWebpUrl (String url, boolean forWebView) {
        // Both support flags are read before the convert check. For forWebView they come from
        // QDConfigManager; otherwise isSupportWebp is always true and isSupportWebpAnimation
        // always false, so in-app urls with a gif extension are never rewritten.
        if (TextUtils.isEmpty(url)) {
            QLog.e("", "url 不能为空");
            return "";
        }

        boolean isSupportWebp;

        if (forWebView) {
            isSupportWebp = isWebViewSupportWebp();
        } else {
            isSupportWebp = isSupportWebp();
        }

        boolean isSupportWebpAnimation;

        if (forWebView) {
            isSupportWebpAnimation = isWebViewSupportWebpAnimation();
        } else {
            isSupportWebpAnimation = isSupportWebpAnimation();
        }

        if (!supportConvertWebP(url) || !isSupportWebp) {
            return url;
        }

        // MimeTypeMap ignores the query, so 'a.png?x=1' yields 'png'; when no extension is found
        // the url is returned unchanged.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (!TextUtils.isEmpty(extension)) {
            if (extension.contains("gif")) {
                if (!isSupportWebpAnimation) {
                    return url;
                }
            }
            if (url.contains("?")) {
                // Urls that already ask the host for jpg output are switched to webp in place,
                // keeping the rest of the query.
                if (url.contains("format/jpg")) {
                    url = url.replace("format/jpg", "format/webp");
                } else {
                    // A 'gif' anywhere in the url cuts it just after the first occurrence and
                    // appends WebpExtGif, dropping the query, e.g. '.../b.gif?v=2' becomes
                    // '.../b.gif-WebpAndroidGif'.
                    int pos = url.indexOf("gif");
                    if (pos != -1) {
                        url = url.substring(0, pos) + "gif" + WebpExtGif;
                    } else {
                        int queryIndex = url.indexOf("?");
                        url = url.substring(0, queryIndex) + WebpExtDefault + url.substring(queryIndex);
                    }
                }
            } else {
                String ext = "";
                if (extension.contains("gif")) {
                    ext = WebpExtGif;
                } else {
                    ext = getWebpExtBaseScreen();
                }

                // Cuts at the last occurrence of the extension and keeps only its part before any
                // '-', so an extension such as 'jpg-x' becomes 'jpg' followed by the chosen
                // suffix.
                int pos = url.lastIndexOf(extension);
                url = url.substring(0, pos) + extension.split("-")[0] + ext;
            }
        }
        return url;
    }

    /**
     * Reads the flag from QDConfigManager on every call; that manager must be registered with
     * MManagerCenter.
     */
    public static boolean isWebViewSupportWebp () {
        QDConfigManager qdConfigManager = MManagerCenter.getManager(QDConfigManager.class);
        return qdConfigManager.isWebViewSupportWebp();
    }

    public static boolean isWebViewSupportWebpAnimation () {
        QDConfigManager qdConfigManager = MManagerCenter.getManager(QDConfigManager.class);
        return qdConfigManager.isWebViewSupportWebpAnimation();
    }

    /**
     * Fixed answers for in-app loading, WebP stills yes and animated WebP no; getWebpUrl depends
     * on both.
     */
    public static boolean isSupportWebp () {
        return true;
    }

    public static boolean isSupportWebpAnimation () {
        return false;
    }

    /**
     * All four conditions must hold: the DevConfigManager switch is on, getHost matches one of the
     * image hosts, and the url carries neither WebP marker. A null url fails the host check and
     * gives false.
     */
    public static boolean supportConvertWebP (String url) {
        return MManagerCenter.getManager(DevConfigManager.class).isUseWebp() &&
                ImageManager.isQiNiuImageHost(url) &&
                !url.contains("/format/webp") &&
                !url.contains("-Webp");
    }

    /**
     * Looks up Glide's disk cache under up to three keys in order: the url as given, its in-app
     * WebP rewrite, then its WebView rewrite. It stops at the first file that exists. The last
     * lookup is returned as is, so the result may be null or a file that does not exist.
     */
    public static File getCachedImageOnDisk (String url) {
        File cachedMapFile = null;
        if (url != null) {
            cachedMapFile = CustomCachingGlideModule.getDiskCache().get(url);
            if (cachedMapFile == null || !cachedMapFile.exists()) {
                String webpUrl = ImageManager.getWebpUrl(url, false);
                cachedMapFile = CustomCachingGlideModule.getDiskCache().get(webpUrl);
            }
            if (cachedMapFile == null || !cachedMapFile.exists()) {
                String webpUrl = ImageManager.getWebpUrl(url, true);
                cachedMapFile = CustomCachingGlideModule.getDiskCache().get(webpUrl);
            }
        }
        return cachedMapFile;
    }

    /**
     * Decodes the cached file synchronously on the calling thread at full size, with no network
     * request. With nothing cached the view is left as is, while a file that cannot be decoded
     * gives null and clears the view.
     */
    public static void displayOnlyLocalImage (String imageUrl, ImageView imageView) {
        File cacheFile = getCachedImageOnDisk(imageUrl);
        if (cacheFile != null && imageView != null) {
            Bitmap displayBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            imageView.setImageBitmap(displayBitmap);
        }
    }


    public static String getHost (String strURL) {
        if (strURL == null || strURL.trim().equals("")) {
            return "";
        }
        String host = "";

        Pattern p = Pattern.compile("(http://|https://)?([^/]*)",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(strURL);
        if (matcher.find()) {
            host = matcher.group();
        }

        return host;
    }

    /**
     * Rewrites each img url whose WebView WebP variant differs from it; when neither WebView flag
     * is on, or the html is empty, the html comes back unchanged.
     */
    public static String converHtmlToWebPHtml (String originalHtml) {
        Map<String, String> webpImgArray = getSupportWebPImgArray(originalHtml);
        if (webpImgArray != null && webpImgArray.size() > 0) {
            for (Map.Entry<String, String> entry : webpImgArray.entrySet()) {
                // 图片地址按原文替换，不当作正则
                originalHtml = originalHtml.replace(entry.getKey(), entry.getValue());
            }
        }
        return originalHtml;
    }

    /**
     * Collects pairs of original and WebP url, first from data-src and then from src attributes,
     * matching only double-quoted values. The map holds each url once, so a url found by both
     * patterns is replaced once.
     */
    private static Map<String, String> getSupportWebPImgArray (String html) {
        if ((!isWebViewSupportWebp() && !isWebViewSupportWebpAnimation()) || TextUtils.isEmpty(html)) {
            return null;
        }
        HashMap<String, String> array = new HashMap<String, String>();

        // 校验data-src的情况
        Pattern pImg = Pattern.compile("<img[^>]*data-src=\"([^\"]*)\"[^>]*>");
        Matcher mImg = pImg.matcher(html);

        while (mImg.find()) {
            String source = mImg.group(1);
            String webp = ImageManager.getWebpUrl(source, true);
            if (!source.equals(webp)) {
                array.put(source, ImageManager.getWebpUrl(source, true));
            }
        }

        // 校验src的情况
        pImg = Pattern.compile("<img[^>]*src=\"([^\"]*)\"[^>]*>");
        mImg = pImg.matcher(html);
        while (mImg.find()) {
            String source = mImg.group(1);
            String webp = ImageManager.getWebpUrl(source, true);
            if (!source.equals(webp)) {
                array.put(source, ImageManager.getWebpUrl(source, true));
            }
        }
        return array;
    }

    /**
     * Compares the scheme and host from getHost exactly and case-sensitively, so only these two
     * http hosts qualify; an https url or one with a port gives false.
     */
    public static boolean isQiNiuImageHost (String url) {
        String host = ImageManager.getHost(url);
        if (host.equals("http://img.news.example") || host.equals("http://testimg.news.example")) {
            return true;
        }
        return false;
    }


    /**
     * Width thresholds: 1080 and above gives W3, below 540 gives W1, and 540 to 1079 gives W2,
     * e.g. a 720-pixel screen yields '-WebpAndroidW2'.
     */
    public static String getWebpExtBaseScreen () {
        String ext = "";
        int width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        if (width >= 1080) {
            ext = WebpExtW3;
        } else if (width < 540) {
            ext = WebpExtW1;
        } else {
            ext = WebpExtW2;
        }

        return ext;
    }

    /**
     * Decodes as a Bitmap at high priority and hands it to the target's callbacks once loaded. The
     * url is used as given, with no WebP rewrite and no context checks.
     */
    public static void loadBitmapSync(Context context, String imgUrl, SimpleTarget<Bitmap> bitmapSimpleTarget){
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bitmapSimpleTarget);
    }

    /**
     * Same as loadBitmapSync, with a circle crop applied to the bitmap before it reaches the
     * target.
     */
    public static void loadBitmapSyncWithRound(Context context, String imgUrl, SimpleTarget<Bitmap> bitmapSimpleTarget){
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .transform(new CropCircleTransformation(context))
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bitmapSimpleTarget);
    }
}
