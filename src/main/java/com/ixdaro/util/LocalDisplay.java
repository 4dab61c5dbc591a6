package com.ixdaro.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen sizes read once by init, plus dp/px conversions. The public fields stay writable because
 * the launcher refreshes the window size once it is known.
 */
public class LocalDisplay {

    /**
     * Width of the design drafts in dp, the base of designedDP2px.
     */
    private static final float DESIGN_WIDTH_DP = 375;
    /**
     * Height to width ratio from which a screen counts as full vision (18:9 and taller).
     */
    private static final float FULL_VISION_RATIO = 1.9f;

    // Size of the app window, without the navigation bar.
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    // Size of the whole display.
    public static int SCREEN_REAL_WIDTH_PIXELS;
    public static int SCREEN_REAL_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY;
    public static int SCREEN_WIDTH_DP;
    public static int SCREEN_HEIGHT_DP;
    public static int STATUS_BAR_HEIGHT_DP;
    public static int NAVIGATION_BAR_HEIGHT_DP;

    private static float SCREEN_SCALED_DENSITY;
    private static boolean isInit = false;

    public static void init(Context context) {
        if (isInit || context == null) {
            return;
        }
        isInit = true;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
        SCREEN_SCALED_DENSITY = dm.scaledDensity;
        SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / SCREEN_DENSITY);
        SCREEN_HEIGHT_DP = (int) (SCREEN_HEIGHT_PIXELS / SCREEN_DENSITY);

        SCREEN_REAL_WIDTH_PIXELS = SCREEN_WIDTH_PIXELS;
        SCREEN_REAL_HEIGHT_PIXELS = SCREEN_HEIGHT_PIXELS;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);
            SCREEN_REAL_WIDTH_PIXELS = real.widthPixels;
            SCREEN_REAL_HEIGHT_PIXELS = real.heightPixels;
        }

        STATUS_BAR_HEIGHT_DP = px2dp(systemDimension(resources, "status_bar_height"));
        NAVIGATION_BAR_HEIGHT_DP = px2dp(systemDimension(resources, "navigation_bar_height"));
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }

    public static int px2dp(float px) {
        if (SCREEN_DENSITY == 0) {
            return 0;
        }
        return (int) (px / SCREEN_DENSITY + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * SCREEN_SCALED_DENSITY + 0.5f);
    }

    /**
     * Pixels for a dp value taken from a 375 dp wide design, scaled to this screen's width.
     */
    public static int designedDP2px(float designedDp) {
        return designedDP2px(designedDp, DESIGN_WIDTH_DP);
    }

    /**
     * Pixels for a dp value taken from a design designWidth dp wide, scaled to this screen's
     * width, e.g. (211, 375) on a 1080 px wide screen gives 608.
     */
    public static int designedDP2px(float designedDp, float designWidth) {
        return (int) (designedDp * SCREEN_WIDTH_PIXELS / designWidth + 0.5f);
    }

    /**
     * On a full vision screen (18:9 or taller) adds dp to the view's top padding.
     */
    public static void addPaddingTopIfFullVisionScreen(View view, int dp) {
        if (view == null || SCREEN_REAL_WIDTH_PIXELS <= 0) {
            return;
        }
        float ratio = (float) SCREEN_REAL_HEIGHT_PIXELS / SCREEN_REAL_WIDTH_PIXELS;
        if (ratio >= FULL_VISION_RATIO) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + dp2px(dp),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
