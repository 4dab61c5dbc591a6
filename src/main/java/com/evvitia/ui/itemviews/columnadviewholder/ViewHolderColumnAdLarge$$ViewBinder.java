/*
 * Wires a ViewHolderColumnAdLarge to its layout. bind looks up eight views by resource id in the
 * source and casts each one onto the matching field. unbind sets the same eight fields back to
 * null. The holder calls ButterKnife.bind in its constructor, so the fields are filled before
 * buildDatas can use them.
 */
package com.evvitia.ui.itemviews.columnadviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ViewHolderColumnAdLarge$$ViewBinder<T extends ViewHolderColumnAdLarge> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, failing with the quoted field description if the id
   * is absent, then casts it to the field's declared type; the quoted string is only used in error
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_column_ad_large, "field 'mLargeLayout'");
    target.mLargeLayout = finder.castView(view, R.id.layout_column_ad_large, "field 'mLargeLayout'");
    view = finder.findRequiredView(source, R.id.img_column_ad_large_logo, "field 'mLargeLogoImg'");
    target.mLargeLogoImg = finder.castView(view, R.id.img_column_ad_large_logo, "field 'mLargeLogoImg'");
    view = finder.findRequiredView(source, R.id.txt_column_ad_large_title, "field 'mLargeTitleTxt'");
    target.mLargeTitleTxt = finder.castView(view, R.id.txt_column_ad_large_title, "field 'mLargeTitleTxt'");
    view = finder.findRequiredView(source, R.id.txt_column_ad_large_content, "field 'mLargeContentTxt'");
    target.mLargeContentTxt = finder.castView(view, R.id.txt_column_ad_large_content, "field 'mLargeContentTxt'");
    // The last four ids are the shared tvViewHolderAction ones, which the small ad binder also
    // looks up.
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mLargeCategoryTxt'");
    target.mLargeCategoryTxt = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mLargeCategoryTxt'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mCommentTxt'");
    target.mCommentTxt = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mCommentTxt'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mPraiseTxt'");
    target.mPraiseTxt = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mPraiseTxt'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mDateTxt'");
    target.mDateTxt = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mDateTxt'");
  }

  /**
   * Clears every bound field, so the holder must not be filled with data again after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLargeLayout = null;
    target.mLargeLogoImg = null;
    target.mLargeTitleTxt = null;
    target.mLargeContentTxt = null;
    target.mLargeCategoryTxt = null;
    target.mCommentTxt = null;
    target.mPraiseTxt = null;
    target.mDateTxt = null;
  }
}
