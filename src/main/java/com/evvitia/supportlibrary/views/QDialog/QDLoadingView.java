/*
 * Full-screen dialog that plays a looping GIF from R.layout.loading. The animation starts on show
 * and pauses on dismiss, so the same instance can be shown repeatedly without reloading. clear
 * releases the GIF for good. Night mode changes only the mask visibility and the background
 * drawable behind the GIF, not the GIF itself.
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

public class QDLoadingView extends Dialog {

    private GifImageView gifView;
    private GifDrawable gifDrawable;
    private Context context;
    private View qdloadingMask;
    private RelativeLayout relativeLayoutLoading;
    public QDLoadingView(Context context) {
        this(context, R.style.qd_loading_dialog);
    }

    public QDLoadingView(Context context, int defStyle) {
        super(context, defStyle);
        this.context = context;

        initView();
    }

    private void initView(){
        setContentView(R.layout.loading);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        // This dialog uses the qdloadingMask view from the shared layout, not the loadingMask used
        // by PageLoadingView.
        qdloadingMask = findViewById(R.id.qdloadingMask);
        gifView = (GifImageView) findViewById(R.id.gif2);
        gifView.setImageResource(R.drawable.loadmore);
        gifDrawable = (GifDrawable) gifView.getDrawable();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public void isNightModeChange(boolean isNightMode){

        if (isNightMode) {
            // 夜天
            qdloadingMask.setVisibility(View.VISIBLE);
            // Only the background behind the GIF changes; the loadmore animation stays the same in
            // both modes.
            gifView.setBackgroundResource(R.drawable.qdloadingnightbg);
        } else {
            // 日天
            qdloadingMask.setVisibility(View.GONE);
            gifView.setBackgroundResource(R.drawable.qdloadingdaybg);
        }

    }

    public void show() {
        super.show();
        // gifDrawable is null after clear, so show still opens the dialog but plays no animation.
        if (gifDrawable != null) {
            gifDrawable.start();
        }

    }


    public void dismiss() {
        super.dismiss();
        if (gifDrawable != null) {
            // Pausing rather than recycling keeps the decoded frames, so the next show resumes the
            // animation.
            gifDrawable.pause();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void clear(){
        // clear does not dismiss the dialog; after it, show and dismiss skip the animation calls
        // because gifDrawable is null.
        if(gifView != null) {
            gifView.setImageBitmap(null);
            gifView.setImageDrawable(null);
            gifDrawable.recycle();
            gifDrawable = null;
            gifView = null;
        }
    }
}
