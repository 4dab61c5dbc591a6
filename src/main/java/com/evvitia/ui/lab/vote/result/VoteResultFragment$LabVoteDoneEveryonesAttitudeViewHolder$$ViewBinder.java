/*
 * Connects the attitude row holder's pie chart, percent text and content text to the views of one
 * inflated row by resource id.
 */
package com.evvitia.ui.lab.vote.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.PieProgress;

public class VoteResultFragment$LabVoteDoneEveryonesAttitudeViewHolder$$ViewBinder<T extends VoteResultFragment.LabVoteDoneEveryonesAttitudeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup runs against the row view passed to the holder, so ids resolve inside that row rather
    // than the whole screen.
    view = finder.findRequiredView(source, R.id.pieProgress, "field 'mPieProgress'");
    target.mPieProgress = finder.castView(view, R.id.pieProgress, "field 'mPieProgress'");
    view = finder.findRequiredView(source, R.id.tvLabVoteResultOptionsPercent, "field 'mTvLabVoteResultOptionsPercent'");
    target.mTvLabVoteResultOptionsPercent = finder.castView(view, R.id.tvLabVoteResultOptionsPercent, "field 'mTvLabVoteResultOptionsPercent'");
    view = finder.findRequiredView(source, R.id.tvLabVoteResultOptionsContent, "field 'mTvLabVoteResultOptionsContent'");
    target.mTvLabVoteResultOptionsContent = finder.castView(view, R.id.tvLabVoteResultOptionsContent, "field 'mTvLabVoteResultOptionsContent'");
  }

  @Override public void unbind(T target) {
    // Clears the three row fields so the holder no longer references the row's views.
    target.mPieProgress = null;
    target.mTvLabVoteResultOptionsPercent = null;
    target.mTvLabVoteResultOptionsContent = null;
  }
}
