/*
 * Connects LabTotResultIcon's icon, mask and name fields to views found by id in its inflated
 * layout, failing when any id is missing. unbind clears the three fields again.
 */
package com.evvitia.ui.lab.tot.result;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabTotResultIcon$$ViewBinder<T extends LabTotResultIcon> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is cast to its field's type, so img_user_icon and img_user_icon_mask must be
        // ImageViews and txt_name must be a TextView.
        view = finder.findRequiredView(source, R.id.img_user_icon, "field 'mIconImg'");
        target.mIconImg = finder.castView(view, R.id.img_user_icon, "field 'mIconImg'");
        view = finder.findRequiredView(source, R.id.img_user_icon_mask, "field 'mMaskImg'");
        target.mMaskImg = finder.castView(view, R.id.img_user_icon_mask, "field 'mMaskImg'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mNameTxt'");
        target.mNameTxt = finder.castView(view, R.id.txt_name, "field 'mNameTxt'");
    }
    
    @Override
    public void unbind(T target) {
        target.mIconImg = null;
        target.mMaskImg = null;
        target.mNameTxt = null;
    }
}
