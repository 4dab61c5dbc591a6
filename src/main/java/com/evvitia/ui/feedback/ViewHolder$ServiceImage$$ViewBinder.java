/*
 * Looks up an image holder's image, loading indicator and text container by id, casts each into
 * its field, and nulls all three on unbind.
 */
package com.evvitia.ui.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ViewHolder$ServiceImage$$ViewBinder<T extends ViewHolder.ServiceImage> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the view is absent, the lookup fails with an error naming the quoted field, so no
        // field is left null after bind.
        view = finder.findRequiredView(source, R.id.img_content, "field 'image'");
        target.image = finder.castView(view, R.id.img_content, "field 'image'");
        view = finder.findRequiredView(source, R.id.img_loading, "field 'loadingImg'");
        target.loadingImg = finder.castView(view, R.id.img_loading, "field 'loadingImg'");
        view = finder.findRequiredView(source, R.id.layout_txt, "field 'txtLayout'");
        target.txtLayout = finder.castView(view, R.id.layout_txt, "field 'txtLayout'");
    }

    @Override public void unbind(T target) {
        target.image = null;
        target.loadingImg = null;
        target.txtLayout = null;
    }
}
