/*
 * Binds QDMyMessageEmptyViewHolder's text and image fields to the tvEmptyText and ivEmpty views,
 * failing if either id is missing, and clears both fields on unbind.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDMyMessageEmptyViewHolder$$ViewBinder<T extends QDMyMessageEmptyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name qdDataEmptyView differs from its id tvEmptyText; the quoted text names
        // the field, so an error points at it.
        view = finder.findRequiredView(source, R.id.tvEmptyText, "field 'qdDataEmptyView'");
        target.qdDataEmptyView = finder.castView(view, R.id.tvEmptyText, "field 'qdDataEmptyView'");
        view = finder.findRequiredView(source, R.id.ivEmpty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.ivEmpty, "field 'ivEmpty'");
    }

    @Override public void unbind(T target) {
        target.qdDataEmptyView = null;
        target.ivEmpty = null;
    }
}
