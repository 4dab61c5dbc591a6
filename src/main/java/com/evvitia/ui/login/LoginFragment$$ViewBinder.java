/*
 * Attaches LoginFragment's view fields to the views under the given root. It also hooks the two
 * edit texts so that every text change calls the fragment's change handlers. unbind clears the
 * same six fields.
 */
package com.evvitia.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the text passed names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.imageViewLoginPwdVisiable, "field 'imageViewLoginPwdVisiable'");
    target.imageViewLoginPwdVisiable = finder.castView(view, R.id.imageViewLoginPwdVisiable, "field 'imageViewLoginPwdVisiable'");
    view = finder.findRequiredView(source, R.id.editTextName, "field 'editTextUserName' and method 'onUserNameChanged'");
    target.editTextUserName = finder.castView(view, R.id.editTextName, "field 'editTextUserName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        target.onUserNameChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword' and method 'onPasswordChanged'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        target.onPasswordChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewLogin, "field 'textViewLogin'");
    target.textViewLogin = finder.castView(view, R.id.textViewLogin, "field 'textViewLogin'");
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.textViewLoginForgetPwd, "field 'textViewLoginForgetPwd'");
    target.textViewLoginForgetPwd = finder.castView(view, R.id.textViewLoginForgetPwd, "field 'textViewLoginForgetPwd'");
  }

  @Override public void unbind(T target) {
    // Nulls exactly the fields set in bind so the fragment stops holding the views.
    target.imageViewLoginPwdVisiable = null;
    target.editTextUserName = null;
    target.editTextPassword = null;
    target.textViewLogin = null;
    target.tvRegister = null;
    target.textViewLoginForgetPwd = null;
  }
}
