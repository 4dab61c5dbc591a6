/*
 * Binds the fragment's four view fields to views in its inflated layout by id and clears them
 * again. bind asks the finder for each required view, casts it to the field's type and stores it
 * on the target; unbind nulls the same four fields so the fragment keeps no view references after
 * teardown.
 */
package com.evvitia.ui.splashad;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CircleCountDownView;
import com.evvitia.widget.banner.SliderBanner;

public class SplashImageandH5Fragment$$ViewBinder<T extends SplashImageandH5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewClose, "field 'closeTextView'");
    target.closeTextView = (CircleCountDownView) finder.castView(view, R.id.textViewClose, "field 'closeTextView'");
    view = finder.findRequiredView(source, R.id.sliderBanner, "field 'sliderBanner'");
    target.sliderBanner = (SliderBanner) finder.castView(view, R.id.sliderBanner, "field 'sliderBanner'");
    view = finder.findRequiredView(source, R.id.dotViewWhatsNewIndicator, "field 'dotViewWhatsNewIndicator'");
    // The field is declared as a plain View, so it is stored without a cast.
    target.dotViewWhatsNewIndicator = view;
    view = finder.findRequiredView(source, R.id.img_ad, "field 'mAdImg'");
    target.mAdImg = (ImageView) finder.castView(view, R.id.img_ad, "field 'mAdImg'");
  }

  @Override public void unbind(T target) {
    target.closeTextView = null;
    target.sliderBanner = null;
    target.dotViewWhatsNewIndicator = null;
    target.mAdImg = null;
  }
}
