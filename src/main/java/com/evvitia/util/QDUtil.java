/*
 * Static helpers for a news app's UI and sharing code: relative-time labels, QR code images,
 * rendering a View into an image file in the share cache, input validation, touch-area and
 * full-screen tweaks, and filling share payloads. The time helpers pass raw timestamps through
 * convertMillis, so both 10-digit second values and millisecond values are accepted. Share images
 * are built by saveShareViewToDisk, which uses getShareImageCache for the folder and
 * convertViewToBitmap for the pixels. QR cards go from createShareCardQRImage to createQRImage and
 * optionally addLogo. Two static values are shared by every caller: the cached status bar height
 * and the last accepted click time.
 */
package com.evvitia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.ResourceManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.ui.R;
import com.evvitia.widget.ShareDialog;
import com.ixdaro.QLibConfig;
import com.ixdaro.disk.DiskFileUtils;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小常用类
 */
public class QDUtil {

	//状态栏高度缓存
	private static int statusBarHeight;

	//分享图片宽度
	private static final int DEFAULT_VIEW_SHARE_IMAGE_WIDTH = 720;

	/**
	 * Does not pass through convertMillis, so millis must already be in milliseconds; 0 means "no
	 * time" and yields false. Whole days are truncated, so 4.9 days counts as 4 and returns false.
	 */
	public static boolean withOver5Days(long millis) {
		if (millis == 0) return false;
		int between = (int) ((System.currentTimeMillis() - millis) / (1000 * 3600 * 24));
		if (between >= 5) {
			return true;
		}
		return false;
	}

	public static boolean within24Hours(long firstMillis) {
		long millis = convertMillis(firstMillis);
		// Hours are truncated toward zero, so 23h59m gives 23 and counts as within 24 hours; a
		// time in the future gives a negative value and also returns true.
		long between = (System.currentTimeMillis() - millis) / (1000 * 3600);
		if (between < 24) {
			return true;
		}
		return false;
	}

	public static String getSocialDateDisplay(long firstMillis) {
		String result = "";
		long now = System.currentTimeMillis();
		long time = convertMillis(firstMillis);
		// Elapsed minutes decide the first branches: under 30 gives "刚刚"; later the same day, 45
		// gives "45分钟前" and 150 gives 150/60 = 2, "2小时前".
		long minute = (now - time) / (1000 * 60);
		if (minute < 30) return "刚刚";
		Time t = new Time();
		t.set(time);
		Time nowTime = new Time();
		nowTime.setToNow();
		if (isToday(time)) {
			if (minute < 60) {
				result = minute + "分钟前";
			} else {
				result = minute / 60 + "小时前";
			}
		} else {
			// Earlier days are checked by calendar fields, not elapsed time: a year difference of
			// 1 gives "去年", more gives the bare year, and in the same year a yearDay difference of
			// 1 gives "昨天". Time.month is 0-based, hence the +1 in the month/day label.
			if (nowTime.year - t.year == 1) {
				result = "去年";
			} else if (nowTime.year - t.year > 1) {
				result = t.year + "年";
				QLog.w("QDUtil", time + "2年前的时间:" + result);
			} else if (nowTime.yearDay - t.yearDay == 1) {
				result = "昨天";
			} else {
				result = (t.month + 1) + "月" + t.monthDay + "日";
			}
		}
		return result;
	}

	public static File createShareCardQRImage(String qrUrl, Context mCtx) {
		// Every call writes the same cache file, so a new QR card replaces the previous one; null
		// is returned when generation fails.
		File qrFile = new File(mCtx.getCacheDir(), "qr.png");
		boolean isSuccess = createQRImage(qrUrl, 200, 200, null,
				qrFile.getAbsolutePath());
		if (isSuccess)
			return qrFile;
		else
			return null;
	}

