/*
 * Connects EmailInputFragment's email box and done text to their layout views and forwards each
 * finished edit of the email to onEmailChanged. unbind sets both fields back to null.
 */
package com.evvitia.ui.changemessage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class EmailInputFragment$$ViewBinder<T extends com.evvitia.ui.changemessage.EmailInputFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.edit_email, "field 'mEmailEdit' and method 'onEmailChanged'");
    target.mEmailEdit = finder.castView(view, R.id.edit_email, "field 'mEmailEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }
      @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }
      // Only the after-text-changed hook forwards, matching onEmailChanged's AFTER_TEXT_CHANGED
      // binding.
      @Override public void afterTextChanged(
          Editable p0) {
        target.onEmailChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_done, "field 'mNextTxt'");
    target.mNextTxt = finder.castView(view, R.id.txt_done, "field 'mNextTxt'");
  }

  @Override public void unbind(T target) {
    target.mEmailEdit = null;
    target.mNextTxt = null;
  }
}
