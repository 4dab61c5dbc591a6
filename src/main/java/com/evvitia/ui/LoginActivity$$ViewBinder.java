/*
 * Binds LoginActivity's view fields from a source by resource id, and clears them again. bind
 * looks up each id as a required view, which fails with the quoted field description if the id is
 * absent, then casts the view to the field's declared type. unbind nulls the same seven fields so
 * the activity no longer references those views.
 */
package com.evvitia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.navbar.NavBarView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches; when LoginActivity calls ButterKnife.bind(this), it is the
   * activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id editTextName fills the field editTextUserName; because id and field names differ
    // here, the description string names the field so a missing view can be traced.
    view = finder.findRequiredView(source, R.id.editTextName, "field 'editTextUserName'");
    target.editTextUserName = finder.castView(view, R.id.editTextName, "field 'editTextUserName'");
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.textViewLogin, "field 'textViewLogin'");
    target.textViewLogin = finder.castView(view, R.id.textViewLogin, "field 'textViewLogin'");
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.textViewLoginForgetPwd, "field 'textViewLoginForgetPwd'");
    target.textViewLoginForgetPwd = finder.castView(view, R.id.textViewLoginForgetPwd, "field 'textViewLoginForgetPwd'");
    view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'viewTitleHeaderBar'");
    target.viewTitleHeaderBar = finder.castView(view, R.id.viewTitleHeaderBar, "field 'viewTitleHeaderBar'");
    view = finder.findRequiredView(source, R.id.imageViewLoginPwdVisiable, "field 'imageViewLoginPwdVisiable'");
    target.imageViewLoginPwdVisiable = finder.castView(view, R.id.imageViewLoginPwdVisiable, "field 'imageViewLoginPwdVisiable'");
  }

  /**
   * Must null every field that bind assigns; a field added to bind but not here would keep holding
   * its view after unbind.
   */
  @Override public void unbind(T target) {
    target.editTextUserName = null;
    target.editTextPassword = null;
    target.textViewLogin = null;
    target.tvRegister = null;
    target.textViewLoginForgetPwd = null;
    target.viewTitleHeaderBar = null;
    target.imageViewLoginPwdVisiable = null;
  }
}
