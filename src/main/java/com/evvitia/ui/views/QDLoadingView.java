/*
 * Full-screen loading dialog on a transparent window whose GIF runs only while it is visible. show
 * starts the animation and dismiss pauses it, so one instance can be shown and hidden repeatedly.
 * Night mode toggles a mask and the GIF view's background without changing the animation. clear
 * releases the animation; after that, show and dismiss still work but skip the GIF through their
 * null checks.
 */
package com.evvitia.ui.views;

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
	private GifImageView gifView;
	private GifDrawable gifDrawable;
	private RelativeLayout relativeLayoutLoading;
	private View qdloadingMask;

	public QDLoadingView(Context context) {
		this(context, R.style.qd_loading_dialog);
	}

	public QDLoadingView(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
		// Set after initView, which has already applied the full-screen size.
		getWindow().setBackgroundDrawableResource(R.drawable.transparent);

	}

	private void initView() {
		setContentView(R.layout.loading);
		relativeLayoutLoading = (RelativeLayout)findViewById(R.id.relativeLayoutLoading);
		qdloadingMask = findViewById(R.id.qdloadingMask);
		gifView = (GifImageView) findViewById(R.id.gif2);
		gifView.setImageResource(R.drawable.icon_loadmore);
		gifDrawable = (GifDrawable) gifView.getDrawable();
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
		lp.height = LocalDisplay.SCREEN_HEIGHT_PIXELS;
		// The size fields changed on lp take effect only when passed back here.
		dialogWindow.setAttributes(lp);
	}
	public void isNightModeChange(boolean isNightMode){
		if(isNightMode){
			qdloadingMask.setVisibility(View.VISIBLE);
			gifView.setBackgroundResource(R.drawable.qdloadingnightbg);
		}else{
			qdloadingMask.setVisibility(View.GONE);
			gifView.setBackgroundResource(R.drawable.qdloadingdaybg);
		}
	}

	@Override
	public void show() {
		super.show();
		if (gifDrawable!=null){
			gifDrawable.start();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (gifDrawable!=null){
			// Pausing instead of recycling lets the next show start the same drawable again.
			gifDrawable.pause();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void clear() {
		// Runs once: gifView is null afterward, so repeated calls do nothing.
		if (gifView != null) {
			gifView.setImageBitmap(null);
			gifView.setImageDrawable(null);
			gifDrawable.recycle();
			gifDrawable = null;
			gifView = null;
		}
	}
}
