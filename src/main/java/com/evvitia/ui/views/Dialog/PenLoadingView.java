/*
 * Full-screen loading dialog that plays a GIF over a white or dark background. The constructor
 * loads the layout, keeps the GifDrawable when the image resource decodes to one, and sizes the
 * window to LocalDisplay's screen pixels. isNightModeChange swaps the GIF, the background and the
 * mask, then reads the drawable again. dismiss recycles the drawable and drops the view reference.
 * After dismiss, gifView is null, so a later isNightModeChange skips the image swap and leaves
 * gifDrawable null.
 */
package com.evvitia.ui.views.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 全屏loading动画
 */
public class PenLoadingView extends Dialog {
    private Context context;

    private RelativeLayout relativeLayoutLoading;
    private View loadingMask;  //模式图层

    private GifImageView gifView;
    private GifDrawable gifDrawable;

    /**
     * Opaque dark grey background used in night mode.
     */
    private int color = 0xFF444444;

    public PenLoadingView(Context context) {
        this(context, R.style.dialog_style);
    }

    public PenLoadingView(Context context, int theme) {
        super(context, theme);
        this.context = context;

        setContentView(R.layout.loading);

        loadingMask = (View) findViewById(R.id.loadingMask);

        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        gifView = (GifImageView) findViewById(R.id.gif2);

        gifView.setImageResource(R.drawable.pen_pageloading);

        // The instanceof check leaves gifDrawable null when the resource is not decoded as a GIF,
        // and later uses test for null.
        if (gifView.getDrawable() instanceof GifDrawable) {
            gifDrawable = (GifDrawable) gifView.getDrawable();
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        // The window takes the full screen size held by LocalDisplay, so the white loading layout
        // covers the whole screen.
        lp.width = LocalDisplay.SCREEN_WIDTH_PIXELS; // 宽度
        lp.height = LocalDisplay.SCREEN_HEIGHT_PIXELS; // 高度

        relativeLayoutLoading.setBackgroundColor(0xFFFFFFFF);

        dialogWindow.setAttributes(lp);
    }

    /**
     * 根据日夜间模式切换loading动画和背景
     */
    public void isNightModeChange(boolean night) {
        // The old drawable is recycled before the image is replaced; the field is refreshed at the
        // end of the method.
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }

        if (night) {
            relativeLayoutLoading.setBackgroundColor(color);
            if (gifView != null) {
                gifView.setImageResource(R.drawable.pageloading_night);
            }

            loadingMask.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutLoading.setBackgroundColor(0xFFFFFFFF);

            if (gifView != null) {
                gifView.setImageResource(R.drawable.pen_pageloading);
            }
            loadingMask.setVisibility(View.GONE);
        }
        // Read again after setImageResource, so gifDrawable points at the new GIF rather than the
        // recycled one, or is null if the view was released.
        gifDrawable = (gifView != null && gifView.getDrawable() instanceof GifDrawable)
                ? (GifDrawable) gifView.getDrawable() : null;
    }

    public void clear() {

    }

    @Override
    public void show() {
        // Any exception from super.show is swallowed, so show can return without the dialog
        // appearing.
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // The GIF is released before closing: the image is cleared, the drawable recycled and both
        // references dropped, so a later show displays the layout without the animation.
        if (gifView != null) {
            gifView.setImageBitmap(null);
            gifView.setImageDrawable(null);

            if (gifDrawable != null) {
                gifDrawable.recycle();
            }
            gifDrawable = null;

            gifView = null;
        }

        super.dismiss();
    }
}
