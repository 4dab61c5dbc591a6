/*
 * Binds PraiseDialog's two TextViews, txt_known and txt_look, to mKnownTxt and mLookTxt through
 * ButterKnife's Finder; unbind sets both back to null. The quoted field name passed to
 * findRequiredView and castView is used to describe the field in ButterKnife's error when a view
 * is missing or has the wrong type.
 */
package com.evvitia.ui.views.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PraiseDialog$$ViewBinder<T extends PraiseDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_known, "field 'mKnownTxt'");
        target.mKnownTxt = (TextView) finder.castView(view, R.id.txt_known, "field 'mKnownTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_look, "field 'mLookTxt'");
        target.mLookTxt = (TextView) finder.castView(view, R.id.txt_look, "field 'mLookTxt'");
    }

    @Override public void unbind(T target) {
        target.mKnownTxt = null;
        target.mLookTxt = null;
    }
}
