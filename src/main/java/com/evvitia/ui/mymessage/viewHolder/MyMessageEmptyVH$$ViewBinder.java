/*
 * Binds the empty-state text view and image view of the placeholder row to the holder's fields by
 * id, and unbind clears both fields.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * @hide
 */
public class MyMessageEmptyVH$$ViewBinder<T extends com.evvitia.ui.mymessage.viewHolder.MyMessageEmptyVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the view id, so the text view is found by tvEmptyText but stored
    // in qdDataEmptyView.
    view = finder.findRequiredView(source, R.id.tvEmptyText, "field 'qdDataEmptyView'");
    target.qdDataEmptyView = finder.castView(view, R.id.tvEmptyText, "field 'qdDataEmptyView'");
    view = finder.findRequiredView(source, R.id.ivEmpty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.ivEmpty, "field 'ivEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.qdDataEmptyView = null;
    // Both fields are cleared, the same two that bind sets.
    target.ivEmpty = null;
  }
}
