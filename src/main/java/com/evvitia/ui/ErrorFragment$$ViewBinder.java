/*
 * Finds the error view under source, stores it in mErrorView, and clears that field on unbind. The
 * lookup throws if the layout lacks error_view.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

public class ErrorFragment$$ViewBinder<T extends ErrorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.error_view, "field 'mErrorView'");
  }

  @Override public void unbind(T target) {
    target.mErrorView = null;
  }
}
