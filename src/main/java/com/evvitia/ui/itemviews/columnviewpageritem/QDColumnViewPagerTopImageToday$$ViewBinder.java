/*
 * Binds the eight view fields of a QDColumnViewPagerTopImageToday to views from its layout, and
 * later clears them. bind looks up each view by its resource id and casts it to the field's
 * declared type. unbind sets the same fields back to null so the target no longer holds the views.
 * bind must run before the target touches any of these fields.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

public class QDColumnViewPagerTopImageToday$$ViewBinder<T extends QDColumnViewPagerTopImageToday> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. ButterKnife's findRequiredView throws when the id is missing from
   * source, and castView throws when the view found is not of the field's type. The quoted field
   * name appears only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
    target.mSdvColumnTopImageTodayLogo = (ImageView) finder.castView(view, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
    target.mTvColumnTopImageTodayTitle = (TextView) finder.castView(view, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
    target.mTvColumnTopImageTodayDescription = (TextView) finder.castView(view, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = (TextView) finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = (TextView) finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = (LinearLayout) finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Nulls exactly the fields that bind assigned; any later use of them in the target throws a
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnTopImageTodayLogo = null;
    target.mTvColumnTopImageTodayTitle = null;
    target.mTvColumnTopImageTodayDescription = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
