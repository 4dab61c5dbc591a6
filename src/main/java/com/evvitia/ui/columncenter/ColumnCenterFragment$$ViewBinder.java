/*
 * Binds ColumnCenterFragment's ViewPager and tab strip from vp_columnCenter and
 * pagerSlidingTabStrip when ButterKnife.bind runs in its setupViews. A missing id fails the
 * lookup, and unbind nulls both fields.
 */
package com.evvitia.ui.columncenter;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnCenterFragment$$ViewBinder<T extends com.evvitia.ui.columncenter.ColumnCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_columnCenter, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_columnCenter, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = finder.castView(view, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
    }

    @Override public void unbind(T target) {
        target.mViewPager = null;
        target.mPagerSlidingTabStrip = null;
    }
}
