/*
 * Wires the action bar's go icon, logo, name text and container layout to the bar's fields by view
 * id, and clears them on unbind.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class TopicActionBar$$ViewBinder<T extends TopicActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type fails at bind time with an error naming the field,
    // rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.img_action_bar_go, "field 'mGoImg'");
    target.mGoImg = (ImageView) finder.castView(view, R.id.img_action_bar_go, "field 'mGoImg'");
    view = finder.findRequiredView(source, R.id.img_action_bar_logo, "field 'mLogoImg'");
    target.mLogoImg = (ImageView) finder.castView(view, R.id.img_action_bar_logo, "field 'mLogoImg'");
    view = finder.findRequiredView(source, R.id.txt_action_bar_name, "field 'mNameTxt'");
    target.mNameTxt = (TextView) finder.castView(view, R.id.txt_action_bar_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.layout_topic_action_bar, "field 'mLlColumnActionBar'");
    target.mLlColumnActionBar = (RelativeLayout) finder.castView(view, R.id.layout_topic_action_bar, "field 'mLlColumnActionBar'");
  }

  /**
   * After unbind the four fields are null, so buildActionBarStyle must not run on an unbound bar.
   */
  @Override public void unbind(T target) {
    target.mGoImg = null;
    target.mLogoImg = null;
    target.mNameTxt = null;
    target.mLlColumnActionBar = null;
  }
}
