/*
 * Fills the two view fields of a column holder from its item view and clears them again: bind
 * looks up each required view by id and casts it to the field's type, and unbind nulls both fields
 * so the holder drops its view references.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.QDColumnActionBar;
import com.evvitia.ui.views.QRefreshView;

public class QDViewHolderColumn$$ViewBinder<T extends com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderColumn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRecycleView'");
    target.mRecycleView = (QRefreshView) finder.castView(view, R.id.qRefreshView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    target.mQDColumnActionbar = (QDColumnActionBar) finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mQDColumnActionbar = null;
  }
}
