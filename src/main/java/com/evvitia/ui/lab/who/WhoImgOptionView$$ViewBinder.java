/*
 * Binds the image option view's four fields to their views by id. findRequiredView looks each view
 * up and uses the field description in its error when the id is missing. castView assigns the view
 * to the field's type. unbind clears all four fields so the views are no longer held.
 */
package com.evvitia.ui.lab.who;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class WhoImgOptionView$$ViewBinder<T extends com.evvitia.ui.lab.who.WhoImgOptionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_option, "field 'mOptionImg'");
    target.mOptionImg = finder.castView(view, R.id.img_option, "field 'mOptionImg'");
    view = finder.findRequiredView(source, R.id.txt_option, "field 'mOptionTxt'");
    target.mOptionTxt = finder.castView(view, R.id.txt_option, "field 'mOptionTxt'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.layout_content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'mCheckImg'");
    target.mCheckImg = finder.castView(view, R.id.img_check, "field 'mCheckImg'");
  }

  @Override public void unbind(T target) {
    target.mOptionImg = null;
    target.mOptionTxt = null;
    target.mContentLayout = null;
    target.mCheckImg = null;
  }
}
