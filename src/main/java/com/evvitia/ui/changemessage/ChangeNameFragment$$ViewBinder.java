/*
 * Connects ChangeNameFragment's annotated fields to the views of its layout and routes nickname
 * edits to onNickNameChanged. bind must run before the fragment touches those fields, and unbind
 * clears them again.
 */
package com.evvitia.ui.changemessage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ChangeNameFragment$$ViewBinder<T extends com.evvitia.ui.changemessage.ChangeNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with the given description if the layout lacks this id. The same view is
    // cast for the field and also watched for edits.
    view = finder.findRequiredView(source, R.id.editTextNickName, "field 'editTextNickName' and method 'onNickNameChanged'");
    target.editTextNickName = finder.castView(view, R.id.editTextNickName, "field 'editTextNickName'");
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
      // Only after-text-changed is forwarded, matching the AFTER_TEXT_CHANGED callback declared on
      // onNickNameChanged. The other two hooks are left empty.
      @Override public void afterTextChanged(
          Editable p0) {
        target.onNickNameChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_done, "field 'mDoneTxt'");
    target.mDoneTxt = finder.castView(view, R.id.txt_done, "field 'mDoneTxt'");
    view = finder.findRequiredView(source, R.id.txt_modify_time, "field 'txtModifyTime'");
    target.txtModifyTime = finder.castView(view, R.id.txt_modify_time, "field 'txtModifyTime'");
  }

  @Override public void unbind(T target) {
    target.editTextNickName = null;
    target.mDoneTxt = null;
    target.txtModifyTime = null;
  }
}
