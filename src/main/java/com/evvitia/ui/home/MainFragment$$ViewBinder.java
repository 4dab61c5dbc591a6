/*
 * Binds eight views from a layout source into the package-visible fields of a MainFragment and
 * later clears them. bind looks up each id with a required lookup on the finder, then casts the
 * result to the field's type. Each call passes a string naming the target field, which is used in
 * the failure message. unbind sets the same eight fields back to null.
 */
package com.evvitia.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.HomeAdView;
import com.evvitia.widget.PagerSlidingTabStrip;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, because each found view is used only to
        // feed the cast on the next line.
        View view;
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
        target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field 'mAppBarLayout'");
        view = finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'");
        target.mTabStrip = (PagerSlidingTabStrip) finder.castView(view, R.id.tab_strip, "field 'mTabStrip'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.img_news, "field 'mNewImg'");
        target.mNewImg = (ImageView) finder.castView(view, R.id.img_news, "field 'mNewImg'");
        view = finder.findRequiredView(source, R.id.img_labs, "field 'mLabsImg'");
        target.mLabsImg = (ImageView) finder.castView(view, R.id.img_labs, "field 'mLabsImg'");
        view = finder.findRequiredView(source, R.id.layout_ad, "field 'mAdView'");
        target.mAdView = (HomeAdView) finder.castView(view, R.id.layout_ad, "field 'mAdView'");
        view = finder.findRequiredView(source, R.id.layout_home, "field 'mHomeLayout'");
        target.mHomeLayout = (CoordinatorLayout) finder.castView(view, R.id.layout_home, "field 'mHomeLayout'");
        // The bound object is the ViewStub itself, not its layout; the fragment inflates it later,
        // only when it needs it.
        view = finder.findRequiredView(source, R.id.layout_pull_down, "field 'mPullDownView'");
        target.mPullDownView = (ViewStub) finder.castView(view, R.id.layout_pull_down, "field 'mPullDownView'");
    }

    @Override
    public void unbind(T target) {
        target.mAppBarLayout = null;
        target.mTabStrip = null;
        target.mViewPager = null;
        target.mNewImg = null;
        target.mLabsImg = null;
        target.mAdView = null;
        target.mHomeLayout = null;
        target.mPullDownView = null;
    }
}
