/*
 * Wires the views of a QDViewHolderExperimentSeries to that holder. bind finds five required views
 * by id, casts each one to the type of its field and stores it. unbind sets those five fields back
 * to null. No click handlers are added here. The holder attaches its own listener to
 * rlExperimentSeries once this has run.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderExperimentSeries$$ViewBinder<T extends QDViewHolderExperimentSeries> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field names do not match the ids. For example, the view with id
    // sdvFeedsViewHolderExperimentSeriesLogo is stored in mBg. A lookup that fails reports the
    // field name, not the id.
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

  @Override public void unbind(T target) {
    target.mBg = null;
    target.icon = null;
    target.title = null;
    target.content = null;
    target.rlExperimentSeries = null;
  }
}
