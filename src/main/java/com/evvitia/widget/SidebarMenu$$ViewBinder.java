/*
 * Wires a SidebarMenu to the views of its layout: bind looks up each view by resource id, stores
 * eleven of them in the menu's fields and attaches click listeners that forward to twelve of the
 * menu's handler methods. The Finder decides how ids are resolved against source, so the same
 * binder works for whatever container the menu was inflated into. bind must run before the menu
 * touches any of these fields, and unbind clears the fields again once the views should no longer
 * be held.
 */
package com.evvitia.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

/**
 * The type bound T lets bind write directly into the menu's fields and call its handlers, so those
 * members cannot be private.
 */
public class SidebarMenu$$ViewBinder<T extends com.evvitia.widget.SidebarMenu> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a missing id makes bind fail there; the third
   * argument is only the description used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStubSidebarMenuSecondary, "field 'mViewStubSidebarMenuSecondary'");
    target.mViewStubSidebarMenuSecondary = finder.castView(view, R.id.viewStubSidebarMenuSecondary, "field 'mViewStubSidebarMenuSecondary'");
    view = finder.findRequiredView(source, R.id.svSidebarMenuCategoryList, "field 'mSvSidebarMenuCategoryList'");
    target.mSvSidebarMenuCategoryList = finder.castView(view, R.id.svSidebarMenuCategoryList, "field 'mSvSidebarMenuCategoryList'");
    // The description names both the field and the handler because this one view serves both; the
    // message passed to castView names only the field, since only the cast can fail there.
    view = finder.findRequiredView(source, R.id.ivSidebarMenuAction, "field 'mIvSidebarMenuAction' and method 'toggleActionBtn'");
    target.mIvSidebarMenuAction = finder.castView(view, R.id.ivSidebarMenuAction, "field 'mIvSidebarMenuAction'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so toggleActionBtn is not run twice by a double tap; the view parameter is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleActionBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuSearch, "field 'mTvSidebarMenuSearch' and method 'search'");
    target.mTvSidebarMenuSearch = finder.castView(view, R.id.tvSidebarMenuSearch, "field 'mTvSidebarMenuSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuNightMode, "field 'tvSidebarMenuNightMode' and method 'nightMode'");
    target.tvSidebarMenuNightMode = finder.castView(view, R.id.tvSidebarMenuNightMode, "field 'tvSidebarMenuNightMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nightMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuOffline, "field 'mTvSidebarMenuOffline' and method 'offLine'");
    target.mTvSidebarMenuOffline = finder.castView(view, R.id.tvSidebarMenuOffline, "field 'mTvSidebarMenuOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.offLine();
      }
    });
    // The next five views are stored without click listeners, so they are only read or changed
    // from the menu's own code.
    view = finder.findRequiredView(source, R.id.textViewSidebarItemTip, "field 'myMessageUnreadCount'");
    target.myMessageUnreadCount = finder.castView(view, R.id.textViewSidebarItemTip, "field 'myMessageUnreadCount'");
    view = finder.findRequiredView(source, R.id.tvSidebarFeedbackCount, "field 'mFeedBackCount'");
    target.mFeedBackCount = finder.castView(view, R.id.tvSidebarFeedbackCount, "field 'mFeedBackCount'");
    view = finder.findRequiredView(source, R.id.llSidebarMenuAction, "field 'mllSidebarMenuAction'");
    target.mllSidebarMenuAction = finder.castView(view, R.id.llSidebarMenuAction, "field 'mllSidebarMenuAction'");
    // The mask is assigned without castView, so its field holds the plain View and no cast error
    // is possible for it.
    view = finder.findRequiredView(source, R.id.dialog_mask, "field 'mIvMask'");
    target.mIvMask = view;
    view = finder.findRequiredView(source, R.id.icon_category_arrow, "field 'mCategoryArrow'");
    target.mCategoryArrow = finder.castView(view, R.id.icon_category_arrow, "field 'mCategoryArrow'");
    // From here on the eight views only get click listeners and no field, so the menu keeps no
    // reference to them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvSidebarMenuSetting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuRecommand, "method 'personCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.personCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about_me, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_category, "method 'categoryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.categoryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_column, "method 'columnCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.columnCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_message, "method 'myMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_person_center, "method 'pcenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pcenter();
      }
    });
  }

  /**
   * Sets to null exactly the eleven fields that bind assigned; the listeners attached in bind stay
   * on their views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.mViewStubSidebarMenuSecondary = null;
    target.mSvSidebarMenuCategoryList = null;
    target.mIvSidebarMenuAction = null;
    target.mTvSidebarMenuSearch = null;
    target.tvSidebarMenuNightMode = null;
    target.mTvSidebarMenuOffline = null;
    target.myMessageUnreadCount = null;
    target.mFeedBackCount = null;
    target.mllSidebarMenuAction = null;
    target.mIvMask = null;
    target.mCategoryArrow = null;
  }
}
