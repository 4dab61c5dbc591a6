/*
 * Binds the list_dir ListView into the popup's mDirListView and nulls that field on unbind. A
 * missing list_dir view makes findRequiredView fail.
 */
package com.evvitia.widget.photochoose;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ImageDirListPopupWindow$$ViewBinder<T extends ImageDirListPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_dir, "field 'mDirListView'");
    target.mDirListView = finder.castView(view, R.id.list_dir, "field 'mDirListView'");
  }

  @Override public void unbind(T target) {
    target.mDirListView = null;
  }
}
