/*
 * Wires the three view fields of ColumnVH to views found by id in the source. bind looks up each
 * required view and casts it to the field's type. unbind nulls the same three fields, so the
 * holder no longer holds those views.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ColumnVH$$ViewBinder<T extends ColumnVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field, so a missing view produces a readable error instead of a
    // null field.
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.qRefreshView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    target.mQDColumnActionbar = finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    view = finder.findRequiredView(source, R.id.img_default, "field 'mDefaultImg'");
    target.mDefaultImg = finder.castView(view, R.id.img_default, "field 'mDefaultImg'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mQDColumnActionbar = null;
    target.mDefaultImg = null;
  }
}
