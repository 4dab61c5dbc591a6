/*
 * Connects VoteResultFragment's header, attitude list and more-button fields to their views by
 * resource id, and clears them again on unbind.
 */
package com.evvitia.ui.lab.vote.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class VoteResultFragment$$ViewBinder<T extends VoteResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout missing one of these ids fails here with a
    // message naming the field, before castView assigns it.
    view = finder.findRequiredView(source, R.id.sdvLabVoteResultLogo, "field 'mSdvLabVoteResultLogo'");
    target.mSdvLabVoteResultLogo = finder.castView(view, R.id.sdvLabVoteResultLogo, "field 'mSdvLabVoteResultLogo'");
    view = finder.findRequiredView(source, R.id.tvLabVoteResultTitle, "field 'mTvLabVoteResultTitle'");
    target.mTvLabVoteResultTitle = finder.castView(view, R.id.tvLabVoteResultTitle, "field 'mTvLabVoteResultTitle'");
    view = finder.findRequiredView(source, R.id.tvLabVoteResultDescription, "field 'mTvLabVoteResultDescription'");
    target.mTvLabVoteResultDescription = finder.castView(view, R.id.tvLabVoteResultDescription, "field 'mTvLabVoteResultDescription'");
    view = finder.findRequiredView(source, R.id.llLabVoteResultAttitudeList, "field 'mLlLabVoteResultAttitudeList'");
    target.mLlLabVoteResultAttitudeList = finder.castView(view, R.id.llLabVoteResultAttitudeList, "field 'mLlLabVoteResultAttitudeList'");
    view = finder.findRequiredView(source, R.id.img_ok, "field 'mMoreImg'");
    target.mMoreImg = finder.castView(view, R.id.img_ok, "field 'mMoreImg'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mSdvLabVoteResultLogo = null;
    target.mTvLabVoteResultTitle = null;
    target.mTvLabVoteResultDescription = null;
    target.mLlLabVoteResultAttitudeList = null;
    target.mMoreImg = null;
  }
}
