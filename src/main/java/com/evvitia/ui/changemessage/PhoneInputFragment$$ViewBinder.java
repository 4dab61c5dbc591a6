/*
 * Connects the inflated phone-input layout to a PhoneInputFragment. bind looks up six required
 * views by id, stores each in the matching fragment field, and adds text watchers to the two edit
 * fields. The watchers pass only the after-change event on to the fragment's handlers. unbind
 * clears the same six fields so the fragment no longer holds the views.
 */
package com.evvitia.ui.changemessage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PhoneInputFragment$$ViewBinder<T extends com.evvitia.ui.changemessage.PhoneInputFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.edit_phone_number, "field 'mPhoneEdit' and method 'onPhoneNumberChanged'");
    target.mPhoneEdit = finder.castView(view, R.id.edit_phone_number, "field 'mPhoneEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneNumberChanged(editable);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone_code, "field 'mCodeEdit' and method 'onPhoneCodeChanged'");
    target.mCodeEdit = finder.castView(view, R.id.edit_phone_code, "field 'mCodeEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneCodeChanged(editable);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_send_code, "field 'mSendCodeTxt'");
    target.mSendCodeTxt = finder.castView(view, R.id.txt_send_code, "field 'mSendCodeTxt'");
    view = finder.findRequiredView(source, R.id.txt_next, "field 'mNextTxt'");
    target.mNextTxt = finder.castView(view, R.id.txt_next, "field 'mNextTxt'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'mEmailTxt'");
    target.mEmailTxt = finder.castView(view, R.id.txt_email, "field 'mEmailTxt'");
    view = finder.findRequiredView(source, R.id.cac_info, "field 'mCACInfo'");
    target.mCACInfo = finder.castView(view, R.id.cac_info, "field 'mCACInfo'");
  }

  @Override public void unbind(T target) {
    // Nulls the same six fields set in bind; the text watchers stay attached to the views
    // themselves.
    target.mPhoneEdit = null;
    target.mCodeEdit = null;
    target.mSendCodeTxt = null;
    target.mNextTxt = null;
    target.mEmailTxt = null;
    target.mCACInfo = null;
  }
}
