/*
 * Fills the eight view fields of a SmallVH from its layout and clears them again. bind looks up
 * each id in source through the finder and casts the view to the field's declared type, so a
 * missing id or a type that does not match makes the finder fail with the given field description.
 * No click listeners are attached here. unbind sets the same eight fields to null, so the holder
 * drops its references to the layout's views once it is unbound.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SmallVH$$ViewBinder<T extends SmallVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each line does the lookup and the cast in one expression. The field description is repeated
    // for both steps so that either failure names the field.
    target.mTvViewHolderSmallTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderSmallTitle, "field 'mTvViewHolderSmallTitle'"), R.id.tvViewHolderSmallTitle, "field 'mTvViewHolderSmallTitle'");
    target.mTvViewHolderActionCategory = finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"), R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionComment = finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"), R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionPraise = finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"), R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionDate = finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"), R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // The logo and mask fields are bound as plain views of their declared types; any image loading
    // into them happens elsewhere.
    target.mSdvFeedsViewHolderSmallLogo = finder.castView((View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'"), R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
    target.mSdvFeedsViewHolderSmallMask = finder.castView((View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallMask, "field 'mSdvFeedsViewHolderSmallMask'"), R.id.sdvFeedsViewHolderSmallMask, "field 'mSdvFeedsViewHolderSmallMask'");
    // The id llSmall fills the field mLinearLayout, so this is the line to change if either one is
    // renamed.
    target.mLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.llSmall, "field 'mLinearLayout'"), R.id.llSmall, "field 'mLinearLayout'");
  }

  /**
   * Clears every field that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mTvViewHolderSmallTitle = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.mSdvFeedsViewHolderSmallLogo = null;
    target.mSdvFeedsViewHolderSmallMask = null;
    target.mLinearLayout = null;
  }
}
