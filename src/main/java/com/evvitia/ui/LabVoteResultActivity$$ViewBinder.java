/*
 * Copies the views of the lab vote result layout into the matching fields of a
 * LabVoteResultActivity by looking each one up by resource id in the given source and, for typed
 * fields, casting it to the field's type; unbind sets those fields back to null. Each lookup uses
 * findRequiredView, so every listed id must be present in the inflated layout, and the quoted text
 * only names the field for the lookup and the cast.
 */
package com.evvitia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LabVoteResultActivity$$ViewBinder<T extends LabVoteResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.sdvLabVoteResultLogo, "field 'mSdvLabVoteResultLogo'");
    target.mSdvLabVoteResultLogo = finder.castView(view, R.id.sdvLabVoteResultLogo, "field 'mSdvLabVoteResultLogo'");
    view = (View) finder.findRequiredView(source, R.id.tvLabVoteResultTitle, "field 'mTvLabVoteResultTitle'");
    target.mTvLabVoteResultTitle = finder.castView(view, R.id.tvLabVoteResultTitle, "field 'mTvLabVoteResultTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvLabVoteResultDescription, "field 'mTvLabVoteResultDescription'");
    target.mTvLabVoteResultDescription = finder.castView(view, R.id.tvLabVoteResultDescription, "field 'mTvLabVoteResultDescription'");
    view = (View) finder.findRequiredView(source, R.id.llLabVoteResultAttitudeList, "field 'mLlLabVoteResultAttitudeList'");
    target.mLlLabVoteResultAttitudeList = finder.castView(view, R.id.llLabVoteResultAttitudeList, "field 'mLlLabVoteResultAttitudeList'");
    view = (View) finder.findRequiredView(source, R.id.includeArticleBottomTools, "field 'mIncludeArticleBottomTools'");
    // The bottom tools include is stored as a plain View, so no cast step is needed for it.
    target.mIncludeArticleBottomTools = view;
  }

  @Override public void unbind(T target) {
    target.mSdvLabVoteResultLogo = null;
    target.mTvLabVoteResultTitle = null;
    target.mTvLabVoteResultDescription = null;
    target.mLlLabVoteResultAttitudeList = null;
    target.mIncludeArticleBottomTools = null;
  }
}
