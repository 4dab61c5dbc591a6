/*
 * Butter Knife binder that fills TitleBar's five view fields from their layout ids and clears them
 * again. bind runs when TitleBar calls ButterKnife.bind. Each view is looked up as required and
 * cast to its field's type. The quoted field names appear only in the error raised when a view is
 * missing or of the wrong type.
 */
package com.evvitia.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class TitleBar$$ViewBinder<T extends TitleBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flTitleBarLeft, "field 'mFlTitleBarLeft'");
    target.mFlTitleBarLeft = finder.castView(view, R.id.flTitleBarLeft, "field 'mFlTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.tvTitleBarLeft, "field 'mTvTitleBarLeft'");
    target.mTvTitleBarLeft = finder.castView(view, R.id.tvTitleBarLeft, "field 'mTvTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.tvTitleBarRight, "field 'mTvTitleBarRight'");
    target.mTvTitleBarRight = finder.castView(view, R.id.tvTitleBarRight, "field 'mTvTitleBarRight'");
    view = finder.findRequiredView(source, R.id.flTitleBarRight, "field 'mFlTitleBarRight'");
    target.mFlTitleBarRight = finder.castView(view, R.id.flTitleBarRight, "field 'mFlTitleBarRight'");
    view = finder.findRequiredView(source, R.id.tvTitleBarContent, "field 'mTvTitleBarContent'");
    target.mTvTitleBarContent = finder.castView(view, R.id.tvTitleBarContent, "field 'mTvTitleBarContent'");
  }

  /**
   * Afterwards the TitleBar holds no views, so its getters return null.
   */
  @Override public void unbind(T target) {
    target.mFlTitleBarLeft = null;
    target.mTvTitleBarLeft = null;
    target.mTvTitleBarRight = null;
    target.mFlTitleBarRight = null;
    target.mTvTitleBarContent = null;
  }
}
