/*
 * Finds the content text, image, loading indicator and text container of a user text row by id and
 * stores each in its field; unbind sets all four back to null.
 */
package com.evvitia.ui.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ViewHolder$UserText$$ViewBinder<T extends ViewHolder.UserText> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
        // The content view must be a LinkAndCopyTextView to fit the field's type, or this
        // assignment fails.
        target.content = finder.castView(view, R.id.txt_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.img_content, "field 'image'");
        target.image = finder.castView(view, R.id.img_content, "field 'image'");
        view = finder.findRequiredView(source, R.id.img_loading, "field 'loadingImg'");
        target.loadingImg = finder.castView(view, R.id.img_loading, "field 'loadingImg'");
        view = finder.findRequiredView(source, R.id.layout_txt, "field 'txtLayout'");
        target.txtLayout = finder.castView(view, R.id.layout_txt, "field 'txtLayout'");
    }

    /**
     * Every field set in bind is cleared here, so nothing from the row stays referenced after
     * unbind.
     */
    @Override public void unbind(T target) {
        target.content = null;
        target.image = null;
        target.loadingImg = null;
        target.txtLayout = null;
    }
}
