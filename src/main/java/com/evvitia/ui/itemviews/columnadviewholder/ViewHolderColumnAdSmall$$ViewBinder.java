/*
 * Wires a ViewHolderColumnAdSmall to its layout. bind finds seven views by id in the source and
 * casts each one onto the holder's field, and unbind nulls those seven fields. It differs from the
 * large binder in having no summary view and in using the small layout, logo and title ids.
 */
package com.evvitia.ui.itemviews.columnadviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ViewHolderColumnAdSmall$$ViewBinder<T extends ViewHolderColumnAdSmall> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, and castView
   * fits the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_column_ad_small, "field 'mSmallLayout'");
    target.mSmallLayout = finder.castView(view, R.id.layout_column_ad_small, "field 'mSmallLayout'");
    view = finder.findRequiredView(source, R.id.img_column_ad_small_logo, "field 'mSmallLogoImg'");
    target.mSmallLogoImg = finder.castView(view, R.id.img_column_ad_small_logo, "field 'mSmallLogoImg'");
    view = finder.findRequiredView(source, R.id.txt_column_ad_small_title, "field 'mSmallTitleTxt'");
    target.mSmallTitleTxt = finder.castView(view, R.id.txt_column_ad_small_title, "field 'mSmallTitleTxt'");
    // From here on the ids are the shared tvViewHolderAction ones that the large binder also uses.
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mSmallCategoryTxt'");
    target.mSmallCategoryTxt = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mSmallCategoryTxt'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mCommentTxt'");
    target.mCommentTxt = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mCommentTxt'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mPraiseTxt'");
    target.mPraiseTxt = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mPraiseTxt'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mDateTxt'");
    target.mDateTxt = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mDateTxt'");
  }

  /**
   * Once this is called the holder's view fields are null, and buildDatas must not run again.
   */
  @Override public void unbind(T target) {
    target.mSmallLayout = null;
    target.mSmallLogoImg = null;
    target.mSmallTitleTxt = null;
    target.mSmallCategoryTxt = null;
    target.mCommentTxt = null;
    target.mPraiseTxt = null;
    target.mDateTxt = null;
  }
}
