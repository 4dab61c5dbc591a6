/*
 * Looks up the header row's avatar view and name view by id in the inflated layout, casts each to
 * the holder field's type and assigns it, and sets both fields back to null on unbind.
 */
package com.evvitia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MobOptionAdapter$LabMobFirstOptionsViewHolder$$ViewBinder<T extends MobOptionAdapter.LabMobFirstOptionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup stops binding with an error that names the field if the id is absent, so
    // the layout must keep both ids.
    view = finder.findRequiredView(source, R.id.userIcon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.userIcon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.UserName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.UserName, "field 'mUserName'");
  }

  @Override
  public void unbind(T target) {
    target.mUserIcon = null;
    target.mUserName = null;
  }
}
