/*
 * Binds the three child views of an image option: bind looks up each required id in the source,
 * casts the view and stores it in the matching field of the target, and unbind sets the same three
 * fields back to null so the target no longer holds the views.
 */
package com.evvitia.ui.lab.choice;

import android.view.View;

import com.evvitia.ui.R;

public class ChoiceImgOptionView$$ViewBinder<T extends com.evvitia.ui.lab.choice.ChoiceImgOptionView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_option, "field 'mOptionImg'");
        target.mOptionImg = finder.castView(view, R.id.img_option, "field 'mOptionImg'");
        view = finder.findRequiredView(source, R.id.txt_option, "field 'mOptionTxt'");
        target.mOptionTxt = finder.castView(view, R.id.txt_option, "field 'mOptionTxt'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.layout_content, "field 'mContentLayout'");
    }

    @Override public void unbind(T target) {
        target.mOptionImg = null;
        target.mOptionTxt = null;
        target.mContentLayout = null;
    }
}
