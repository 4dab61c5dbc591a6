/*
 * Looks up the title bar, refresh list and empty-state view in the activity's layout by id, casts
 * each one to its field's type and stores it on the activity. findRequiredView throws if an id is
 * missing, so a field is never silently left null after bind.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.views.QDDataEmptyView;
import com.evvitia.ui.views.QRefreshView;

public class MySendCommentsActivity$$ViewBinder<T extends MySendCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
    view = finder.findRequiredView(source, R.id.qdEmptyView, "field 'qdDataEmptyView'");
    target.qdDataEmptyView = finder.castView(view, R.id.qdEmptyView, "field 'qdDataEmptyView'");
  }

  /**
   * Clears the same three fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mQRefreshView = null;
    target.qdDataEmptyView = null;
  }
}
