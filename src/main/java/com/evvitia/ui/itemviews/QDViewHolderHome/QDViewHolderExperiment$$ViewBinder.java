/*
 * Wires the views of a QDViewHolderExperiment to that holder. bind looks up each view by resource
 * id in the source, casts it to the type of its field and stores it in the holder. It then makes
 * the column title and the column bar both call experimentLists when clicked. unbind sets the ten
 * view fields back to null. The holder's constructor calls ButterKnife.bind, which is what runs
 * bind, so every field is set before the constructor's next line runs.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class QDViewHolderExperiment$$ViewBinder<T extends QDViewHolderExperiment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is not in
   * the item layout. That makes a layout that lacks one of these ids fail as soon as the holder is
   * created, not at a later click or buildDatas call.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderExperimentLogo, "field 'mSdvFeedsViewHolderExperimentLogo'");
    // castView casts to the declared type of the field, so each view in the layout must really be
    // that type. For example, qdActionBar must be a QDColumnActionBar.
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
    // This id and llColumnActionBar have no field in the holder. They are looked up only so that a
    // click listener can be attached to them.
    view = finder.findRequiredView(source, R.id.tvColumnActionBarTitle, "method 'experimentLists'");
    // The debouncing listener drops a click that comes right after another one. A double tap
    // therefore opens the column list once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experimentLists();
      }
    });
    view = finder.findRequiredView(source, R.id.llColumnActionBar, "method 'experimentLists'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experimentLists();
      }
    });
  }

  /**
   * Only the fields are cleared here. The two click listeners set in bind stay on their views.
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
