/*
 * Generated ButterKnife binder that assigns ColumnCenterActivity's title bar, view pager and tab
 * strip fields from views found in the source, and clears them on unbind.
 */
package com.evvitia.ui.columncenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.views.PagerSlidingTabStrip;

public class ColumnCenterActivity$$ViewBinder<T extends ColumnCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, naming the quoted field; castView then casts
   * each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.vp_columnCenter, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_columnCenter, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
  }

  /**
   * Nulls the fields so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
  }
}
