/*
 * Binds SystemMessageFragment's mRefreshView to the qRefreshView view found in the given source,
 * and clears it on unbind.
 */
package com.evvitia.ui.mymessage;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SystemMessageFragment$$ViewBinder<T extends com.evvitia.ui.mymessage.SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mRefreshView'");
  }

  /**
   * Nulling the field drops the fragment's hold on the view once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mRefreshView = null;
  }
}
