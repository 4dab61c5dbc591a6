/*
 * Generated ButterKnife binder for SplashVideoAdFragment: bind looks up each required view in the
 * source by resource ID and stores it in the matching fragment field, and unbind clears those same
 * fields again. The fragment calls ButterKnife.bind in setupViews, so these fields are filled
 * before any listener there uses them.
 */
package com.evvitia.ui.splashad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.evvitia.ui.R;

public class SplashVideoAdFragment$$ViewBinder<T extends SplashVideoAdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the ID is absent from the inflated layout, and castView fails
    // if the view is not of the field's type, so every layout returned by getLayoutId must contain
    // all nine IDs with matching view types.
    target.mAdplayer = (VideoView) finder.castView((View)finder.findRequiredView(source, R.id.adPlayer, "field 'mAdplayer'"), R.id.adPlayer, "field 'mAdplayer'");
    target.mAdThumbImg = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.ad_thumb, "field 'mAdThumbImg'"), R.id.ad_thumb, "field 'mAdThumbImg'");
    target.mAdTitleTxt = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_splash_video_title, "field 'mAdTitleTxt'"), R.id.tv_splash_video_title, "field 'mAdTitleTxt'");
    target.mAdCloseImg = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_close_btn, "field 'mAdCloseImg'"), R.id.iv_close_btn, "field 'mAdCloseImg'");
    target.mAdVideoLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.fl_splash_videoad, "field 'mAdVideoLayout'"), R.id.fl_splash_videoad, "field 'mAdVideoLayout'");
    target.mAdPlayerLayout = (ViewGroup) finder.castView((View)finder.findRequiredView(source, R.id.layout_player, "field 'mAdPlayerLayout'"), R.id.layout_player, "field 'mAdPlayerLayout'");
    target.mAdIconImg = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.img_ad_icon, "field 'mAdIconImg'"), R.id.img_ad_icon, "field 'mAdIconImg'");
    target.mWifiImg = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.img_wifi_icon, "field 'mWifiImg'"), R.id.img_wifi_icon, "field 'mWifiImg'");
    // The field is a plain View, so only the lookup is needed and no cast is made.
    target.mAdVolumeControl = (View) finder.findRequiredView(source, R.id.ad_volume_control, "field 'mAdVolumeControl'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no references to the old view hierarchy
   * once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.mAdplayer = null;
    target.mAdThumbImg = null;
    target.mAdTitleTxt = null;
    target.mAdCloseImg = null;
    target.mAdVideoLayout = null;
    target.mAdPlayerLayout = null;
    target.mAdIconImg = null;
    target.mWifiImg = null;
    target.mAdVolumeControl = null;
  }
}
