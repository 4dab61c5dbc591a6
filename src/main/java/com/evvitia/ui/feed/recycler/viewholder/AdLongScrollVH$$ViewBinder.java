/*
 * Wires the action bar, the horizontal RecyclerView and the two text views of AdLongScrollVH to
 * their ids within the source view. All four fields are nulled on unbind.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class AdLongScrollVH$$ViewBinder<T extends AdLongScrollVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with a message naming the quoted field if the id is absent.
    // castView then checks the view's type against the field's declared type.
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    target.mQDColumnActionbar = finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.qRefreshView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    target.mTvViewHolderLabTitle = finder.castView(view, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    view = finder.findRequiredView(source, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
    target.mTvFeedsStyleLabContent = finder.castView(view, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
  }

  /**
   * Dropping the references lets the views be released once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.mQDColumnActionbar = null;
    target.mRecycleView = null;
    target.mTvViewHolderLabTitle = null;
    target.mTvFeedsStyleLabContent = null;
  }
}
