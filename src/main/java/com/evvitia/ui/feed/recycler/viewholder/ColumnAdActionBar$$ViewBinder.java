/*
 * Binds the four views of a ColumnAdActionBar by id into its fields and wires the share image to
 * the bar's share method; unbind clears the fields. A missing view makes findRequiredView fail
 * with the given description text.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class ColumnAdActionBar$$ViewBinder<T extends com.evvitia.ui.feed.recycler.viewholder.ColumnAdActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_action_bar_share, "field 'mShareImg' and method 'share'");
    target.mShareImg = finder.castView(view, R.id.img_action_bar_share, "field 'mShareImg'");
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap opens the share dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.img_action_bar_logo, "field 'mLogoImg'");
    target.mLogoImg = finder.castView(view, R.id.img_action_bar_logo, "field 'mLogoImg'");
    view = finder.findRequiredView(source, R.id.txt_action_bar_name, "field 'mNameTxt'");
    target.mNameTxt = finder.castView(view, R.id.txt_action_bar_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.layout_topic_action_bar, "field 'mLlColumnActionBar'");
    target.mLlColumnActionBar = finder.castView(view, R.id.layout_topic_action_bar, "field 'mLlColumnActionBar'");
  }

  /**
   * Clears only the field references; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mShareImg = null;
    target.mLogoImg = null;
    target.mNameTxt = null;
    target.mLlColumnActionBar = null;
  }
}
