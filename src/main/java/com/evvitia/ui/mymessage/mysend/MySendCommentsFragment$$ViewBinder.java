/*
 * Finds the qRefreshView view in the fragment's layout, casts it to the field's type and assigns
 * it; unbind clears the reference again.
 */
package com.evvitia.ui.mymessage.mysend;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * @hide
 */
public class MySendCommentsFragment$$ViewBinder<T extends com.evvitia.ui.mymessage.mysend.MySendCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field lets the fragment drop its view reference after unbinding.
    target.mRefreshView = null;
  }
}
