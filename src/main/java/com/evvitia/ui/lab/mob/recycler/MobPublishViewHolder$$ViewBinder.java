/*
 * Finds the userIcon and UserName views in the source, casts them into the target's two fields,
 * and clears both in unbind.
 */
package com.evvitia.ui.lab.mob.recycler;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MobPublishViewHolder$$ViewBinder<T extends com.evvitia.ui.lab.mob.recycler.MobPublishViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, with the quoted field name in its report.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userIcon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.userIcon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.UserName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.UserName, "field 'mUserName'");
  }

  @Override public void unbind(T target) {
    target.mUserIcon = null;
    target.mUserName = null;
  }
}
