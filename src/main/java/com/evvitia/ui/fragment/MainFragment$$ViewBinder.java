/*
 * Butter Knife binder for MainFragment. bind finds each of six views in source by id and assigns
 * it, cast to its field's type, to the matching target field; unbind sets the same six fields to
 * null. findRequiredView throws, naming the field, when an id is missing, and castView throws on a
 * wrong view type, so the layout must contain all six views.
 */
package com.evvitia.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.PagerSlidingTabStrip;
import com.evvitia.views.HomeAdView;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that MainFragment.setupViews passes to ButterKnife.bind; the one local
   * view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field 'mAppBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'");
    target.mTabStrip = (PagerSlidingTabStrip) finder.castView(view, R.id.tab_strip, "field 'mTabStrip'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.img_news, "field 'mNewImg'");
    target.mNewImg = (ImageView) finder.castView(view, R.id.img_news, "field 'mNewImg'");
    view = (View) finder.findRequiredView(source, R.id.img_labs, "field 'mLabsImg'");
    target.mLabsImg = (ImageView) finder.castView(view, R.id.img_labs, "field 'mLabsImg'");
    view = (View) finder.findRequiredView(source, R.id.layout_ad, "field 'mAdView'");
    target.mAdView = (HomeAdView) finder.castView(view, R.id.layout_ad, "field 'mAdView'");
  }

  /**
   * Clearing the fields drops the fragment's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.mAppBarLayout = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mNewImg = null;
    target.mLabsImg = null;
    target.mAdView = null;
  }
}
