/*
 * Wires the ten view fields of ExperimentVH to the views found by id and attaches click handling
 * for the column header. Each field lookup is required and cast to the field's type, so a missing
 * id fails at bind time and names the field. Two more views, the action-bar title and the
 * action-bar container, get listeners that both call experimentLists on the target. unbind nulls
 * the ten fields but leaves the click listeners on their views.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class ExperimentVH$$ViewBinder<T extends ExperimentVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error raised when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderExperimentLogo, "field 'mSdvFeedsViewHolderExperimentLogo'");
    target.mSdvFeedsViewHolderExperimentLogo = finder.castView(view, R.id.sdvFeedsViewHolderExperimentLogo, "field 'mSdvFeedsViewHolderExperimentLogo'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderexperimentStatus, "field 'mSdvFeedsViewHolderexperimentStatus'");
    target.mSdvFeedsViewHolderexperimentStatus = finder.castView(view, R.id.sdvFeedsViewHolderexperimentStatus, "field 'mSdvFeedsViewHolderexperimentStatus'");
    view = finder.findRequiredView(source, R.id.tvViewHolderExperimentTitle, "field 'mTvViewHolderExperimentTitle'");
    target.mTvViewHolderExperimentTitle = finder.castView(view, R.id.tvViewHolderExperimentTitle, "field 'mTvViewHolderExperimentTitle'");
    view = finder.findRequiredView(source, R.id.tvFeedsStyleExperimentContent, "field 'mTvFeedsStyleExperimentContent'");
    target.mTvFeedsStyleExperimentContent = finder.castView(view, R.id.tvFeedsStyleExperimentContent, "field 'mTvFeedsStyleExperimentContent'");
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionBar'");
    target.mQDColumnActionBar = finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionBar'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.rlExperiment, "field 'rlExperiment'");
    target.rlExperiment = finder.castView(view, R.id.rlExperiment, "field 'rlExperiment'");
    // The title is looked up only to attach a listener, so no field keeps it; the description
    // names the method it triggers.
    view = finder.findRequiredView(source, R.id.tvColumnActionBarTitle, "method 'experimentLists'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // released, so a quick double tap does not start the list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.experimentLists();
      }
    });
    // The whole action-bar container routes to the same method, so taps outside the title also
    // open the column list.
    view = finder.findRequiredView(source, R.id.llColumnActionBar, "method 'experimentLists'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.experimentLists();
      }
    });
  }

  /**
   * Only the fields are cleared; the two listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mSdvFeedsViewHolderExperimentLogo = null;
    target.mSdvFeedsViewHolderexperimentStatus = null;
    target.mTvViewHolderExperimentTitle = null;
    target.mTvFeedsStyleExperimentContent = null;
    target.mQDColumnActionBar = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.mTvViewHolderActionCategory = null;
    target.rlExperiment = null;
  }
}
