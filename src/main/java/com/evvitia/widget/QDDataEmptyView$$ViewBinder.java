/*
 * Finds the empty-state text and image views by their layout ids in the given source, casts them
 * and stores them on the target QDDataEmptyView. unbind sets both fields back to null.
 */
package com.evvitia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDDataEmptyView$$ViewBinder<T extends QDDataEmptyView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmptyText, "field 'mTvEmptyText'");
    target.mTvEmptyText = finder.castView(view, R.id.tvEmptyText, "field 'mTvEmptyText'");
    view = finder.findRequiredView(source, R.id.ivEmpty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.ivEmpty, "field 'mIvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mTvEmptyText = null;
    target.mIvEmpty = null;
  }
}
