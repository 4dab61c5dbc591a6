/*
 * Wires the five view fields of ExperimentSeriesVH to the views found by id in the source, casting
 * each one to its field's type. Each lookup is required, so a layout missing any of these ids
 * fails at bind time with the field name in the message. unbind nulls all five fields, so the
 * holder no longer holds the views.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ExperimentSeriesVH$$ViewBinder<T extends ExperimentSeriesVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderExperimentSeriesLogo, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.sdvFeedsViewHolderExperimentSeriesLogo, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderexperimentSeriesStatus, "field 'icon'");
    target.icon = finder.castView(view, R.id.sdvFeedsViewHolderexperimentSeriesStatus, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tvFeedsStyleExperimentSeriesTitle, "field 'title'");
    target.title = finder.castView(view, R.id.tvFeedsStyleExperimentSeriesTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvFeedsStyleExperimentSeriesContent, "field 'content'");
    target.content = finder.castView(view, R.id.tvFeedsStyleExperimentSeriesContent, "field 'content'");
    view = finder.findRequiredView(source, R.id.rlExperimentSeries, "field 'rlExperimentSeries'");
    target.rlExperimentSeries = finder.castView(view, R.id.rlExperimentSeries, "field 'rlExperimentSeries'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mBg = null;
    target.icon = null;
    target.title = null;
    target.content = null;
    target.rlExperimentSeries = null;
  }
}
