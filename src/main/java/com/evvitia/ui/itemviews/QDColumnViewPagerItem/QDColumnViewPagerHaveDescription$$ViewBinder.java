/*
 * Binds the eight view fields of QDColumnViewPagerHaveDescription to views found by resource id in
 * a layout, and clears them again on unbind. The ButterKnife.bind call in the base item
 * constructor reaches bind, so every field is set before the subclass constructor body runs.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * The type bound on T lets this binder fill the description item or any subclass of it, since it
 * only writes fields that subclasses inherit.
 */
public class QDColumnViewPagerHaveDescription$$ViewBinder<T extends QDColumnViewPagerHaveDescription> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and throws an exception
   * quoting the field description if the id is absent. castView then converts the view to the
   * field's declared type and fails the same way on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'");
    target.mSdvColumnHaveDescriptionLogo = finder.castView(view, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'");
    target.mTvColumnHaveDescriptionTitle = finder.castView(view, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'");
    target.mTvColumnHaveDescriptionContent = finder.castView(view, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // llColumnBg is the item's clickable background; the item's constructor attaches its click
    // listener right after this binding.
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Nulls every field bound above, in the same order, so the item stops holding its views; using
   * any of them after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnHaveDescriptionLogo = null;
    target.mTvColumnHaveDescriptionTitle = null;
    target.mTvColumnHaveDescriptionContent = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
