/*
 * Fills the four fields of one vote option row holder, namely logo, title, selection indicator and
 * row container. It finds each id in the given source as a required view and casts it to the field
 * type. unbind nulls those same fields. No click listeners are attached here; the fragment sets
 * them after the holder is bound.
 */
package com.evvitia.ui.lab.vote.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class VoteDetailFragment$LabVoteOptionsViewHolder$$ViewBinder<T extends VoteDetailFragment.LabVoteOptionsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with a message naming the field if the row layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvLabVoteOptionsLogo, "field 'mSdvLabVoteOptionsLogo'");
    target.mSdvLabVoteOptionsLogo = finder.castView(view, R.id.sdvLabVoteOptionsLogo, "field 'mSdvLabVoteOptionsLogo'");
    view = finder.findRequiredView(source, R.id.tvLabVoteOptionsTitle, "field 'mTvLabVoteOptionsTitle'");
    target.mTvLabVoteOptionsTitle = finder.castView(view, R.id.tvLabVoteOptionsTitle, "field 'mTvLabVoteOptionsTitle'");
    view = finder.findRequiredView(source, R.id.ivLabVoteOptionsSelected, "field 'mIvLabVoteOptionsSelected'");
    target.mIvLabVoteOptionsSelected = finder.castView(view, R.id.ivLabVoteOptionsSelected, "field 'mIvLabVoteOptionsSelected'");
    view = finder.findRequiredView(source, R.id.llLabVoteOption, "field 'mllLabVoteOption'");
    target.mllLabVoteOption = finder.castView(view, R.id.llLabVoteOption, "field 'mllLabVoteOption'");
  }

  @Override public void unbind(T target) {
    target.mSdvLabVoteOptionsLogo = null;
    target.mTvLabVoteOptionsTitle = null;
    target.mIvLabVoteOptionsSelected = null;
    target.mllLabVoteOption = null;
  }
}
