/*
 * Binds the vote screen's views from the source into the activity's fields by resource id, casting
 * each to its field type, and routes clicks on the send container to target.send() through a
 * debouncing listener. unbind nulls the nine fields that bind assigned, so the activity drops its
 * view references.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LabVoteActivity$$ViewBinder<T extends com.evvitia.ui.LabVoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is missing from
   * source. That is why every field here must exist in the layout the activity inflates.
   */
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
    // The description names both the field and the send method, so a missing view is reported for
    // both uses.
    view = finder.findRequiredView(source, R.id.llLabVoteSend, "field 'mLlLabVoteSend' and method 'send'");
    target.mLlLabVoteSend = finder.castView(view, R.id.llLabVoteSend, "field 'mLlLabVoteSend'");
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.includeArticleBottomTools, "field 'mIncludeArticleBottomTools'");
    // No cast is needed because the target field is declared as a plain View.
    target.mIncludeArticleBottomTools = view;
  }

  /**
   * The fields are cleared in the same set that bind assigned. A field added to bind must also be
   * nulled here.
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
    target.mIncludeArticleBottomTools = null;
  }
}
