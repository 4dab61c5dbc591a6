/*
 * Copies the activity's title bar and all-columns refresh view from the inflated layout into its
 * fields during bind, and fails if either required id is absent. Unbind clears both fields again.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.TitleBar;

public class ColumnCenterActivity$$ViewBinder<T extends ColumnCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshViewAllSubscription'");
    target.mQRefreshViewAllSubscription = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshViewAllSubscription'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer holds these views after unbind.
    target.mTitleBar = null;
    target.mQRefreshViewAllSubscription = null;
  }
}
