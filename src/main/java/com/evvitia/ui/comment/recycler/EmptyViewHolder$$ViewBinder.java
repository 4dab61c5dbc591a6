/*
 * Connects EmptyViewHolder's image and text fields to the ivEmpty and tvEmptyText views, and nulls
 * both fields on unbind. findRequiredView throws if either id is absent from the layout.
 */
package com.evvitia.ui.comment.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class EmptyViewHolder$$ViewBinder<T extends EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivEmpty = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivEmpty, "field 'ivEmpty'"), R.id.ivEmpty, "field 'ivEmpty'");
    target.tvEmptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEmptyText, "field 'tvEmptyText'"), R.id.tvEmptyText, "field 'tvEmptyText'");
  }

  @Override public void unbind(T target) {
    target.ivEmpty = null;
    target.tvEmptyText = null;
  }
}
