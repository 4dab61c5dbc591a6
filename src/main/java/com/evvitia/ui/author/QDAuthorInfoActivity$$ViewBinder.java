/*
 * Binds the activity's title bar by id to mTitleBar, failing if the layout lacks it, and clears
 * the field on unbind.
 */
package com.evvitia.ui.author;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;

public class QDAuthorInfoActivity$$ViewBinder<T extends com.evvitia.ui.author.QDAuthorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
  }
}
