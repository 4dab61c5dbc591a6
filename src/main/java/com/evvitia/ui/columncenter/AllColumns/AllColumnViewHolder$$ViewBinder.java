/*
 * Connects the six view fields of an AllColumnViewHolder to the views with matching resource ids
 * inside the given source, and clears them again. bind looks up each id with findRequiredView,
 * then castView converts the result to the field's declared type before it is stored on the
 * target. unbind nulls exactly the fields that bind set, so the holder no longer keeps references
 * to its views.
 */
package com.evvitia.ui.columncenter.AllColumns;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class AllColumnViewHolder$$ViewBinder<T extends com.evvitia.ui.columncenter.AllColumns.AllColumnViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a failed lookup or cast can report which
    // field it was for.
    view = finder.findRequiredView(source, R.id.iv_all_column, "field 'iv_all_column'");
    target.iv_all_column = finder.castView(view, R.id.iv_all_column, "field 'iv_all_column'");
    view = finder.findRequiredView(source, R.id.tv_column_title, "field 'tv_column_title'");
    target.tv_column_title = finder.castView(view, R.id.tv_column_title, "field 'tv_column_title'");
    view = finder.findRequiredView(source, R.id.tv_column_des, "field 'tv_column_des'");
    target.tv_column_des = finder.castView(view, R.id.tv_column_des, "field 'tv_column_des'");
    view = finder.findRequiredView(source, R.id.tv_column_sub_count, "field 'tv_column_sub_count'");
    target.tv_column_sub_count = finder.castView(view, R.id.tv_column_sub_count, "field 'tv_column_sub_count'");
    view = finder.findRequiredView(source, R.id.iv_sub_all_column, "field 'iv_sub_all_column'");
    target.iv_sub_all_column = finder.castView(view, R.id.iv_sub_all_column, "field 'iv_sub_all_column'");
    // The field is mLl_all_column while the id is ll_all_column, so the description uses the field
    // name rather than the id name.
    view = finder.findRequiredView(source, R.id.ll_all_column, "field 'mLl_all_column'");
    target.mLl_all_column = finder.castView(view, R.id.ll_all_column, "field 'mLl_all_column'");
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind: a field set there but not cleared here would keep its view
    // reachable through the holder.
    target.iv_all_column = null;
    target.tv_column_title = null;
    target.tv_column_des = null;
    target.tv_column_sub_count = null;
    target.iv_sub_all_column = null;
    target.mLl_all_column = null;
  }
}
