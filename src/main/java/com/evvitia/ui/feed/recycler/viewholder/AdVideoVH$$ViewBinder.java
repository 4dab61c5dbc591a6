/*
 * Looks up each view of an AdVideoVH layout by id and stores it in the holder's matching field,
 * then clears those fields again on unbind. findRequiredView fails with the given description text
 * if a view is absent, and castView converts the found view to the field's declared type.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.evvitia.ui.R;

public class AdVideoVH$$ViewBinder<T extends com.evvitia.ui.feed.recycler.viewholder.AdVideoVH> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.img_video_wifi, "field 'mWifiImg'");
    target.mWifiImg = finder.castView(view, R.id.img_video_wifi, "field 'mWifiImg'");
    // The pause control is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.pause_button, "field 'mPause'");
    target.mPause = view;
  }

  /**
   * Nulls every bound field so the holder no longer references views of the old layout.
   */
  @Override public void unbind(T target) {
    target.mAdPlayer = null;
    target.mSilence = null;
    target.ad_thumb = null;
    target.ivAdTagImage = null;
    target.mWifiImg = null;
    target.mPause = null;
  }
}
