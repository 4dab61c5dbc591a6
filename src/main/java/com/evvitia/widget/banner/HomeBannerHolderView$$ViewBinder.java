/*
 * Fills HomeBannerHolderView's four view fields from a source view by id, and clears them again.
 * bind looks up each id as a required view and casts it to the field's type, passing the field
 * name for error messages. unbind nulls the same four fields.
 */
package com.evvitia.widget.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class HomeBannerHolderView$$ViewBinder<T extends HomeBannerHolderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, mRootView) in createView, so the title, logo, mask and
   * ad tag ids must all exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBannerItemTitle, "field 'mTvBannerItemTitle'");
    target.mTvBannerItemTitle = finder.castView(view, R.id.tvBannerItemTitle, "field 'mTvBannerItemTitle'");
    view = finder.findRequiredView(source, R.id.sdvBannerItemLogo, "field 'mSdvBannerItemLogo'");
    target.mSdvBannerItemLogo = finder.castView(view, R.id.sdvBannerItemLogo, "field 'mSdvBannerItemLogo'");
    view = finder.findRequiredView(source, R.id.sdvBannerItemMask, "field 'sdvBannerItemMask'");
    target.sdvBannerItemMask = finder.castView(view, R.id.sdvBannerItemMask, "field 'sdvBannerItemMask'");
    view = finder.findRequiredView(source, R.id.ivAdTagImage, "field 'ivAdTagImage'");
    target.ivAdTagImage = finder.castView(view, R.id.ivAdTagImage, "field 'ivAdTagImage'");
  }

  @Override public void unbind(T target) {
    target.mTvBannerItemTitle = null;
    target.mSdvBannerItemLogo = null;
    target.sdvBannerItemMask = null;
    target.ivAdTagImage = null;
  }
}
