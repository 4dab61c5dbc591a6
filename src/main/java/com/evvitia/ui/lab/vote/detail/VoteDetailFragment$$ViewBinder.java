/*
 * Attaches the vote detail fragment's header and send views from a layout source to the fragment's
 * fields using ButterKnife's finder. It also routes clicks on the send row to the fragment's send
 * method through a debouncing listener. Each view is looked up by id as required, so a missing id
 * fails with a message naming the field, and is then cast to the field's type. unbind clears the
 * same eight fields so the fragment stops holding the views.
 */
package com.evvitia.ui.lab.vote.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class VoteDetailFragment$$ViewBinder<T extends VoteDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvLabVoteLogo, "field 'mSdvLabVoteLogo'");
    target.mSdvLabVoteLogo = finder.castView(view, R.id.sdvLabVoteLogo, "field 'mSdvLabVoteLogo'");
    view = finder.findRequiredView(source, R.id.sdvLabVoteCategory, "field 'mSdvLabVoteCategory'");
    target.mSdvLabVoteCategory = finder.castView(view, R.id.sdvLabVoteCategory, "field 'mSdvLabVoteCategory'");
    view = finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    target.mIvHowManyAttendedNew = finder.castView(view, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    view = finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    target.mTvHowManyAttendedNumber = finder.castView(view, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    view = finder.findRequiredView(source, R.id.tvLabVoteTitle, "field 'mTvLabVoteTitle'");
    target.mTvLabVoteTitle = finder.castView(view, R.id.tvLabVoteTitle, "field 'mTvLabVoteTitle'");
    view = finder.findRequiredView(source, R.id.tvLabVoteContent, "field 'mTvLabVoteContent'");
    target.mTvLabVoteContent = finder.castView(view, R.id.tvLabVoteContent, "field 'mTvLabVoteContent'");
    view = finder.findRequiredView(source, R.id.llLabVoteOptions, "field 'mLlLabVoteOptions'");
    target.mLlLabVoteOptions = finder.castView(view, R.id.llLabVoteOptions, "field 'mLlLabVoteOptions'");
    view = finder.findRequiredView(source, R.id.llLabVoteSend, "field 'mLlLabVoteSend' and method 'send'");
    target.mLlLabVoteSend = finder.castView(view, R.id.llLabVoteSend, "field 'mLlLabVoteSend'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // after handling one, which limits repeated send calls from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.send();
      }
    });
  }

  /**
   * Clears each field set in bind. The click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.mSdvLabVoteLogo = null;
    target.mSdvLabVoteCategory = null;
    target.mIvHowManyAttendedNew = null;
    target.mTvHowManyAttendedNumber = null;
    target.mTvLabVoteTitle = null;
    target.mTvLabVoteContent = null;
    target.mLlLabVoteOptions = null;
    target.mLlLabVoteSend = null;
  }
}
