/*
 * Binds MobDetailFragment's refresh list and header layout by id from the inflated source, failing
 * if either is missing; unbind clears both fields so the fragment no longer references those
 * views.
 */
package com.evvitia.ui.lab.mob;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MobDetailFragment$$ViewBinder<T extends MobDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doubleColumnColumnRefreshView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.doubleColumnColumnRefreshView, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mHeaderView'");
    target.mHeaderView = view;
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
    target.mHeaderView = null;
  }
}
