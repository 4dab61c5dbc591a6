/*
 * Binds the views of a PersonalCenterVH item layout to its fields and wires their clicks, then
 * releases them on unbind. bind looks up each view by id in source through the finder, casts it to
 * the field's declared type, and for the header image, radar chart and title also attaches a
 * listener that calls onGotoPersonalCenter. The description string passed with each lookup is the
 * text the finder uses in its error when a required view is absent. unbind nulls the same six
 * fields, so the holder stops referencing the layout's views.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class PersonalCenterVH$$ViewBinder<T extends PersonalCenterVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so that the one found view both fills the field and receives the
    // click listener. The description names both the field and the method, because both depend on
    // this id.
    view = finder.findRequiredView(source, R.id.sdvFeedsPersonalCenterHeaderView, "field 'mSdvFeedsPersonalCenterHeaderView' and method 'onGotoPersonalCenter'");
    target.mSdvFeedsPersonalCenterHeaderView = finder.castView(view, R.id.sdvFeedsPersonalCenterHeaderView, "field 'mSdvFeedsPersonalCenterHeaderView'");
    // A debouncing listener drops rapid repeat taps, so one tap starts a single
    // onGotoPersonalCenter call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGotoPersonalCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.spiderWebChart, "field 'mSpiderWebChart' and method 'onGotoPersonalCenter'");
    target.mSpiderWebChart = finder.castView(view, R.id.spiderWebChart, "field 'mSpiderWebChart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGotoPersonalCenter();
      }
    });
    // The refresh view only fills a field and gets no click listener, so the lookup and the cast
    // are done in one expression.
    target.mQRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'"), R.id.qRefreshView, "field 'mQRefreshView'");
    view = finder.findRequiredView(source, R.id.tvFeedsStylePersonalCenterTitle, "field 'mTvFeedsStylePersonalCenterTitle' and method 'onGotoPersonalCenter'");
    target.mTvFeedsStylePersonalCenterTitle = finder.castView(view, R.id.tvFeedsStylePersonalCenterTitle, "field 'mTvFeedsStylePersonalCenterTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGotoPersonalCenter();
      }
    });
    target.mTvFeedsStylePersonalCenterDescription = finder.castView((View) finder.findRequiredView(source, R.id.tvFeedsStylePersonalCenterDescription, "field 'mTvFeedsStylePersonalCenterDescription'"), R.id.tvFeedsStylePersonalCenterDescription, "field 'mTvFeedsStylePersonalCenterDescription'");
    target.llPersonCenter = finder.castView((View) finder.findRequiredView(source, R.id.llPersonCenter, "field 'llPersonCenter'"), R.id.llPersonCenter, "field 'llPersonCenter'");
  }

  /**
   * Clears every field that bind set, so the views can be collected after the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.mSdvFeedsPersonalCenterHeaderView = null;
    target.mSpiderWebChart = null;
    target.mQRefreshView = null;
    target.mTvFeedsStylePersonalCenterTitle = null;
    target.mTvFeedsStylePersonalCenterDescription = null;
    target.llPersonCenter = null;
  }
}
