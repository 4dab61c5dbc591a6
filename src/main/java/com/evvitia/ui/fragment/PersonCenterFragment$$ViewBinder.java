/*
 * Binds the two views that PersonCenterFragment marks with @Bind. bind looks up each required view
 * by id in source and casts it into the target's field. unbind sets both fields back to null, so
 * later code can test them for null.
 */
package com.evvitia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.QDDataEmptyView;
import com.evvitia.ui.views.QRefreshView;

public class PersonCenterFragment$$ViewBinder<T extends PersonCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = (QRefreshView) finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
    view = (View) finder.findRequiredView(source, R.id.qdEmptyView, "field 'qdDataEmptyView'");
    target.qdDataEmptyView = (QDDataEmptyView) finder.castView(view, R.id.qdEmptyView, "field 'qdDataEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mQRefreshView = null;
    target.qdDataEmptyView = null;
  }
}
