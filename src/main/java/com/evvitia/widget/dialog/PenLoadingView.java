package com.evvitia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
 * Full-screen loading dialog that shows an animated GIF, with day and night looks. The constructor
 * sets the layout, the day GIF and a screen-sized window. isNightModeChange swaps the background,
 * GIF and mask, and dismiss releases the GIF. The gifDrawable field tracks whichever GifDrawable
 * the view currently holds, so it can be recycled before being replaced or dropped.
 */
public class PenLoadingView extends Dialog {

    private Context context;
    private RelativeLayout relativeLayoutLoading;
    private GifDrawable gifDrawable;
    /**
     * Background colour used in night mode.
     */
    private int color = Color.DKGRAY;
    private View loadingMask;

    private GifImageView gifView;

    public PenLoadingView(Context context) {
        this(context,R.style.dialog_style);
    }

    public PenLoadingView(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        this.setContentView(R.layout.loading);
        loadingMask = findViewById(R.id.loadingMask);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        gifView = (GifImageView) findViewById(R.id.gif2);
        gifView.setImageResource(R.drawable.pen_pageloading);
        // Kept only if the resource decoded to a GifDrawable; otherwise it stays null and nothing
        // is recycled.
        if (gifView.getDrawable() instanceof GifDrawable){
            gifDrawable = (GifDrawable) gifView.getDrawable();
        }


        Window loadingWindow = this.getWindow();
        WindowManager.LayoutParams loadingParams = loadingWindow.getAttributes();
        loadingWindow.setGravity(Gravity.CENTER);
        // Window size is the full screen in pixels from LocalDisplay.
        loadingParams.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        loadingParams.height = LocalDisplay.SCREEN_HEIGHT_PIXELS;
        relativeLayoutLoading.setBackgroundColor(Color.WHITE);
        loadingWindow.setAttributes(loadingParams);
    }

    public void isNightModeChange(boolean flag){
            if(gifDrawable != null){
                // The old drawable is recycled before the image is replaced, and the field is
                // refreshed from the new image below.
                gifDrawable.recycle();
            }

            if(flag){
                relativeLayoutLoading.setBackgroundColor(color);
                if(gifView!=null){
                    gifView.setImageResource(R.drawable.pageloading_night);
                }
                loadingMask.setVisibility(View.VISIBLE);
            }else {
                relativeLayoutLoading.setBackgroundColor(Color.WHITE);
                if(gifView!=null){
                    gifView.setImageResource(R.drawable.pen_pageloading);
                }
                loadingMask.setVisibility(View.GONE);
            }
            gifDrawable = (gifView != null && gifView.getDrawable() instanceof GifDrawable)
                    ? (GifDrawable) gifView.getDrawable() : null;

    }

    @Override
    public void show() {
        // Any exception from showing is ignored, so a failed show leaves the dialog hidden without
        // telling the caller.
        try {
            super.show();
        }catch (Exception igrone){

        }

    }

    public void clear(){
    }

    @Override
    public void dismiss() {

        // Afterwards gifView is null, so a later isNightModeChange changes only the background and
        // mask and does not set the GIF again.
        if(gifView != null) {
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
