/*
 * Wires three views of the topic category layout into a TopicCategoryVH by resource id and later
 * nulls them; bind has to run before the holder touches mRecycleView, mQDColumnActionbar or
 * mDefaultImg.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.InterceptTouchRecyclerView;

public class TopicCategoryVH$$ViewBinder<T extends TopicCategoryVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails at bind time with the
   * quoted field name in the error, not later as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRecycleView'");
    target.mRecycleView = (InterceptTouchRecyclerView) finder.castView(view, R.id.qRefreshView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    target.mQDColumnActionbar = (TopicActionBar) finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    view = finder.findRequiredView(source, R.id.img_default, "field 'mDefaultImg'");
    target.mDefaultImg = (ImageView) finder.castView(view, R.id.img_default, "field 'mDefaultImg'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mQDColumnActionbar = null;
    target.mDefaultImg = null;
  }
}
