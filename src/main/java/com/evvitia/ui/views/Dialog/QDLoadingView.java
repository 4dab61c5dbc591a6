/*
 * Full-screen loading dialog on a transparent window that plays the icon_loadmore GIF. The
 * GifDrawable is started in show and paused in dismiss, so the same instance can be shown and
 * hidden repeatedly. clear releases the GIF and the view for good. isNightModeChange only toggles
 * the mask and the GIF view's background drawable.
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

public class QDLoadingView extends Dialog {
    private Context context;
    private RelativeLayout relativeLayoutLoading;
    private View qdloadingMask;  //模式图层

    private GifImageView gifView;
    private GifDrawable gifDrawable;

    public QDLoadingView(Context context) {
        this(context, R.style.qd_loading_dialog);
    }

    public QDLoadingView(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
        // Set after initView, replacing the theme's window background with the transparent
        // drawable.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }

    /**
     * 初始化loading view布局，在此初始化
     */
    private void initView() {
        setContentView(R.layout.loading);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        qdloadingMask = (View) findViewById(R.id.qdloadingMask);


        gifView = (GifImageView) findViewById(R.id.gif2);

        gifView.setImageResource(R.drawable.icon_loadmore);

        // The cast has no check, so icon_loadmore has to decode to a GifDrawable here.
        gifDrawable = (GifDrawable) gifView.getDrawable();

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        // The window is sized to LocalDisplay's screen pixels, so the loading layout fills the
        // screen.
        lp.width = LocalDisplay.SCREEN_WIDTH_PIXELS; // 宽度
        lp.height = LocalDisplay.SCREEN_HEIGHT_PIXELS; // 高度
        dialogWindow.setAttributes(lp);
    }

    public void isNightModeChange(boolean night) {
        if (night) {
            qdloadingMask.setVisibility(View.VISIBLE);
            gifView.setBackgroundResource(R.drawable.qdloadingnightbg);
        } else {
            qdloadingMask.setVisibility(View.GONE);
            gifView.setBackgroundResource(R.drawable.qdloadingdaybg);
        }
    }

    @Override
    public void show() {
        // The animation starts after super.show and is paused after super.dismiss; pause keeps the
        // drawable, so the next show resumes it.
        super.show();
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (gifDrawable != null) {
            gifDrawable.pause();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 释放gif资源
     */
    public void clear() {
        // After clear, gifDrawable is null, so show and dismiss skip the animation calls; a second
        // call finds gifView null and does nothing.
        if (gifView != null) {
            gifView.setImageBitmap(null);
            gifView.setImageDrawable(null);

            gifDrawable.recycle();
            gifDrawable = null;

            gifView = null;
        }
    }
}
