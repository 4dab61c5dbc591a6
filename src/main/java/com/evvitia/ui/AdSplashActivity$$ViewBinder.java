/*
 * Wires the splash ad layout's views into the activity's package-visible fields and releases them
 * again. bind looks up each id as a required view, casting the close text view and the slider
 * banner to their field types while the indicator stays a plain View. unbind nulls all three
 * fields so the activity holds no view references afterwards.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.views.CircleTextView;
import com.evvitia.ui.views.banner.SliderBanner;

public class AdSplashActivity$$ViewBinder<T extends com.evvitia.ui.AdSplashActivity>
	implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(
			final ButterKnife.Finder finder,
			final T target,
			Object source)
	{
		View view;
		view = finder.findRequiredView( source, R.id.textViewClose, "field 'closeTextView'" );
		target.closeTextView = finder.castView( view, R.id.textViewClose, "field 'closeTextView'" );
		view = finder.findRequiredView( source, R.id.sliderBanner, "field 'sliderBanner'" );
		target.sliderBanner = finder.castView( view, R.id.sliderBanner, "field 'sliderBanner'" );
		view =
			finder.findRequiredView( source, R.id.dotViewWhatsNewIndicator, "field 'dotViewWhatsNewIndicator'" );
		target.dotViewWhatsNewIndicator = view;
	}
	
	@Override
	public void unbind(T target)
	{
		target.closeTextView = null;
		target.sliderBanner = null;
		target.dotViewWhatsNewIndicator = null;
	}
}
