/*
 * Binds HomeAdView's three view fields to the views with matching ids inside the given source,
 * casting each to its field type. findRequiredView fails with the field description when an id is
 * missing, and unbind clears all three fields.
 */
package com.evvitia.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class HomeAdView$$ViewBinder<T extends HomeAdView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_content, "field 'mAdImg'");
        target.mAdImg = (ImageView) finder.castView(view, R.id.img_content, "field 'mAdImg'");
        view = (View) finder.findRequiredView(source, R.id.txt_jump, "field 'mJumpTxt'");
        target.mJumpTxt = (CircleCountDownView) finder.castView(view, R.id.txt_jump, "field 'mJumpTxt'");
        view = (View) finder.findRequiredView(source, R.id.img_icon, "field 'mIconImg'");
        target.mIconImg = (ImageView) finder.castView(view, R.id.img_icon, "field 'mIconImg'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so the target no longer holds them.
        target.mAdImg = null;
        target.mJumpTxt = null;
        target.mIconImg = null;
    }
}
