/*
 * Wires the five child views of an AuthorColumnView to its fields. bind looks each one up by
 * layout id in the given source and casts it to the field's type. unbind clears the same fields so
 * the card no longer holds those views. The id-to-field pairs here must match the @Bind
 * annotations in AuthorColumnView.
 */
package com.evvitia.ui.author;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.SubscribeView;

public class AuthorColumnView$$ViewBinder<T extends com.evvitia.ui.author.AuthorColumnView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source. A
   * layout without any of these ids therefore breaks binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_all_column, "field 'mColumnImg'");
    target.mColumnImg = finder.castView(view, R.id.iv_all_column, "field 'mColumnImg'");
    view = finder.findRequiredView(source, R.id.tv_column_title, "field 'mColumnTitle'");
    target.mColumnTitle = finder.castView(view, R.id.tv_column_title, "field 'mColumnTitle'");
    view = finder.findRequiredView(source, R.id.tv_column_sub_count, "field 'mColumnSubContent'");
    target.mColumnSubContent = finder.castView(view, R.id.tv_column_sub_count, "field 'mColumnSubContent'");
    view = finder.findRequiredView(source, R.id.iv_sub_all_column, "field 'mColumnSubscribe'");
    target.mColumnSubscribe = finder.castView(view, R.id.iv_sub_all_column, "field 'mColumnSubscribe'");
    view = finder.findRequiredView(source, R.id.ll_all_column, "field 'mColumnLayout'");
    target.mColumnLayout = finder.castView(view, R.id.ll_all_column, "field 'mColumnLayout'");
  }

  /**
   * Resets exactly the fields set in bind, so any newly bound field needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mColumnImg = null;
    target.mColumnTitle = null;
    target.mColumnSubContent = null;
    target.mColumnSubscribe = null;
    target.mColumnLayout = null;
  }
}