	/**
	 * 创建二维码
	 *
	 * @param QRContent 二维码内容
	 * @return 是否成功
	 */
	public static boolean createQRImage(String QRContent, int widthPix, int heightPix, Bitmap logoBitmap,
			String filePath) {
		boolean success = false;
		try {
			// Null or empty content returns false before any encoding. Only WriterException and
			// IOException are caught and turn into false; success is true only when the compress
			// call reports it wrote the image.
			if (null == QRContent || "".equals(QRContent)) {
				return false;
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// UTF-8 lets non-ASCII content encode, and level L is the lowest error correction,
			// giving the fewest modules for a given size.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer.encode(QRContent, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels are row-major, so module (x, y) lands at y * widthPix + x; set
					// modules become opaque black and the rest opaque white.
					if (bitMatrix.get(x, y))
						pixels[y * widthPix + x] = 0xff000000;
					else
						pixels[y * widthPix + x] = 0xffffffff;
				}
			}
			Bitmap qrCodeBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			qrCodeBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBitmap != null) {
				qrCodeBitmap = addLogo(qrCodeBitmap, logoBitmap);
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			try {
				if (null != qrCodeBitmap && qrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					success = true;
				}
			} finally {
				fos.close();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 在二维码中间添加Logo图案
	 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		if (src == null) {
			return null;
		}
		if (logo == null) {
			return src;
		}
		//获取图片的宽高
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		if (srcWidth == 0 || srcHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		float scaleSize = 1.0f;
		// The logo is scaled so its width is one fifth of the QR width, with the same factor on
		// both axes to keep its aspect ratio. Example: a 200 px code and a 100 px logo give a
		// target of 40 and a scale of 0.4.
		float targetLogoWidth = (srcWidth * 1.0f / 5);
		scaleSize = targetLogoWidth / logoWidth;
		//创建一个bitmap
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			//在 0，0坐标开始画入src
			canvas.drawBitmap(src, 0, 0, null);
			// Scaling around the centre and then drawing the logo centred at its unscaled size
			// leaves the shrunken logo centred in the code. Any exception while drawing makes the
			// method return null.
			canvas.scale(scaleSize, scaleSize, srcWidth / 2, srcHeight / 2);
			canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}

	/**
	 * 是否是今天
	 */
	public static boolean isToday(long timestamp) {
		return DateUtils.isToday(convertMillis(timestamp));
	}

	public static long convertMillis(long millis) {
		// A 10-digit value is taken as seconds, e.g. 1500000000 becomes 1500000000000 ms; any
		// other digit count is returned unchanged as milliseconds.
		if (String.valueOf(millis).length() == 10) {
			return millis * 1000;
		} else {
			return millis;
		}
	}

	private static String getFormatTime(long time, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String formattedTime = formatter.format(new Date(time));
		return formattedTime;
	}

	/**
	 * 判断用户名是否是5-20位(字母，数字，下划线，减号)
	 */
	public static boolean checkUserName(String userName) {
		// The whole string must be 5 to 20 ASCII letters, digits, '_' or '-'; a null argument
		// throws NullPointerException.
		String regex = "^[a-zA-Z0-9_-]{5,20}$";
		return userName.matches(regex);
	}

	/**
	 * 检测是否为正整数
	 */
	public static boolean isNumeric(String str) {
		// The pattern allows zero digits, so an empty string returns true; signs, spaces and
		// decimal points return false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 判断密码是否是8-16位(字母，数字，下划线，减号)
	 */
	public static boolean checkPasswd(String passWd) {
		String regex = "^[a-zA-Z0-9_-]{8,16}$";
		return passWd.matches(regex);
	}

	/**
	 * 判断邮箱是否合法
	 */
	public static boolean isEmail(String strEmail) {
		// matches() requires the whole string to fit, with a final label of 2 to 4 letters after
		// the last dot.
		String strPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * 验证电话号码
	 */
	public static boolean isMobileNO(String mobiles) {
		// An optional "+86" prefix is removed first, so "+861" followed by ten digits passes the
		// same as the bare 11-digit form; the number must then be exactly 11 digits starting with
		// 1.
		if (mobiles.startsWith("+86")) {
			mobiles = mobiles.substring(3);
		}
		Pattern p = Pattern.compile("(1[0-9]{10})");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 数值转换
	 */
	public static int formatStringToInteger(String string, int result) {
		// Null or empty input is replaced with "0", so it returns 0, not the caller's default;
		// only unparsable text keeps the default, e.g. ("abc", 7) returns 7.
		if (TextUtils.isEmpty(string)) string = "0";
		try {
			result = Integer.parseInt(string);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * 获取手机信息
	 */
	public static Map<String, String> getClientInfo(Context context) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("Product", android.os.Build.PRODUCT);
		map.put("CPU_ABI", android.os.Build.CPU_ABI);
		map.put("TAGS", android.os.Build.TAGS);
		map.put("VERSION_CODES.BASE", "1");
		map.put("MODEL", android.os.Build.MODEL);
		map.put("SDK_INT", "" + android.os.Build.VERSION.SDK_INT);
		map.put("VERSION.RELEASE", android.os.Build.VERSION.RELEASE);
		map.put("DEVICE", android.os.Build.DEVICE);
		map.put("DISPLAY", android.os.Build.DISPLAY);
		map.put("BRAND", android.os.Build.BRAND);
		map.put("BOARD", android.os.Build.BOARD);
		map.put("FINGERPRINT", android.os.Build.FINGERPRINT);
		map.put("ID", android.os.Build.ID);
		map.put("MANUFACTURER", android.os.Build.MANUFACTURER);
		map.put("USER", android.os.Build.USER);
		map.put("width", "" + LocalDisplay.SCREEN_WIDTH_PIXELS);
		map.put("height", "" + LocalDisplay.SCREEN_HEIGHT_PIXELS);
		// The network type is read from the shared NetworkStatusManager when the map is built, so
		// each call reflects the current connection.
		String networkTypeName = MManagerCenter.getManager(NetworkStatusManager.class).getNetworkTypeName();
		map.put("NetworkType", networkTypeName);

		return map;
	}

	/**
	 * 字体
	 */
	public static Typeface getDinCondensedCyrillicFont(Context ctx) {
		try {
			// Returns null rather than throwing when the asset cannot be loaded, so callers must
			// handle a missing font.
			Typeface boldCondensed = Typeface
					.createFromAsset(ctx.getAssets(), "fonts/DINCondensed_bold.ttf");
			return boldCondensed;
		} catch (Exception e) {
			return null;
		}
	}

	public static Typeface getDinAlternateBoldFont(Context ctx) {
		try {
			Typeface dinAlternateBold = Typeface
					.createFromAsset(ctx.getAssets(), "fonts/DINAlternate_bold.tff");
			return dinAlternateBold;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap convertViewToBitmap(View view) {
		// The view is measured at exactly 720 px wide with unlimited height, so it takes its
		// content height; layout must run before getWidth/getHeight return these sizes. RGB_565
		// uses 2 bytes per pixel and has no alpha channel.
		view.measure(View.MeasureSpec.makeMeasureSpec(DEFAULT_VIEW_SHARE_IMAGE_WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	// 保存到sdcard
	public static String saveBitmap(Bitmap b, String strFileName, Bitmap.CompressFormat compressFormat) {
		// Writes to the root of external storage at full quality; the path is returned even when
		// writing threw IOException.
		File file = new File(Environment.getExternalStorageDirectory(), strFileName);
		try {
			FileOutputStream fout = new FileOutputStream(file);
			b.compress(compressFormat, 100, fout);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		QLog.w("getAbsolutePath", "" + file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/**
	 * 根据view，将分享区域的view按照sharecard大小生成图片保存在本地
	 *
	 * @param rewrite  为true且文件已存在时直接返回已有文件
	 */
	public static String saveShareViewToDisk(View view, String fileName, boolean rewrite) {
		if (!DiskFileUtils.checkSDCardMounted()) return "";
		File file = new File(QDUtil.getShareImageCache()
				.getAbsolutePath(), fileName);
		// If rewrite is true and the file exists, the stored path is returned without rendering.
		// With no SD card or a failed write the result is "", and with no bitmap it is null.
		if (rewrite && file.exists()) {
			return file.getAbsolutePath();
		}
		Bitmap bitmap = convertViewToBitmap(view);

		if (bitmap == null) return null;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			// WEBP at quality 50 keeps cached share images small; the finally block also closes
			// the stream when compress or the first close throws.
			bitmap.compress(Bitmap.CompressFormat.WEBP, 50, fout);
			fout.close();

		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					QLog.e("QDUtil", "saveShareViewToDisk", e);
				}
			}
		}
		QLog.w("getAbsolutePath", "" + file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/**
	 * 图片压缩试
	 */
	public static Bitmap getSmallBitmap(Bitmap bit) {

		// byteCount is the pixel buffer size in KB, and 4000 KB is the limit. The ratio is applied
		// to each axis, so the area shrinks by its square. Example: 720x2000 ARGB_8888 is 2880 *
		// 2000 / 1024 = 5625 KB, giving a scale of about 0.711, about 512x1422 px and about 2844
		// KB.
		int byteCount = bit.getRowBytes() * bit.getHeight() / 1024;

		int limitSizePixel = 400 * 10;
		//    image may be (dstWidthBytes * dstHeight) / (srcWidthBytes * srcHeight)
		if ((byteCount) > limitSizePixel) {
			float scace = limitSizePixel / (float) byteCount;
			Matrix matrix = new Matrix();
			matrix.postScale(scace, scace);
			return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
		} else {
			return bit;
		}
	}


	/**
	 * 获取两位小数的值
	 */
	public static double getDecimalValue(double value) {
		// Rounds to at most two decimals using DecimalFormat's default HALF_EVEN mode, e.g.
		// 3.14159 becomes 3.14. Locale.US makes the separator '.', which Double.parseDouble
		// requires.
		String temp = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
		double newValue = Double.parseDouble(temp);
		return newValue;
	}


	/**
	 * 扩展可点击区域
	 */
	public static void accretionArea(final View view) {
		// Uses a default margin of 20 px on every side.
		accretionArea(view, 20);
	}

	/**
	 * 扩展可点击区域
	 */
	public static void accretionArea(final View view, final int accretionPixel) {
		View vg = (View) view.getParent();
		// Posting to the parent defers the work until after layout, when the view's hit rectangle
		// has real bounds. A parent holds only one TouchDelegate, so calling this for two children
		// of the same parent keeps only the last one.
		vg.post(new Runnable() {
			@Override
			public void run() {
				Rect r = new Rect();
				Object vg = view.getParent();
				view.getHitRect(r);
				Log.d("lhz", "区域范围" + r.left + "---" + r.bottom);
				r.left -= accretionPixel;
				r.top -= accretionPixel;
				r.right += accretionPixel;
				r.bottom += accretionPixel;
				TouchDelegate acticityTouchDelegate = new TouchDelegate(r, view);
				if (View.class.isInstance(vg)) {
					((View) vg).setTouchDelegate(acticityTouchDelegate);
				}
			}
		});
	}

	/**
	 * Shared by every caller of isFastDoubleClick, so a click anywhere in the app counts against
	 * clicks elsewhere.
	 */
	private static long lastClickTime;

	/**
	 * double click
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 500 ms of the last accepted click returns true and leaves the timestamp
		// unchanged, so the window is measured from the accepted click, not from the rejected one.
		if (0 < timeD && timeD < 500) {
			QLog.i("QDUtil", "isFastDoubleClick");
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 清除webview缓存
	 */
	public static void clearWebViewCache(Context ctx) {
		try {
			// Each database is deleted in turn; an exception stops the remaining database
			// deletions but not the directory cleanup below.
			ctx.deleteDatabase("webview.db");
			ctx.deleteDatabase("webviewCache.db");
			ctx.deleteDatabase("webviewCookiesChromium.db");
			ctx.deleteDatabase("webviewCookiesChromiumPrivate.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File webviewCacheDir = new File(ctx.getFilesDir(), "webcache");

		// 删除webview 缓存一些目录
		File appCacheDir = new File(ctx.getCacheDir(), "webviewCache");
		if (appCacheDir.exists()) {
			FileUtils.deleteFile(appCacheDir.getAbsolutePath());
		}
		if (webviewCacheDir.exists()) {
			FileUtils.deleteFile(webviewCacheDir.getAbsolutePath());
		}

		appCacheDir = new File(ctx.getCacheDir(), "webviewCacheChromium");
		if (appCacheDir.exists()) {
			FileUtils.deleteFile(appCacheDir.getAbsolutePath());
		}
	}

	public static boolean isEvviTiaHost(String host) {
		if (TextUtils.isEmpty(host)) return false;
		// True when the article host derived by QDRegUtil contains the configured domain key, or
		// when the raw host contains the configured server IP.
		return QDRegUtil.getQArticleHost(host)
				.contains(MManagerCenter.getManager(DevConfigManager.class)
						.getDomainKey()) || host.contains(MManagerCenter.getManager(DevConfigManager.class)
				.getServerIp());
	}

	public static UMImage getUMImage(ShareDialog.ShareDataEntity mShareDataEntity, Context context) {
		UMImage image;
		// An empty or non-http image URL falls back to the launcher icon. With a local path, a
		// file that fails to decode returns null; otherwise the remote URL is handed to the share
		// SDK.
		if (TextUtils.isEmpty(mShareDataEntity.getImageUrl()) || !mShareDataEntity.getImageUrl()
				.startsWith("http")) {
			image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		} else {
			if (!TextUtils.isEmpty(mShareDataEntity.getLocalImagePath())) {
				if (BitmapFactory.decodeFile(mShareDataEntity.getLocalImagePath()) == null) {
					QLog.w("QDUtil", "getUMImage: 图片获取失败");
					return null;
				}
				image = new UMImage(context, BitmapFactory.decodeFile(mShareDataEntity.getLocalImagePath()));
			} else {
				image = new UMImage(context, mShareDataEntity.getImageUrl());
			}
		}
		return image;
	}

	/**
	 * Declared to throw, so a lookup failure for the app's own package reaches the caller.
	 */
	public static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		String version = packInfo.versionName;
		QLog.w("qdutil", packInfo.versionName);
		return version;
	}

	/**
	 * 设置全屏模式
	 */
	public static void fullScreen(Activity activity, boolean enable) {
		// Does nothing below KITKAT. Disabling keeps the layout-fullscreen flags and only drops
		// the flag that hides the navigation bar, so content still lays out edge to edge.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (enable) {
				//隐藏导航栏
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
			} else {
                //显示导航栏,布局保持全屏
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
			}
		}
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight() {
		// The static cache treats 0 as "unknown", so after a failed lookup the next call tries
		// again. The internal dimen field holds a resource id, which ResourceManager converts to
		// pixels.
		if (statusBarHeight > 0) return statusBarHeight;
		try {
			final Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object object = dimenClass.newInstance();
			int heightTmp = Integer.parseInt(dimenClass.getField("status_bar_height").get(object)
					.toString());
			statusBarHeight = MManagerCenter.getManager(ResourceManager.class)
					.getDimensionPixelSize(heightTmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public static ShareDialog.ShareDataEntity shareSina(ShareDialog.ShareDataEntity mShareDataEntity, ArticleShare mArticleShare) {
		// Mutates and returns the same entity, with a hashtag prefixed to the article text.
		mShareDataEntity.setText("#好奇心日报# " + mArticleShare.getText());
		mShareDataEntity.setImageUrl(mArticleShare.getImage());
		mShareDataEntity.setTitle(mArticleShare.getTitle());

		mShareDataEntity.setUrl(mArticleShare.getUrl());
		return mShareDataEntity;
	}

	public static SpannableString spannableStringText(String raw, String target) {
		SpannableString spannableString = new SpannableString(raw);
		if (TextUtils.isEmpty(target)) {
			return spannableString;
		}
		// Only the first occurrence of target is made bold and black. For example, raw "abcab"
		// with target "ab" styles characters 0 to 2. An empty target returns the text unstyled.
		if (raw.contains(target)) {
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
			int start = raw.indexOf(target);
			int end = start + target.length();
			spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
			spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 分享视图生成后在SD卡里面的缓存路径
	 */
	public static File getShareImageCache() {
		File fileDir = null;
		if (DiskFileUtils.hasSDCardMounted()) {
			// External cache is used when the SD card is mounted; otherwise, or if it is
			// unavailable, the app's internal cache is used. The "shareImage" subfolder is created
			// on first use.
			fileDir = DiskFileUtils.getExternalCacheDir(QLibConfig.ApplicationContext);
		}
		if (fileDir == null) {
			// 使用内部缓存目录
			fileDir = QLibConfig.ApplicationContext.getCacheDir();
		}
		File file = new File(fileDir.getAbsolutePath(), "/shareImage");
		if (!file.exists()) {
			QLog.w("CustomCachingGlideModule", "  新建shareImage文件夹  ");
			file.mkdirs();
		}
		return new File(fileDir, "/shareImage");
	}

	public static void deleteFileContent(File file) {
		if (!file.exists()) {
			return;
		}
		// Only direct children are deleted, and the directory itself is kept. File.delete does not
		// remove non-empty subdirectories, and a plain file passed in is left untouched.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				return;
			}
			for (File dirFile : files) {
				dirFile.delete();
			}
		}
	}

	public static int getDefaultIcon() {
		int[] icons = {R.drawable.default_avator1, R.drawable.default_avator2, R.drawable.default_avator3, R.drawable
				.default_avator4, R.drawable.default_avator5
				, R.drawable.default_avator6};
		// Picks one of the six default avatars uniformly at random on each call.
		int index = new Random().nextInt(icons.length);
		return icons[index];
	}
}
