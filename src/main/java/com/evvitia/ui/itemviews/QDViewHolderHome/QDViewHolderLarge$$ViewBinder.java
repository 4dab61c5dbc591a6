/*
 * Attaches the nine views of a large-image article row to a QDViewHolderLarge. bind finds each
 * view by resource ID in the source, casts it to the type of the matching package-private field
 * and assigns it. unbind sets those nine fields back to null. The holder's constructor calls
 * ButterKnife.bind before it touches mllLarge, so every field is set before any use.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderLarge$$ViewBinder<T extends com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderLarge> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when an ID is missing, so all nine
    // IDs must exist in the row layout.
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLargeLogo, "field 'mSdvFeedsViewHolderLargeLogo'");
    target.mSdvFeedsViewHolderLargeLogo = finder.castView(view, R.id.sdvFeedsViewHolderLargeLogo, "field 'mSdvFeedsViewHolderLargeLogo'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLargeMask, "field 'mSdvFeedsViewHolderLargeMask'");
    target.mSdvFeedsViewHolderLargeMask = finder.castView(view, R.id.sdvFeedsViewHolderLargeMask, "field 'mSdvFeedsViewHolderLargeMask'");
    view = finder.findRequiredView(source, R.id.tvViewHolderLargeTitle, "field 'mTvViewHolderLargeTitle'");
    target.mTvViewHolderLargeTitle = finder.castView(view, R.id.tvViewHolderLargeTitle, "field 'mTvViewHolderLargeTitle'");
    view = finder.findRequiredView(source, R.id.tvViewHolderLargeContent, "field 'mTvViewHolderLargeContent'");
    target.mTvViewHolderLargeContent = finder.castView(view, R.id.tvViewHolderLargeContent, "field 'mTvViewHolderLargeContent'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    // The comment and praise views must be CommentOrPraiseTextView instances for castView to
    // succeed, since the holder declares those fields with that type.
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // mllLarge is the row container whose clicks the holder handles.
    view = finder.findRequiredView(source, R.id.llLarge, "field 'mllLarge'");
    target.mllLarge = finder.castView(view, R.id.llLarge, "field 'mllLarge'");
  }

  /**
   * Only the fields are cleared; the click listener set on mllLarge stays on that view.
   */
  @Override public void unbind(T target) {
    target.mSdvFeedsViewHolderLargeLogo = null;
    target.mSdvFeedsViewHolderLargeMask = null;
    target.mTvViewHolderLargeTitle = null;
    target.mTvViewHolderLargeContent = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.mllLarge = null;
  }
}
