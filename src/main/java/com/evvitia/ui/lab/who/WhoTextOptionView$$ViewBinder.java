/*
 * Binds the text option view's two fields to their views by id. A missing id fails with the field
 * description. unbind clears both fields.
 */
package com.evvitia.ui.lab.who;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class WhoTextOptionView$$ViewBinder<T extends com.evvitia.ui.lab.who.WhoTextOptionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_option, "field 'mContentTxt'");
    target.mContentTxt = finder.castView(view, R.id.txt_option, "field 'mContentTxt'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'mCheckedImg'");
    target.mCheckedImg = finder.castView(view, R.id.img_check, "field 'mCheckedImg'");
  }

  @Override public void unbind(T target) {
    target.mContentTxt = null;
    target.mCheckedImg = null;
  }
}
