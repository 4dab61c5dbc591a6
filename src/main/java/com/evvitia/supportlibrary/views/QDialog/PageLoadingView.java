/*
 * Full-screen dialog that plays a looping GIF loading animation from R.layout.loading, with day
 * and night artwork. The constructor inflates the layout, loads the day GIF and stretches the
 * window to fill the screen. isNightModeChange recycles the current GifDrawable and loads the
 * other variant, so it must be called while gifView is still set. dismiss releases the GIF and
 * clears gifView, so an instance is not reused after it.
 */
package com.evvitia.supportlibrary.views.QDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qdailylibrary.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PageLoadingView extends Dialog {

    private GifImageView gifView;
    private Context context;
    private RelativeLayout relativeLayoutLoading;
    private View loadingMask;
    /**
     * Opaque dark grey background used in night mode.
     */
    private int color = 0xff444444;
    private GifDrawable gifDrawable;
    public PageLoadingView(Context context) {
        this(context, R.style.loading_dialog);
    }

    public PageLoadingView(Context context, int defStyle) {
        super(context, defStyle);
        this.context = context;

        setContentView(R.layout.loading);
        loadingMask = findViewById(R.id.loadingMask);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        gifView = (GifImageView) findViewById(R.id.gif2);
        gifView.setImageResource(R.drawable.pageloading);
        // The cast relies on the resource being a GIF that GifImageView decodes into a
        // GifDrawable.
        gifDrawable = (GifDrawable) gifView.getDrawable();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public void isNightModeChange(boolean isNightMode){
        // The old drawable's native frame buffers are freed before the new GIF replaces it.
        gifDrawable.recycle();
        if (isNightMode) {
            // 黑天
            relativeLayoutLoading.setBackgroundColor(color);
            gifView.setImageResource(R.drawable.pageloading_night);
            loadingMask.setVisibility(View.VISIBLE);
        } else {
            // 白天
            relativeLayoutLoading.setBackgroundColor(0xffffffff);
            gifView.setImageResource(R.drawable.pageloading);
            loadingMask.setVisibility(View.GONE);
        }
        gifDrawable = (GifDrawable) gifView.getDrawable();

    }
    public void clear(){
    }

    /**
     * Any exception from showing is swallowed, so a failed show leaves the dialog hidden and the
     * caller is not told.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }


    public void dismiss() {
        // The null check skips the release on a second dismiss, because the first one nulled
        // gifView.
        if (gifView != null) {
            gifView.setImageBitmap(null);
            gifView.setImageDrawable(null);
            gifDrawable.recycle();
            gifDrawable = null;
            gifView = null;
        }
        super.dismiss();
    }
}
