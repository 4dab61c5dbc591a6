/*
 * Wires the four view fields of a HomeBannerHolderView to views in its inflated layout and clears
 * them again. bind looks up each id in the source and casts it into the matching field, and unbind
 * sets the same four fields back to null.
 */
package com.evvitia.ui.views.banner;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * HomeBannerHolderView's ButterKnife view binder.
 */
public class HomeBannerHolderView$$ViewBinder<T extends HomeBannerHolderView> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView call fails with the quoted field description if its id is absent, so
	 * the layout must contain all four ids.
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
