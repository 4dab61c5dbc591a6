/*
 * Binds the title text and the option container of a PrepareView to the children found under
 * source, and clears them in unbind.
 */
package com.evvitia.ui.lab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PrepareView$$ViewBinder<T extends PrepareView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.txt_perpare_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.txt_perpare_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.group_perpare, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.group_perpare, "field 'mSelectLayout'");
  }

  /**
   * Dropping both references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitleTxt = null;
    target.mSelectLayout = null;
  }
}
