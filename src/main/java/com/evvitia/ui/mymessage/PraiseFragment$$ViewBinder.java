/*
 * Binds PraiseFragment's mRefreshView to the qRefreshView view found in the given source, and
 * clears the field again on unbind.
 */
package com.evvitia.ui.mymessage;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PraiseFragment$$ViewBinder<T extends com.evvitia.ui.mymessage.PraiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout has no such view.
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
  }
}
