/*
 * Binds the single text view of a text option by id into the target's mContentTxt field on bind,
 * and clears that field on unbind so the target drops its reference.
 */
package com.evvitia.ui.lab.choice;

import android.view.View;

import com.evvitia.ui.R;

public class ChoiceTextOptionView$$ViewBinder<T extends com.evvitia.ui.lab.choice.ChoiceTextOptionView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_option, "field 'mContentTxt'");
        target.mContentTxt = finder.castView(view, R.id.txt_option, "field 'mContentTxt'");
    }

    @Override public void unbind(T target) {
        target.mContentTxt = null;
    }
}
