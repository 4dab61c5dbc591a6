/*
 * Connects the eight view fields of the small feed holder to their layout ids, and clears them
 * again. bind finds each id in the source through the ButterKnife Finder, failing with the quoted
 * field name when it is missing, casts the view to the field's declared type and assigns it.
 * unbind nulls the same eight fields.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderSmall$$ViewBinder<T extends QDViewHolderSmall> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The logo and the mask are bound as separate image views: the holder draws the feed image
    // into the first and the ad overlay into the second.
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
    target.mSdvFeedsViewHolderSmallLogo = finder.castView(view, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallMask, "field 'mSdvFeedsViewHolderSmallMask'");
    target.mSdvFeedsViewHolderSmallMask = finder.castView(view, R.id.sdvFeedsViewHolderSmallMask, "field 'mSdvFeedsViewHolderSmallMask'");
    // The llSmall id is stored in the field named mLinearLayout, so here the id and field names do
    // not match; renaming either side must keep the pair in step.
    view = finder.findRequiredView(source, R.id.llSmall, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.llSmall, "field 'mLinearLayout'");
  }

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
