/*
 * Binds the two view fields of a LabRadioBtn to the children found under source by their ids, and
 * clears them again in unbind.
 */
package com.evvitia.ui.lab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabRadioBtn$$ViewBinder<T extends LabRadioBtn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when txt_content is absent, so
    // the inflated layout must contain both ids.
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mContentTxt'");
    target.mContentTxt = finder.castView(view, R.id.txt_content, "field 'mContentTxt'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'mCheckedImg'");
    target.mCheckedImg = finder.castView(view, R.id.img_select, "field 'mCheckedImg'");
  }

  /**
   * Nulling the fields drops the view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mContentTxt = null;
    target.mCheckedImg = null;
  }
}
