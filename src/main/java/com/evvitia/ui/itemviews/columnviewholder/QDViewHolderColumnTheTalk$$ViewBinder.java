/*
 * Copies views out of a ButterKnife source into the fields of a QDViewHolderColumnTheTalk, then
 * clears them again. bind looks up each of the eight ids in turn and casts each view to its
 * field's declared type. unbind sets the same eight fields back to null. The holder's constructor
 * reaches bind through ButterKnife.bind, so every field is set before the constructor goes on to
 * use llColumnBg.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderColumnTheTalk$$ViewBinder<T extends QDViewHolderColumnTheTalk> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and castView fails when the
    // view's class doesn't fit the field. The quoted field text names the field in either error,
    // so a layout change shows up here at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    target.mSdvColumnMovieLogo = finder.castView(view, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    view = finder.findRequiredView(source, R.id.textViewColumnName, "field 'mTvColumnTheTalkTitle'");
    target.mTvColumnTheTalkTitle = finder.castView(view, R.id.textViewColumnName, "field 'mTvColumnTheTalkTitle'");
    view = finder.findRequiredView(source, R.id.textViewColumnDes, "field 'mTvColumnTheTalkDes'");
    target.mTvColumnTheTalkDes = finder.castView(view, R.id.textViewColumnDes, "field 'mTvColumnTheTalkDes'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    // llColumnBg is declared as a RelativeLayout in this holder, so the view with this id must be
    // a RelativeLayout or castView fails.
    target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  @Override public void unbind(T target) {
    // Dropping every reference means the holder no longer keeps these views alive; a later bind
    // call fills the fields again.
    target.mSdvColumnMovieLogo = null;
    target.mTvColumnTheTalkTitle = null;
    target.mTvColumnTheTalkDes = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
