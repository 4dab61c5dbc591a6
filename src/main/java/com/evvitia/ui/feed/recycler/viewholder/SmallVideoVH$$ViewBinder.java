/*
 * Copies the eight views that SmallVideoVH marks with Bind out of a layout source into that
 * holder's fields, and clears them again. bind must run before any of those fields is read; unbind
 * sets each back to null so the holder stops referring to the views.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * The type bound lets the same binder fill a SmallVideoVH or any subclass, since every field
 * written here is declared on SmallVideoVH.
 */
public class SmallVideoVH$$ViewBinder<T extends SmallVideoVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each view is fetched and cast before the next one is
    // looked up.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // source, and castView fails the same way if the view is not of the field's type, so a
    // mismatched layout shows up at bind time.
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.tv_video_time, "field 'mDuration'");
    view = finder.findRequiredView(source, R.id.tvViewHolderSmallTitle, "field 'mTvViewHolderSmallTitle'");
    target.mTvViewHolderSmallTitle = finder.castView(view, R.id.tvViewHolderSmallTitle, "field 'mTvViewHolderSmallTitle'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
    target.mSdvFeedsViewHolderSmallLogo = finder.castView(view, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallMask, "field 'mSdvFeedsViewHolderSmallMask'");
    target.mSdvFeedsViewHolderSmallMask = finder.castView(view, R.id.sdvFeedsViewHolderSmallMask, "field 'mSdvFeedsViewHolderSmallMask'");
  }

  /**
   * Clears the same eight fields that bind sets, so a field added to one method must also be added
   * to the other.
   */
  @Override
  public void unbind(T target) {
    target.mDuration = null;
    target.mTvViewHolderSmallTitle = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.mSdvFeedsViewHolderSmallLogo = null;
    target.mSdvFeedsViewHolderSmallMask = null;
  }
}
