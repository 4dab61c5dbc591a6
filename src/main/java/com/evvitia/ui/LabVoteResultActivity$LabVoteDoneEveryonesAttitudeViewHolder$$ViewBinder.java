/*
 * Fills the three views of one vote option row (pie chart, percent text and option text) into a
 * LabVoteDoneEveryonesAttitudeViewHolder from that row's root view, and unbind clears them again.
 * The holder's constructor calls ButterKnife.bind, so the fields are set as soon as a holder is
 * built.
 */
package com.evvitia.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.views.PieProgress;

public class LabVoteResultActivity$LabVoteDoneEveryonesAttitudeViewHolder$$ViewBinder<T extends LabVoteResultActivity.LabVoteDoneEveryonesAttitudeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pieProgress, "field 'mPieProgress'");
    target.mPieProgress = finder.castView(view, R.id.pieProgress, "field 'mPieProgress'");
    view = (View) finder.findRequiredView(source, R.id.tvLabVoteResultOptionsPercent, "field 'mTvLabVoteResultOptionsPercent'");
    target.mTvLabVoteResultOptionsPercent = finder.castView(view, R.id.tvLabVoteResultOptionsPercent, "field 'mTvLabVoteResultOptionsPercent'");
    view = (View) finder.findRequiredView(source, R.id.tvLabVoteResultOptionsContent, "field 'mTvLabVoteResultOptionsContent'");
    target.mTvLabVoteResultOptionsContent = finder.castView(view, R.id.tvLabVoteResultOptionsContent, "field 'mTvLabVoteResultOptionsContent'");
  }

  @Override public void unbind(T target) {
    target.mPieProgress = null;
    target.mTvLabVoteResultOptionsPercent = null;
    target.mTvLabVoteResultOptionsContent = null;
  }
}
