/*
 * Finds the refresh list and the title bar in the activity's layout by id, casts them to their
 * field types and assigns them to the activity, then nulls both fields on unbind. A missing id
 * makes findRequiredView throw.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.views.QRefreshView;

public class QDAuthorInfoActivity$$ViewBinder<T extends QDAuthorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
    view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'viewTitleHeaderBar'");
    target.viewTitleHeaderBar = finder.castView(view, R.id.viewTitleHeaderBar, "field 'viewTitleHeaderBar'");
  }

  @Override public void unbind(T target) {
    target.mQRefreshView = null;
    target.viewTitleHeaderBar = null;
  }
}
