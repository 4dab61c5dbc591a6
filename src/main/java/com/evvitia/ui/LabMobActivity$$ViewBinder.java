/*
 * Looks up the refresh view and the bottom-tools view in LabMobActivity's layout by id and assigns
 * them to its fields on bind, then nulls both fields on unbind.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.views.QRefreshView;

public class LabMobActivity$$ViewBinder<T extends LabMobActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field name labels that error.
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = (QRefreshView) finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
    view = finder.findRequiredView(source, R.id.includeArticleBottomTools, "field 'mIncludeArticleBottomTools'");
    target.mIncludeArticleBottomTools = view;
  }

  @Override public void unbind(T target) {
    target.mQRefreshView = null;
    target.mIncludeArticleBottomTools = null;
  }
}
