/*
 * Shows a full-screen ad as a GIF from a local file and opens the ad's URL when the overlay click
 * view is tapped. A caller passes an ad to displayTabAdImage after the views exist. Only an ad
 * whose file is present is shown, remembered and reported through its feedback URL. The click
 * handler reads the remembered ad, so a tap before any successful display does nothing.
 */
package com.evvitia.ui.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.controller.AdController;
import com.evvitia.ui.net.model.AdFullScreen;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class AdFragment extends QDBaseFragment implements View.OnClickListener{

	private GifImageView gifImageViewAdLayout;
	private TextView textViewAdLayoutCancel;
	private AdFullScreen curAdFullScreen;

	@Override
	protected int getLayoutId() {
		return R.layout.view_ad_layout;
	}

	@Override
	protected void setupViews(View view) {
		gifImageViewAdLayout = (GifImageView) view.findViewById(R.id.gifImageViewAdLayout);
		textViewAdLayoutCancel = (TextView) view.findViewById(R.id.textViewAdLayoutCancel);
		// The cancel label stays hidden, so this fragment shows no close control.
		textViewAdLayoutCancel.setVisibility(View.GONE);
		gifImageViewAdLayout.setOnClickListener(this);

		View view1 = view.findViewById(R.id.ad_clickview);
		view1.setOnClickListener(this);
		view1.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setupData() {

	}

	@Override
	public void onDestroy() {
		if (gifImageViewAdLayout != null){
			gifImageViewAdLayout.destroyDrawingCache();
			gifImageViewAdLayout = null;
		}
		super.onDestroy();
	}

	@Override
	protected String getPageTag() {
		return "主页广告滑块";
	}

	@Override
	public void onClick(View v) {
		// The GIF view also routes here, but only the overlay view's id opens the link, so taps on
		// the GIF itself do nothing.
		if (v.getId() == R.id.ad_clickview) {
			if (curAdFullScreen != null && !TextUtils.isEmpty(curAdFullScreen.getUrl())){
				ActivityController.DisplayDetailFromUrl(getActivity(), curAdFullScreen.getUrl());
			}
		}
	}

	public void displayTabAdImage(AdFullScreen adFullScreen) {
		File file = MMServiceCenter.getService(AdController.class).fileFromTabAd(adFullScreen);
		// When the file is absent, any earlier ad stays shown and remembered, and no feedback is
		// sent.
		if (file != null && file.isFile() && file.exists()){
			ImageUtil.getInstance().displayGifImage(file.getAbsolutePath(), gifImageViewAdLayout);
			curAdFullScreen = adFullScreen;
			MMServiceCenter.getService(AdController.class).adFeedBack(adFullScreen.getFeedback_url());
		}
	}
}
