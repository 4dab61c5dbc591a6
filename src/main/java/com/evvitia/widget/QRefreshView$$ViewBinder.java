/*
 * Looks up the recycler view by id in the inflated layout, casts it to the field's type and stores
 * it on the target; unbind clears that reference.
 */
package com.evvitia.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QRefreshView$$ViewBinder<T extends com.evvitia.widget.QRefreshView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.familiarRecyclerView, "field 'mFamiliarRecyclerView'");
    target.mFamiliarRecyclerView = finder.castView(view, R.id.familiarRecyclerView, "field 'mFamiliarRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mFamiliarRecyclerView = null;
  }
}
