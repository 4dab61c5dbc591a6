/*
 * Finds the list view by its layout id in the given source, casts it and stores it in the target
 * dialog's listView field. unbind sets that field back to null.
 */
package com.evvitia.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDBottomSheetDialog$$ViewBinder<T extends QDBottomSheetDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_bottom_sheet_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.dialog_bottom_sheet_list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
