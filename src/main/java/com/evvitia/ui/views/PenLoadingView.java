/*
 * Full-screen loading dialog that plays an animated GIF over a white or dark-gray panel. The
 * constructor loads the day animation and stretches the window to the screen size held in
 * LocalDisplay. isNightModeChange swaps the animation, background and mask together, recycling the
 * old GifDrawable each time. dismiss releases the animation before closing.
 */
package com.evvitia.ui.views;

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

/**pen loading**/
public class PenLoadingView  extends Dialog {

	private Context context;
	private GifImageView gifView;
	private GifDrawable gifDrawable;
	private RelativeLayout relativeLayoutLoading;
	/**
	 * Background for the night variant; the day variant uses white.
	 */
	private int color = Color.DKGRAY;
	private View loadingMask;

	public PenLoadingView(Context context) {
		this(context, R.style.dialog_style);
	}

	public PenLoadingView(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.loading);
		loadingMask = findViewById(R.id.loadingMask);
		relativeLayoutLoading = (RelativeLayout)findViewById(R.id.relativeLayoutLoading);
		gifView = (GifImageView) findViewById(R.id.gif2);
		gifView.setImageResource(R.drawable.pen_pageloading);
		// The cast holds only while the resource decodes to a GifDrawable. The reference is kept
		// so it can be recycled later.
		gifDrawable = (GifDrawable) gifView.getDrawable();

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
		lp.height = LocalDisplay.SCREEN_HEIGHT_PIXELS;
		relativeLayoutLoading.setBackgroundColor(Color.WHITE);
		dialogWindow.setAttributes(lp);
	}

	public void isNightModeChange(boolean isNightMode){
		if(gifDrawable != null){
			// Frees the current animation's memory before a new drawable replaces it.
			gifDrawable.recycle();
		}
		if(isNightMode == true){
			relativeLayoutLoading.setBackgroundColor(color);
			gifView.setImageResource(R.drawable.pageloading_night);
			gifDrawable = (GifDrawable) gifView.getDrawable();
			loadingMask.setVisibility(View.VISIBLE);
		}else{
			relativeLayoutLoading.setBackgroundColor(Color.WHITE);
			gifView.setImageResource(R.drawable.pen_pageloading);
			gifDrawable = (GifDrawable) gifView.getDrawable();
			loadingMask.setVisibility(View.GONE);
			
		}
	
	}

	public void clear() {
	}

	@Override
	public void show() {
		// Any exception from Dialog.show, such as when the window can no longer be added, is
		// dropped, so the caller carries on without a loader.
		try {
			super.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		// After the first dismiss gifView is null, so later calls skip the release step.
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
