/*
 * Wires the navigation bar's views into NavBarView. bind finds each of the seven ids in the
 * inflated layout, casts the view to the target field's type (two FrameLayout containers, two
 * ImageViews, three TextViews) and assigns it. unbind sets those fields back to null.
 */
package com.evvitia.ui.navbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class NavBarView$$ViewBinder<T extends NavBarView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id is looked up as required, so a layout lacking any of them makes bind fail, and
        // the quoted field name appears in that error. The left and right containers are bound
        // alongside their separate icon and text views.
        view = finder.findRequiredView(source, R.id.nav_left, "field 'left'");
        target.left = finder.castView(view, R.id.nav_left, "field 'left'");
        view = finder.findRequiredView(source, R.id.nav_left_img, "field 'leftImageView'");
        target.leftImageView = finder.castView(view, R.id.nav_left_img, "field 'leftImageView'");
        view = finder.findRequiredView(source, R.id.nav_left_text, "field 'leftTextView'");
        target.leftTextView = finder.castView(view, R.id.nav_left_text, "field 'leftTextView'");
        view = finder.findRequiredView(source, R.id.nav_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.nav_title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.nav_right, "field 'right'");
        target.right = finder.castView(view, R.id.nav_right, "field 'right'");
        view = finder.findRequiredView(source, R.id.nav_right_img, "field 'rightImageView'");
        target.rightImageView = finder.castView(view, R.id.nav_right_img, "field 'rightImageView'");
        view = finder.findRequiredView(source, R.id.nav_right_text, "field 'rightTextView'");
        target.rightTextView = finder.castView(view, R.id.nav_right_text, "field 'rightTextView'");
    }

    @Override
    public void unbind(T target) {
        target.left = null;
        target.leftImageView = null;
        target.leftTextView = null;
        target.titleTextView = null;
        target.right = null;
        target.rightImageView = null;
        target.rightTextView = null;
    }
}
