/*
 * A load-more footer showing a 100 dp animated GIF over a background that follows night mode. The
 * GIF view is built in onAttachedToWindow; detaching unregisters from the event bus and frees it
 * through stop, so attaching again rebuilds it. start and pause do nothing while no GIF exists.
 * Night mode is read from QDConfigManager when the GIF view is built, and is then updated from
 * EventNightMode events received while registered on the bus.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.R;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.QDConfigManager;
import com.squareup.otto.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QDLoadMoreView extends FrameLayout {

    /**
     * 日志tag
     */
    private String TAG = "QDLoadMoreView";
    /**
     * gif 动画图片
     */
    private GifImageView gifview;
    /**
     * Gif drawable
     */
    private GifDrawable gifDrawable;

    public QDLoadMoreView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private void initView() {

    }

    @Override
    public void setVisibility(int visibility) {
        // Before the first attach or after stop there is no GIF view, so only the frame changes.
        if (gifview != null) {
            this.gifview.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * Recycles the drawable and drops both references; start and pause then do nothing until the
     * next attach builds a new GIF view.
     */
    public void stop() {
        if (gifDrawable != null) {
            gifview.setImageBitmap(null);
            gifview.setImageDrawable(null);
            gifDrawable.recycle();
            gifview = null;
            gifDrawable = null;

        }
    }
    public void pause(){
        if (gifDrawable != null) {
            gifDrawable.pause();
        }
    }
    public void start(){
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        BusProvider.getInstance().unregister(this);
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
        // Builds the GIF view only when none exists; after stop has cleared it, attaching again
        // creates a new one.
        if (gifview == null) {
            gifview = new GifImageView(getContext());

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(100.0F));
            gifview.setLayoutParams(lp);
            gifview.setImageResource(R.drawable.loadmore);
            gifview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.addView(gifview);
            // The cast assumes the loadmore resource loads as a GifDrawable.
            gifDrawable = (GifDrawable) gifview.getDrawable();
            if (MMServiceCenter.getService(QDConfigManager.class).isNightMode()){
                setBackgroundColor(this.getResources().getColor(R.color.night_mode_bg));
            }else {
                setBackgroundColor(this.getResources().getColor(R.color.universal_all_bg));
            }

        }
    }

    @Subscribe
    public void receiveNightModeChange(EventNightMode eventNightMode){
        if (eventNightMode.isNightMode()){
            setBackgroundColor(this.getResources().getColor(R.color.night_mode_bg));
        }else {
            setBackgroundColor(this.getResources().getColor(R.color.universal_all_bg));
        }
    }


}
