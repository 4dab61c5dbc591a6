/*
 * Fills a GridViewAdapter.ViewHolder's three TextView fields from a row view and clears them
 * again. ButterKnife calls bind when the holder is created and unbind to release the references.
 */
package com.evvitia.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class GridViewAdapter$ViewHolder$$ViewBinder<T extends GridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView looks up each id in source and fails with the quoted field name when
        // the id is absent; castView then checks the view's type.
        view = (View) finder.findRequiredView(source, R.id.txt_left, "field 'leftTxt'");
        target.leftTxt = (TextView) finder.castView(view, R.id.txt_left, "field 'leftTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_center, "field 'centerTxt'");
        target.centerTxt = (TextView) finder.castView(view, R.id.txt_center, "field 'centerTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_right, "field 'rightTxt'");
        target.rightTxt = (TextView) finder.castView(view, R.id.txt_right, "field 'rightTxt'");
    }

    @Override
    public void unbind(T target) {
        target.leftTxt = null;
        target.centerTxt = null;
        target.rightTxt = null;
    }
}
