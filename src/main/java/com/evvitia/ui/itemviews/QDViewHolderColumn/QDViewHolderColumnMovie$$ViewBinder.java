/*
 * Binds the eight view fields of the movie-style column card holder to views found by id under a
 * root, and resets them to null on unbind. Each field is found with findRequiredView, which fails
 * with the quoted field name when the id is absent. castView then converts the view to the field's
 * declared type. The holder needs bind to have run before buildDatas, because it dereferences
 * these fields without null checks.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDViewHolderColumnMovie$$ViewBinder<T extends QDViewHolderColumnMovie> implements ButterKnife.ViewBinder<T> {
  /**
   * target is the holder, and source is the item view passed to ButterKnife.bind in its
   * constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    target.mSdvColumnMovieLogo = finder.castView(view, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnMovieTitle, "field 'mTvColumnMovieTitle'");
    target.mTvColumnMovieTitle = finder.castView(view, R.id.tvColumnMovieTitle, "field 'mTvColumnMovieTitle'");
    // The description view has its own id, separate from the content id on the description card,
    // so the layout must define tvColumnMovieDescription.
    view = finder.findRequiredView(source, R.id.tvColumnMovieDescription, "field 'mTvColumnMovieDescription'");
    target.mTvColumnMovieDescription = finder.castView(view, R.id.tvColumnMovieDescription, "field 'mTvColumnMovieDescription'");
    // The category, comment, praise, date and background ids are the same as on the description
    // card, so this layout must define all of them too.
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Clears every reference assigned in bind, so any field read after this is null.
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
