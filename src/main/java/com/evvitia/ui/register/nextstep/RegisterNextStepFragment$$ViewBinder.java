/*
 * Connects RegisterNextStepFragment's eight @Bind fields to the views in its layout, and
 * ButterKnife.bind finds this class by the $$ViewBinder suffix on the fragment's name. bind looks
 * up each id in source through the Finder and stores the view in the matching field. unbind clears
 * those same fields.
 */
package com.evvitia.ui.register.nextstep;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * T is bounded to RegisterNextStepFragment so that bind can assign its package-private view fields
 * directly. That access works only while this class stays in the fragment's package.
 */
public class RegisterNextStepFragment$$ViewBinder<T extends RegisterNextStepFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description if the id is not in the layout.
        // castView fails if the view is not the field's type. A layout change that removes or
        // retypes one of these ids therefore fails during binding rather than later as a null
        // field.
        target.editTextRegisterNickName = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.editTextRegisterNickName, "field 'editTextRegisterNickName'"), R.id.editTextRegisterNickName, "field 'editTextRegisterNickName'");
        target.editTextRegisterPassword = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.editTextRegisterPassword, "field 'editTextRegisterPassword'"), R.id.editTextRegisterPassword, "field 'editTextRegisterPassword'");
        target.editTextRegisterPasswordAgain = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.editTextRegisterPasswordAgain, "field 'editTextRegisterPasswordAgain'"), R.id.editTextRegisterPasswordAgain, "field 'editTextRegisterPasswordAgain'");
        target.editTextRegisterIntroduce = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.editTextRegisterIntroduce, "field 'editTextRegisterIntroduce'"), R.id.editTextRegisterIntroduce, "field 'editTextRegisterIntroduce'");
        target.imageViewSelectPhoto = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.imageViewSelectPhoto, "field 'imageViewSelectPhoto'"), R.id.imageViewSelectPhoto, "field 'imageViewSelectPhoto'");
        // The two password visibility toggles are cast to ImageButton, so the layout must declare
        // them as ImageButtons or a subclass.
        target.imageViewRegisterPwdVisiable = (ImageButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.imageViewRegisterPwdVisiable, "field 'imageViewRegisterPwdVisiable'"), R.id.imageViewRegisterPwdVisiable, "field 'imageViewRegisterPwdVisiable'");
        target.imageViewRegisterPwdVisiableAgain = (ImageButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.imageViewRegisterPwdVisiableAgain, "field 'imageViewRegisterPwdVisiableAgain'"), R.id.imageViewRegisterPwdVisiableAgain, "field 'imageViewRegisterPwdVisiableAgain'");
        target.textViewRegisterDone = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.textViewRegisterDone, "field 'textViewRegisterDone'"), R.id.textViewRegisterDone, "field 'textViewRegisterDone'");

    }

    /**
     * Sets each field assigned in bind back to null, dropping the fragment's references to the old
     * view tree.
     */
    @Override
    public void unbind(T target) {
        target.editTextRegisterNickName = null;
        target.editTextRegisterPassword = null;
        target.editTextRegisterPasswordAgain = null;
        target.editTextRegisterIntroduce = null;
        target.imageViewSelectPhoto = null;
        target.imageViewRegisterPwdVisiable = null;
        target.imageViewRegisterPwdVisiableAgain = null;
        target.textViewRegisterDone = null;

    }
}
