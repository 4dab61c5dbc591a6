/*
 * Binds one vote option row's logo, title, selection marker and whole-row container into a
 * LabVoteOptionsViewHolder, using the inflated row view passed as source. unbind clears those four
 * fields.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

public class LabVoteActivity$LabVoteOptionsViewHolder$$ViewBinder<T extends com.evvitia.ui.LabVoteActivity.LabVoteOptionsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view handed to the holder's constructor, so these ids must exist in that
   * row layout rather than in the activity layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvLabVoteOptionsLogo, "field 'mSdvLabVoteOptionsLogo'");
    target.mSdvLabVoteOptionsLogo = finder.castView(view, R.id.sdvLabVoteOptionsLogo, "field 'mSdvLabVoteOptionsLogo'");
    view = finder.findRequiredView(source, R.id.tvLabVoteOptionsTitle, "field 'mTvLabVoteOptionsTitle'");
    target.mTvLabVoteOptionsTitle = finder.castView(view, R.id.tvLabVoteOptionsTitle, "field 'mTvLabVoteOptionsTitle'");
    view = finder.findRequiredView(source, R.id.ivLabVoteOptionsSelected, "field 'mIvLabVoteOptionsSelected'");
    target.mIvLabVoteOptionsSelected = finder.castView(view, R.id.ivLabVoteOptionsSelected, "field 'mIvLabVoteOptionsSelected'");
    // The field name mllLabVoteOption is used exactly as declared in the holder.
    view = finder.findRequiredView(source, R.id.llLabVoteOption, "field 'mllLabVoteOption'");
    target.mllLabVoteOption = finder.castView(view, R.id.llLabVoteOption, "field 'mllLabVoteOption'");
  }

  /**
   * Nothing in the shown code calls unbind on a holder, so these row fields stay set for as long
   * as the holder lives.
   */
  @Override public void unbind(T target) {
    target.mSdvLabVoteOptionsLogo = null;
    target.mTvLabVoteOptionsTitle = null;
    target.mIvLabVoteOptionsSelected = null;
    target.mllLabVoteOption = null;
  }
}
