/*
 * Wires the four views of a video ad row into a QDViewHolderVideoAd: bind looks up each id in the
 * source view and casts it into the matching field, and unbind clears those same fields.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public class QDViewHolderVideoAd$$ViewBinder<T extends QDViewHolderVideoAd> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking adPlayer, silence_button, ad_thumb or
   * ivAdTagImage fails binding with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adPlayer, "field 'mAdPlayer'");
    target.mAdPlayer = finder.castView(view, R.id.adPlayer, "field 'mAdPlayer'");
    view = finder.findRequiredView(source, R.id.silence_button, "field 'mSilence'");
    target.mSilence = finder.castView(view, R.id.silence_button, "field 'mSilence'");
    view = finder.findRequiredView(source, R.id.ad_thumb, "field 'ad_thumb'");
    target.ad_thumb = finder.castView(view, R.id.ad_thumb, "field 'ad_thumb'");
    view = finder.findRequiredView(source, R.id.ivAdTagImage, "field 'ivAdTagImage'");
    target.ivAdTagImage = finder.castView(view, R.id.ivAdTagImage, "field 'ivAdTagImage'");
  }

  /**
   * Clears exactly the fields that bind sets, so any field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.mAdPlayer = null;
    target.mSilence = null;
    target.ad_thumb = null;
    target.ivAdTagImage = null;
  }
}
