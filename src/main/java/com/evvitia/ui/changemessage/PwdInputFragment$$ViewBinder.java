/*
 * Connects a PwdInputFragment's view fields to the views of an inflated layout, then clears them
 * again. bind looks up seven views by resource ID, each as required, and stores them on the
 * target. The three text fields and the done text go through castView to their declared types,
 * while the three dividers are stored as plain View. unbind sets the same seven fields back to
 * null.
 */
package com.evvitia.ui.changemessage;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PwdInputFragment$$ViewBinder<T extends PwdInputFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description naming the target field, so a failing lookup can report
     * which field it was for.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editTextPwdOld, "field 'mPwdOldEdit'");
        target.mPwdOldEdit = finder.castView(view, R.id.editTextPwdOld, "field 'mPwdOldEdit'");
        view = finder.findRequiredView(source, R.id.divider_old, "field 'mPwdOldDivider'");
        target.mPwdOldDivider = view;
        view = finder.findRequiredView(source, R.id.editTextPwdNew, "field 'mPwdNewEdit'");
        target.mPwdNewEdit = finder.castView(view, R.id.editTextPwdNew, "field 'mPwdNewEdit'");
        view = finder.findRequiredView(source, R.id.divider_new, "field 'mPwdNewDivider'");
        target.mPwdNewDivider = view;
        view = finder.findRequiredView(source, R.id.edit_new_pwd_again, "field 'mPwdAgainEdit'");
        target.mPwdAgainEdit = finder.castView(view, R.id.edit_new_pwd_again, "field 'mPwdAgainEdit'");
        view = finder.findRequiredView(source, R.id.divider_again, "field 'mPwdAgainDivider'");
        target.mPwdAgainDivider = view;
        view = finder.findRequiredView(source, R.id.text_done, "field 'mDoneTxt'");
        target.mDoneTxt = finder.castView(view, R.id.text_done, "field 'mDoneTxt'");
    }

    /**
     * Must mirror bind field for field; a field set in bind but not cleared here keeps its view
     * reference after unbinding.
     */
    @Override public void unbind(T target) {
        target.mPwdOldEdit = null;
        target.mPwdOldDivider = null;
        target.mPwdNewEdit = null;
        target.mPwdNewDivider = null;
        target.mPwdAgainEdit = null;
        target.mPwdAgainDivider = null;
        target.mDoneTxt = null;
    }
}
