/*
 * Wires the eight views of a lab feed row into a QDViewHolderLab. bind looks each view up by
 * resource ID in the given source, casts it to the declared type of the matching package-private
 * field and assigns it. unbind sets those same eight fields back to null. The holder's constructor
 * calls ButterKnife.bind before it uses any of these fields, so all of them are set by then.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderLab$$ViewBinder<T extends com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderLab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the ID is absent from source, findRequiredView throws an exception naming the field in
    // the quoted description, so a layout missing any of these IDs fails at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    // castView fails with the same description when the found view is not of the field's declared
    // type.
    target.mQDColumnActionbar = finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabLogo, "field 'mSdvFeedsViewHolderLabLogo'");
    target.mSdvFeedsViewHolderLabLogo = finder.castView(view, R.id.sdvFeedsViewHolderLabLogo, "field 'mSdvFeedsViewHolderLabLogo'");
    view = finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    target.mTvHowManyAttendedNumber = finder.castView(view, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    view = finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    target.mIvHowManyAttendedNew = finder.castView(view, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabCategory, "field 'mSdvFeedsViewHolderLabCategory'");
    target.mSdvFeedsViewHolderLabCategory = finder.castView(view, R.id.sdvFeedsViewHolderLabCategory, "field 'mSdvFeedsViewHolderLabCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    target.mTvViewHolderLabTitle = finder.castView(view, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    view = finder.findRequiredView(source, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
    target.mTvFeedsStyleLabContent = finder.castView(view, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
    view = finder.findRequiredView(source, R.id.rlLab, "field 'mrlLab'");
    target.mrlLab = finder.castView(view, R.id.rlLab, "field 'mrlLab'");
  }

  /**
   * Only the field references are dropped; listeners the holder set on these views stay attached
   * to the views.
   */
  @Override public void unbind(T target) {
    target.mQDColumnActionbar = null;
    target.mSdvFeedsViewHolderLabLogo = null;
    target.mTvHowManyAttendedNumber = null;
    target.mIvHowManyAttendedNew = null;
    target.mSdvFeedsViewHolderLabCategory = null;
    target.mTvViewHolderLabTitle = null;
    target.mTvFeedsStyleLabContent = null;
    target.mrlLab = null;
  }
}
