package com.evvitia.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

/**
 * Status bar styling. Coloured bars need API 21 and dark icons API 23; on older systems the calls
 * do nothing.
 */
public class StatusBarUtil {

    /**
     * True after setStatusBarColorNotOpaque laid a window out beneath the status bar. Pages read it
     * to push their top content (title bar, web page) down by the status bar height. The default
     * styling clears it again.
     */
    public static boolean isTransfer = false;

    /**
     * The app's normal bar: white with dark icons by day (black before API 23, where the icons
     * cannot be dark), black with light icons at night. Content starts below the bar.
     */
    public static void setWindowStatusBarWithDefaultColor(Activity activity) {
        setDefaultColor(activity.getWindow());
    }

    /**
     * The same styling for a dialog's window, such as the sidebar menu that covers the screen.
     */
    public static void setWindowStatusBarWithDefaultColor(Dialog dialog) {
        setDefaultColor(dialog.getWindow());
    }

    /**
     * Older name of setWindowStatusBarWithDefaultColor(Dialog).
     */
    public static void setWindowStatusBarColor(Dialog dialog) {
        setDefaultColor(dialog.getWindow());
    }

    private static void setDefaultColor(Window window) {
        if (window == null) {
            return;
        }
        isTransfer = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decorView.setSystemUiVisibility(visibility);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (!isNightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            setStatusBarDarkText(window, true);
        } else {
            window.setStatusBarColor(Color.BLACK);
            setStatusBarDarkText(window, false);
        }
    }

    /**
     * Dark icons and text on the status bar when dark is true, light ones otherwise. API 23 and
     * above only.
     */
    public static void setStatusBarDarkText(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * Lets the window draw beneath the status bar, which is painted with color over the content
     * (Color.TRANSPARENT shows the content through). Sets isTransfer. On API 19 and 20 the bar
     * can only be made translucent, so color is ignored there.
     */
    public static void setStatusBarColorNotOpaque(Window window, int color) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        isTransfer = true;
    }
}
