/*
 * Wires CheckPermissionDialog's views. bind looks up the two permission rows by id and stores them
 * in the dialog's fields, and it routes the next button to nextClick through a debouncing
 * listener. unbind clears the two fields again.
 */
package com.evvitia.ui.permission;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class CheckPermissionDialog$$ViewBinder<T extends CheckPermissionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the text names
    // the target for that error.
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'mPhoneStateLayout'");
    target.mPhoneStateLayout = finder.castView(view, R.id.layout_phone, "field 'mPhoneStateLayout'");
    view = finder.findRequiredView(source, R.id.layout_extrenal, "field 'mExternalLayout'");
    target.mExternalLayout = finder.castView(view, R.id.layout_extrenal, "field 'mExternalLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'nextClick'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls nextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  /**
   * Only the two fields are cleared. The click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.mPhoneStateLayout = null;
    target.mExternalLayout = null;
  }
}
