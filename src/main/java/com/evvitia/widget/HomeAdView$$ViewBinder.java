/*
 * Assigns HomeAdView's three bound fields from the views with ids img_content, txt_jump and
 * img_icon, casting txt_jump to the CircleCountDownView field type. All three are nulled on
 * unbind. Each lookup is required, so a layout missing any of these ids fails binding.
 */
package com.evvitia.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class HomeAdView$$ViewBinder<T extends com.evvitia.widget.HomeAdView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'mAdImg'");
    target.mAdImg = finder.castView(view, R.id.img_content, "field 'mAdImg'");
    view = finder.findRequiredView(source, R.id.txt_jump, "field 'mJumpTxt'");
    target.mJumpTxt = finder.castView(view, R.id.txt_jump, "field 'mJumpTxt'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mIconImg'");
    target.mIconImg = finder.castView(view, R.id.img_icon, "field 'mIconImg'");
  }

  @Override public void unbind(T target) {
    target.mAdImg = null;
    target.mJumpTxt = null;
    target.mIconImg = null;
  }
}
