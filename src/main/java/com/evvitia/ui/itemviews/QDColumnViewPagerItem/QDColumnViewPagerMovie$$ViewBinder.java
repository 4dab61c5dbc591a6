/*
 * Binds the eight view fields of QDColumnViewPagerMovie to views found by resource id, and clears
 * them on unbind. It runs from the ButterKnife.bind call in the base item constructor, before the
 * body of the movie item's constructor.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDColumnViewPagerMovie$$ViewBinder<T extends QDColumnViewPagerMovie> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which throws an exception quoting the field
   * description if the id is missing from source. castView then casts the view to the declared
   * type and fails the same way on a wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    target.mSdvColumnMovieLogo = finder.castView(view, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnMovieTitle, "field 'mTvColumnMovieTitle'");
    target.mTvColumnMovieTitle = finder.castView(view, R.id.tvColumnMovieTitle, "field 'mTvColumnMovieTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnMovieDescription, "field 'mTvColumnMovieDescription'");
    target.mTvColumnMovieDescription = finder.castView(view, R.id.tvColumnMovieDescription, "field 'mTvColumnMovieDescription'");
    // The category and date views are still bound, even though the movie item hides both of them
    // in buildDatas.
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
   * Clears every bound field in the order it was bound, so the item releases its views; any later
   * use of them throws a NullPointerException.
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
