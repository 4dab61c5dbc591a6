/*
 * Connects the time row's txt_time view to the createTimeTxt field when the holder is bound, and
 * clears that field again on unbind so the holder stops holding the view.
 */
package com.evvitia.ui.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ViewHolder$CreateTimeTxt$$ViewBinder<T extends ViewHolder.CreateTimeTxt> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_time, "field 'createTimeTxt'");
        target.createTimeTxt = finder.castView(view, R.id.txt_time, "field 'createTimeTxt'");
    }

    @Override public void unbind(T target) {
        target.createTimeTxt = null;
    }
}
