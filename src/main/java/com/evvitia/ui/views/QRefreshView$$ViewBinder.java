/*
 * On bind, finds the required view with id familiarRecyclerView under the source, casts it to
 * FamiliarRecyclerView and stores it in the target's mFamiliarRecyclerView field; unbind sets that
 * field back to null.
 */
package com.evvitia.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evvitia.ui.R;

public class QRefreshView$$ViewBinder<T extends QRefreshView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.familiarRecyclerView, "field 'mFamiliarRecyclerView'");
    target.mFamiliarRecyclerView = (FamiliarRecyclerView) finder.castView(view, R.id.familiarRecyclerView, "field 'mFamiliarRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mFamiliarRecyclerView = null;
  }
}
