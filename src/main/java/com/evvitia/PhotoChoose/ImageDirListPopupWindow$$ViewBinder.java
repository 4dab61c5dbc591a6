/*
 * Assigns the popup's folder list view from the content view by id, throwing at bind time if
 * list_dir is absent, and clears the field on unbind.
 */
package com.evvitia.PhotoChoose;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class ImageDirListPopupWindow$$ViewBinder<T extends ImageDirListPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.list_dir, "field 'mDirListView'");
    target.mDirListView = finder.castView(view, R.id.list_dir, "field 'mDirListView'");
  }

  @Override public void unbind(T target) {
    target.mDirListView = null;
  }
}
