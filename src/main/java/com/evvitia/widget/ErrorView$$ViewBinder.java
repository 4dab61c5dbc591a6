/*
 * Fills ErrorView's mRefreshImg from the view with id img_error_refresh on bind and clears it on
 * unbind. findRequiredView fails if that id is absent.
 */
package com.evvitia.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ErrorView$$ViewBinder<T extends com.evvitia.widget.ErrorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_error_refresh, "field 'mRefreshImg'");
    target.mRefreshImg = finder.castView(view, R.id.img_error_refresh, "field 'mRefreshImg'");
  }

  @Override public void unbind(T target) {
    target.mRefreshImg = null;
  }
}
