/*
 * Finds the required titleBar view in the source, casts it to NavBarView and stores it in the
 * target's mTitleBar field; unbind sets that field back to null.
 */
package com.evvitia.ui.columnlist;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;

public class ColumnListActivity$$ViewBinder<T extends com.evvitia.ui.columnlist.ColumnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (NavBarView) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
  }
}
