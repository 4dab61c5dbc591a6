/*
 * Shows a full-screen dialog with a transparent background holding an animated GIF, with a day or
 * night look chosen by isNightModeChange. The GifDrawable read from the view at construction is
 * started by show and paused by dismiss, each after the dialog's own call. clear recycles it and
 * drops both references, after which show and dismiss skip the animation because of their null
 * checks.
 */
package com.evvitia.widget.dialog;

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
 * Des:Gif 动态图加载
 */
public class QDLoadingView extends Dialog {

    private Context context;
    private RelativeLayout relativeLayoutLoading;
    private View qdloadingMask;
    private GifImageView gifView;
    private GifDrawable gifDrawable;// 动图解析框架


    public QDLoadingView(Context context) {
        this(context, R.style.qd_loading_dialog);
    }

    public QDLoadingView(Context context, int theme) {
        super(context, theme);

        this.context = context;
        initView();
        // Set after initView so the window behind the content is transparent.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }


    /**
     * des:初始化Views
     */
    private void initView() {
        setContentView(R.layout.loading);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        qdloadingMask = findViewById(R.id.qdloadingMask);
        gifView = (GifImageView) findViewById(R.id.gif2);
        gifView.setImageResource(R.drawable.icon_loadmore);
        // The drawable is read back from the view after setImageResource; the cast holds only if
        // the view decoded that resource as a GIF.
        gifDrawable = (GifDrawable) gifView.getDrawable();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Sizes the window to LocalDisplay's screen width and height in pixels so the dialog
        // covers the screen.
        lp.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        lp.height = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        window.setAttributes(lp);
    }


    public void isNightModeChange(boolean isNight) {
        if (isNight) {
            // Night mode shows the mask view and swaps the GIF background; day mode takes the mask
            // out of layout with GONE.
            qdloadingMask.setVisibility(View.VISIBLE);
            gifView.setBackgroundResource(R.drawable.qdloadingnightbg);
        } else {
            qdloadingMask.setVisibility(View.GONE);
            gifView.setBackgroundResource(R.drawable.qdloadingdaybg);
        }
    }


    @Override
    public void show() {
        super.show();

        if (gifDrawable != null) {
            // Started after super.show so the animation begins once the dialog is on screen.
            gifDrawable.start();
        }
    }


    @Override
    public void dismiss() {

        super.dismiss();
        if (gifDrawable != null) {
            // Paused rather than recycled, so a later show can restart the same drawable.
            gifDrawable.pause();
        }
    }




    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /*
    des:清除引用
     */
    public void clear() {

        // Guarded on gifView only; after one call both fields are null, so a repeat call does
        // nothing.
        if (gifView != null) {
            gifView.setImageBitmap(null);
            gifView.setImageDrawable(null);
            // Frees the drawable's decoded frame data; it must not be started again afterwards,
            // which is why the field is set to null next.
            gifDrawable.recycle();
            gifDrawable = null;
            gifView = null;
        }
    }
}
