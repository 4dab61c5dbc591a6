/*
 * Connects the sidebar dialog's layout to its fields and click handlers. bind looks up each view
 * by id in the given source through the Finder, stores it in the matching field of the target and,
 * for the clickable views, attaches a debouncing listener that calls the target's handler method.
 * unbind clears the same fields. Every lookup is required, so bind can run only after the target's
 * content view holds all these ids; SidebarMenu triggers it through ButterKnife.bind in its
 * constructor, right after setContentView.
 */
package com.evvitia.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

/**
 * Generic over T, so one binder serves SidebarMenu and any subclass of it. It writes the target's
 * package-private fields and calls its public handler methods directly.
 */
public class SidebarMenu$$ViewBinder<T extends com.evvitia.ui.views.SidebarMenu> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in field declaration order. findRequiredView throws when an id is absent, and
   * it uses the description string to name the field and method in the message, so a missing view
   * stops binding with the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSidebarMenuNewsCategory, "field 'mTvSidebarMenuNewsCategory' and method 'displaySecondaryMenu'");
    target.mTvSidebarMenuNewsCategory = finder.castView(view, R.id.tvSidebarMenuNewsCategory, "field 'mTvSidebarMenuNewsCategory'");
    // The view that was just cast into the field also gets the listener. The debouncing base class
    // drops a click that arrives before its shared re-enable has run, so a fast double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.displaySecondaryMenu();
      }
    });
    // Only the stub itself is stored here; displaySecondaryMenu inflates it later.
    view = finder.findRequiredView(source, R.id.viewStubSidebarMenuSecondary, "field 'mViewStubSidebarMenuSecondary'");
    target.mViewStubSidebarMenuSecondary = finder.castView(view, R.id.viewStubSidebarMenuSecondary, "field 'mViewStubSidebarMenuSecondary'");
    view = finder.findRequiredView(source, R.id.tvSidebarMenuAboutMe, "field 'mTvSidebarMenuAboutMe' and method 'about'");
    target.mTvSidebarMenuAboutMe = finder.castView(view, R.id.tvSidebarMenuAboutMe, "field 'mTvSidebarMenuAboutMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    // Views without a handler get only a field assignment.
    view = finder.findRequiredView(source, R.id.svSidebarMenuCategoryList, "field 'mSvSidebarMenuCategoryList'");
    target.mSvSidebarMenuCategoryList = finder.castView(view, R.id.svSidebarMenuCategoryList, "field 'mSvSidebarMenuCategoryList'");
    view = finder.findRequiredView(source, R.id.ivSidebarMenuAction, "field 'mIvSidebarMenuAction' and method 'toggleActionBtn'");
    target.mIvSidebarMenuAction = finder.castView(view, R.id.ivSidebarMenuAction, "field 'mIvSidebarMenuAction'");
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
    view = finder.findRequiredView(source, R.id.tvSidebarMenuSetting, "field 'mTvSidebarMenuSetting' and method 'setting'");
    target.mTvSidebarMenuSetting = finder.castView(view, R.id.tvSidebarMenuSetting, "field 'mTvSidebarMenuSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
    // This field has no m prefix, unlike the others, so the description string and unbind use that
    // exact name.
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
    view = finder.findRequiredView(source, R.id.tvSidebarMenuRecommand, "field 'mTvSidebarMenuRecommand' and method 'personCenter'");
    target.mTvSidebarMenuRecommand = finder.castView(view, R.id.tvSidebarMenuRecommand, "field 'mTvSidebarMenuRecommand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.personCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuColumnCenter, "field 'mTvSidebarMenuColumnCenter' and method 'columnCenter'");
    target.mTvSidebarMenuColumnCenter = finder.castView(view, R.id.tvSidebarMenuColumnCenter, "field 'mTvSidebarMenuColumnCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.columnCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuCuriosity, "field 'mTvSidebarMenuCuriosity' and method 'curiosity'");
    target.mTvSidebarMenuCuriosity = finder.castView(view, R.id.tvSidebarMenuCuriosity, "field 'mTvSidebarMenuCuriosity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.curiosity();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuMyMessage, "field 'mTvSidebarMenuMyMessage' and method 'myMessage'");
    target.mTvSidebarMenuMyMessage = finder.castView(view, R.id.tvSidebarMenuMyMessage, "field 'mTvSidebarMenuMyMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSidebarMenuPersonalCenter, "field 'mTvSidebarMenuPersonalCenter' and method 'pcenter'");
    target.mTvSidebarMenuPersonalCenter = finder.castView(view, R.id.tvSidebarMenuPersonalCenter, "field 'mTvSidebarMenuPersonalCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pcenter();
      }
    });
    // No cast is needed because the mask field is a plain View. It has no click handler.
    view = finder.findRequiredView(source, R.id.dialog_mask, "field 'mIvMask'");
    target.mIvMask = view;
  }

  /**
   * Nulls every field assigned in bind. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvSidebarMenuNewsCategory = null;
    target.mViewStubSidebarMenuSecondary = null;
    target.mTvSidebarMenuAboutMe = null;
    target.mSvSidebarMenuCategoryList = null;
    target.mIvSidebarMenuAction = null;
    target.mTvSidebarMenuSearch = null;
    target.mTvSidebarMenuSetting = null;
    target.tvSidebarMenuNightMode = null;
    target.mTvSidebarMenuOffline = null;
    target.mTvSidebarMenuRecommand = null;
    target.mTvSidebarMenuColumnCenter = null;
    target.mTvSidebarMenuCuriosity = null;
    target.mTvSidebarMenuMyMessage = null;
    target.mTvSidebarMenuPersonalCenter = null;
    target.mIvMask = null;
  }
}
