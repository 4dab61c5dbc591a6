/*
 * Connects the personal radar holder's six view fields to the views with matching ids, and later
 * clears them. bind looks up each id in the source through the ButterKnife Finder, casts the view
 * to the field's type and assigns it. unbind sets the same six fields back to null, so the holder
 * drops its view references.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderPersonalCenter$$ViewBinder<T extends QDViewHolderPersonalCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // source, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.sdvFeedsPersonalCenterHeaderView, "field 'mSdvFeedsPersonalCenterHeaderView'");
    target.mSdvFeedsPersonalCenterHeaderView = finder.castView(view, R.id.sdvFeedsPersonalCenterHeaderView, "field 'mSdvFeedsPersonalCenterHeaderView'");
    view = finder.findRequiredView(source, R.id.spiderWebChart, "field 'mSpiderWebChart'");
    target.mSpiderWebChart = finder.castView(view, R.id.spiderWebChart, "field 'mSpiderWebChart'");
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
    view = finder.findRequiredView(source, R.id.tvFeedsStylePersonalCenterTitle, "field 'mTvFeedsStylePersonalCenterTitle'");
    target.mTvFeedsStylePersonalCenterTitle = finder.castView(view, R.id.tvFeedsStylePersonalCenterTitle, "field 'mTvFeedsStylePersonalCenterTitle'");
    view = finder.findRequiredView(source, R.id.tvFeedsStylePersonalCenterDescription, "field 'mTvFeedsStylePersonalCenterDescription'");
    target.mTvFeedsStylePersonalCenterDescription = finder.castView(view, R.id.tvFeedsStylePersonalCenterDescription, "field 'mTvFeedsStylePersonalCenterDescription'");
    view = finder.findRequiredView(source, R.id.llPersonCenter, "field 'llPersonCenter'");
    target.llPersonCenter = finder.castView(view, R.id.llPersonCenter, "field 'llPersonCenter'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared here; listeners and adapters that other code set on
    // these views are not touched.
    target.mSdvFeedsPersonalCenterHeaderView = null;
    target.mSpiderWebChart = null;
    target.mQRefreshView = null;
    target.mTvFeedsStylePersonalCenterTitle = null;
    target.mTvFeedsStylePersonalCenterDescription = null;
    target.llPersonCenter = null;
  }
}
