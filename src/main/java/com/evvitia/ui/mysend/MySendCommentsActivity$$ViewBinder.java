/*
 * Binds the three views the activity marks with @Bind: each is found by id in the source and cast
 * to its field's type, and unbind clears the same fields so the activity stops holding the views.
 */
package com.evvitia.ui.mysend;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.widget.QDDataEmptyView;
import com.evvitia.widget.QRefreshView;

public class MySendCommentsActivity$$ViewBinder<T extends MySendCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view has this id.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
    view = finder.findRequiredView(source, R.id.qdEmptyView, "field 'qdDataEmptyView'");
    target.qdDataEmptyView = finder.castView(view, R.id.qdEmptyView, "field 'qdDataEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mQRefreshView = null;
    target.qdDataEmptyView = null;
  }
}
