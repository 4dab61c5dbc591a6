/*
 * Binds the eight views of a QDViewHolderColumnMovie item to the holder's fields, and clears them
 * again. bind looks up each id in source through the ButterKnife finder, casts the view to the
 * field's declared type and stores it on target. unbind sets the same eight fields back to null.
 * The quoted field name in each call is the description the finder puts in its error when a view
 * is absent or of the wrong type.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

public class QDViewHolderColumnMovie$$ViewBinder<T extends QDViewHolderColumnMovie> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist in source and then casts it. A layout that
   * lacks one of these ids, or holds a different view class under it, therefore fails during
   * binding instead of leaving a null field for buildDatas to hit later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    target.mSdvColumnMovieLogo = finder.<ImageView>castView(view, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnMovieTitle, "field 'mTvColumnMovieTitle'");
    target.mTvColumnMovieTitle = finder.<TextView>castView(view, R.id.tvColumnMovieTitle, "field 'mTvColumnMovieTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnMovieDescription, "field 'mTvColumnMovieDescription'");
    target.mTvColumnMovieDescription = finder.<TextView>castView(view, R.id.tvColumnMovieDescription, "field 'mTvColumnMovieDescription'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.<TextView>castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.<TextView>castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.<LinearLayout>castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Drops every reference that bind stored, so the holder stops pointing at the item views. After
   * this, any holder method that touches these fields throws NullPointerException until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnMovieLogo = null;
    target.mTvColumnMovieTitle = null;
    target.mTvColumnMovieDescription = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
