/*
 * Binds the photo ImageView and the select ImageButton of a grid item into
 * SelectPhotoAdapter.ViewHolder, with castView giving each the field's type. findRequiredView
 * fails if either id is missing. Both fields are nulled on unbind.
 */
package com.evvitia.widget.photochoose;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SelectPhotoAdapter$ViewHolder$$ViewBinder<T extends SelectPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_item_image, "field 'photoImg'");
    target.photoImg = finder.castView(view, R.id.img_item_image, "field 'photoImg'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'photoSelectBtn'");
    target.photoSelectBtn = finder.castView(view, R.id.btn_select, "field 'photoSelectBtn'");
  }

  @Override public void unbind(T target) {
    target.photoImg = null;
    target.photoSelectBtn = null;
  }
}
