/*
 * Binds the views of a QDColumnActionBar to its annotated fields and clears them again. bind looks
 * up each id in the source with findRequiredView, which fails at bind time if an id is missing,
 * then casts the view to the field's type and stores it on the target. The share icon also gets a
 * click listener that calls the target's share method. unbind nulls the same six fields.
 */
package com.evvitia.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class QDColumnActionBar$$ViewBinder<T extends com.evvitia.ui.views.QDColumnActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivColumnActionBarSubscriable, "field 'mSubscribeView'");
    target.mSubscribeView = finder.castView(view, R.id.ivColumnActionBarSubscriable, "field 'mSubscribeView'");
    view = finder.findRequiredView(source, R.id.ivColumnActionBarShare, "field 'ivShare' and method 'share'");
    target.ivShare = finder.castView(view, R.id.ivColumnActionBarShare, "field 'ivShare'");
    // The listener goes on the same view just stored in ivShare, so a tap on the icon runs
    // target.share(). ButterKnife's debouncing listener ignores taps that come in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.sdvColumnActionBarLogo, "field 'mColumnActionBarLogo'");
    target.mColumnActionBarLogo = finder.castView(view, R.id.sdvColumnActionBarLogo, "field 'mColumnActionBarLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnActionBarTitle, "field 'mTvColumnTitle'");
    target.mTvColumnTitle = finder.castView(view, R.id.tvColumnActionBarTitle, "field 'mTvColumnTitle'");
    view = finder.findRequiredView(source, R.id.llColumnActionBar, "field 'mLlColumnActionBar'");
    target.mLlColumnActionBar = finder.castView(view, R.id.llColumnActionBar, "field 'mLlColumnActionBar'");
    view = finder.findRequiredView(source, R.id.dividerColumnAction, "field 'mDividerColumnAction'");
    // The divider field is a plain View, so it is stored without a cast.
    target.mDividerColumnAction = view;
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the share view itself.
   */
  @Override public void unbind(T target) {
    target.mSubscribeView = null;
    target.ivShare = null;
    target.mColumnActionBarLogo = null;
    target.mTvColumnTitle = null;
    target.mLlColumnActionBar = null;
    target.mDividerColumnAction = null;
  }
}
