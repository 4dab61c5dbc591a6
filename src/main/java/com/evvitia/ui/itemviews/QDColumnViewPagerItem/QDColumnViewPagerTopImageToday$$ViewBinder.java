/*
 * Binds the views of the top-image "today" pager item layout onto the fields of
 * QDColumnViewPagerTopImageToday, and clears them again. bind looks up each required id in the
 * source and casts it to the field's type. unbind nulls the same eight fields, so the two lists
 * must change together whenever a @Bind field is added or removed.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

/**
 * Generic over T, so subclasses of the item reuse this binder and have their inherited fields
 * filled through the same assignments.
 */
public class QDColumnViewPagerTopImageToday$$ViewBinder<T extends QDColumnViewPagerTopImageToday> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * error naming the quoted field instead of leaving it null. castView likewise fails if a view is
   * of the wrong class, for example a plain TextView at tvViewHolderActionComment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
    target.mSdvColumnTopImageTodayLogo = finder.<ImageView>castView(view, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
    target.mTvColumnTopImageTodayTitle = finder.<TextView>castView(view, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
    target.mTvColumnTopImageTodayDescription = finder.<TextView>castView(view, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.<TextView>castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.<TextView>castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // The item's constructor attaches its click listener to llColumnBg right after super returns,
    // so this binding must already have run by then.
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.<LinearLayout>castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Once these are null, buildDatas, onNightModeChange and change would each hit a null view.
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
