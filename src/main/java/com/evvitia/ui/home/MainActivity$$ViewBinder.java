/*
 * Connects MainActivity's views through ButterKnife. bind looks up the menu button and the
 * message-count label in the given source and stores them in the target's fields. It also sets a
 * debounced click on the button that calls showSidebarMenu and a long click that returns
 * showDeveloperActivity's result. unbind nulls both fields.
 */
package com.evvitia.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.evvitia.ui.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the members
    // for that failure message; the same view then receives both listeners.
    view = (View) finder.findRequiredView(source, R.id.ivMainSlideMenu, "field 'ivMainSlideMenu', method 'showSidebarMenu', and method 'showDeveloperActivity'");
    target.ivMainSlideMenu = (FloatingActionButton) finder.castView(view, R.id.ivMainSlideMenu, "field 'ivMainSlideMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSidebarMenu();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The target's boolean is passed through unchanged, so a false result leaves the long
        // press unconsumed.
        return target.showDeveloperActivity();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvMainMessageCount, "field 'mTvMainMessageCount'");
    target.mTvMainMessageCount = (TextView) finder.castView(view, R.id.tvMainMessageCount, "field 'mTvMainMessageCount'");
  }

  @Override
  public void unbind(T target) {
    target.ivMainSlideMenu = null;
    target.mTvMainMessageCount = null;
  }
}
