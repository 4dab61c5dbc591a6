/*
 * Binds the register next-step screen's views to its activity with ButterKnife and clears them
 * again. bind looks up each of the nine view ids in source through the Finder, casts each view to
 * the field's declared type, and assigns it to the target. The quoted strings name the field in
 * the error the Finder raises when an id is missing or has the wrong type. unbind nulls the same
 * nine fields, so views are only reachable through the target between bind and unbind.
 */
package com.evvitia.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class RegisterNextStepActivity$$ViewBinder<T extends RegisterNextStepActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist and then casts it, so a layout without one
   * of these ids, or with a view of another type, fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextRegisterNickName, "field 'editTextRegisterNickName'");
    target.editTextRegisterNickName = finder.castView(view, R.id.editTextRegisterNickName, "field 'editTextRegisterNickName'");
    view = finder.findRequiredView(source, R.id.editTextRegisterPassword, "field 'editTextRegisterPassword'");
    target.editTextRegisterPassword = finder.castView(view, R.id.editTextRegisterPassword, "field 'editTextRegisterPassword'");
    view = finder.findRequiredView(source, R.id.editTextRegisterPasswordAgain, "field 'editTextRegisterPasswordAgain'");
    target.editTextRegisterPasswordAgain = finder.castView(view, R.id.editTextRegisterPasswordAgain, "field 'editTextRegisterPasswordAgain'");
    view = finder.findRequiredView(source, R.id.editTextRegisterIntroduce, "field 'editTextRegisterIntroduce'");
    target.editTextRegisterIntroduce = finder.castView(view, R.id.editTextRegisterIntroduce, "field 'editTextRegisterIntroduce'");
    view = finder.findRequiredView(source, R.id.imageViewSelectPhoto, "field 'imageViewSelectPhoto'");
    target.imageViewSelectPhoto = finder.castView(view, R.id.imageViewSelectPhoto, "field 'imageViewSelectPhoto'");
    view = finder.findRequiredView(source, R.id.imageViewRegisterPwdVisiable, "field 'imageViewRegisterPwdVisiable'");
    target.imageViewRegisterPwdVisiable = finder.castView(view, R.id.imageViewRegisterPwdVisiable, "field 'imageViewRegisterPwdVisiable'");
    view = finder.findRequiredView(source, R.id.imageViewRegisterPwdVisiableAgain, "field 'imageViewRegisterPwdVisiableAgain'");
    target.imageViewRegisterPwdVisiableAgain = finder.castView(view, R.id.imageViewRegisterPwdVisiableAgain, "field 'imageViewRegisterPwdVisiableAgain'");
    view = finder.findRequiredView(source, R.id.textViewRegisterDone, "field 'textViewRegisterDone'");
    target.textViewRegisterDone = finder.castView(view, R.id.textViewRegisterDone, "field 'textViewRegisterDone'");
    view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'viewTitleHeaderBar'");
    target.viewTitleHeaderBar = finder.castView(view, R.id.viewTitleHeaderBar, "field 'viewTitleHeaderBar'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity keeps no view references after unbind;
   * any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.editTextRegisterNickName = null;
    target.editTextRegisterPassword = null;
    target.editTextRegisterPasswordAgain = null;
    target.editTextRegisterIntroduce = null;
    target.imageViewSelectPhoto = null;
    target.imageViewRegisterPwdVisiable = null;
    target.imageViewRegisterPwdVisiableAgain = null;
    target.textViewRegisterDone = null;
    target.viewTitleHeaderBar = null;
  }
}
