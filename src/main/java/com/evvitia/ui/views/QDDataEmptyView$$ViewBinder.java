/*
 * Binds the text and image views of a QDDataEmptyView by id, casting each one to its field type,
 * and unbind clears both fields.
 */
package com.evvitia.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDDataEmptyView$$ViewBinder<T extends com.evvitia.ui.views.QDDataEmptyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmptyText, "field 'mTvEmptyText'");
    target.mTvEmptyText = finder.castView(view, R.id.tvEmptyText, "field 'mTvEmptyText'");
    view = finder.findRequiredView(source, R.id.ivEmpty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.ivEmpty, "field 'mIvEmpty'");
  }

  /**
   * Nulls both fields so the views they held can be released.
   */
  @Override public void unbind(T target) {
    target.mTvEmptyText = null;
    target.mIvEmpty = null;
  }
}
