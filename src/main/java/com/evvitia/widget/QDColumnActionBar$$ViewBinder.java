/*
 * Looks up the five views that QDColumnActionBar needs by their layout ids, casts each to its
 * field type and stores it on the target. It also makes a click on the share view call
 * target.share(). unbind nulls the five fields but does not remove the click listener from the
 * share view.
 */
package com.evvitia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class QDColumnActionBar$$ViewBinder<T extends QDColumnActionBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivColumnActionBarSubscriable, "field 'mSubscribeView'");
    target.mSubscribeView = finder.castView(view, R.id.ivColumnActionBarSubscriable, "field 'mSubscribeView'");
    // The description names both a field and a method because this one view fills the ivShare
    // field and also triggers share().
    view = finder.findRequiredView(source, R.id.ivColumnActionBarShare, "field 'ivShare' and method 'share'");
    target.ivShare = finder.castView(view, R.id.ivColumnActionBarShare, "field 'ivShare'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a burst of taps calls share() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.sdvColumnActionBarLogo, "field 'mColumnActionBarLogo'");
    target.mColumnActionBarLogo = finder.castView(view, R.id.sdvColumnActionBarLogo, "field 'mColumnActionBarLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnActionBarTitle, "field 'mTvColumnTitle'");
    target.mTvColumnTitle = finder.castView(view, R.id.tvColumnActionBarTitle, "field 'mTvColumnTitle'");
    view = finder.findRequiredView(source, R.id.llColumnActionBar, "field 'mLlColumnActionBar'");
    target.mLlColumnActionBar = finder.castView(view, R.id.llColumnActionBar, "field 'mLlColumnActionBar'");
  }

  @Override
  public void unbind(T target) {
    target.mSubscribeView = null;
    target.ivShare = null;
    target.mColumnActionBarLogo = null;
    target.mTvColumnTitle = null;
    target.mLlColumnActionBar = null;
  }
}
