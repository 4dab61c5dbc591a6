/*
 * Copies views out of a ButterKnife source into the fields of a QDViewHolderColumnTopImageToday
 * and later clears them. bind resolves each of the eight ids in order and casts the view to the
 * declared type of the matching field. unbind nulls those same eight fields. ButterKnife.bind in
 * the holder's constructor leads here, so the fields are filled before the constructor attaches
 * its click listener.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderColumnTopImageToday$$ViewBinder<T extends QDViewHolderColumnTopImageToday> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is missing from the source, and castView raises
    // one if the view is not of the field's type. The quoted text identifies the field in the
    // message, so a mismatched layout fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
    target.mSdvColumnTopImageTodayLogo = finder.castView(view, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
    target.mTvColumnTopImageTodayTitle = finder.castView(view, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
    target.mTvColumnTopImageTodayDescription = finder.castView(view, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // This holder declares llColumnBg as a LinearLayout, while the other column card declares a
    // RelativeLayout under the same id. The layout used here must therefore provide a
    // LinearLayout, or the cast fails.
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  @Override public void unbind(T target) {
    // After these assignments the holder holds no view references. Binding again restores all
    // eight fields.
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
