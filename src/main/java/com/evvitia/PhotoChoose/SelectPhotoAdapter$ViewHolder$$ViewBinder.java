/*
 * Puts the thumbnail and the selection button of one photo cell into a
 * SelectPhotoAdapter.ViewHolder by id, throwing at bind time if either is missing, and nulls both
 * on unbind.
 */
package com.evvitia.PhotoChoose;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class SelectPhotoAdapter$ViewHolder$$ViewBinder<T extends SelectPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.img_item_image, "field 'photoImg'");
    target.photoImg = finder.castView(view, R.id.img_item_image, "field 'photoImg'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'photoSelectBtn'");
    target.photoSelectBtn = finder.castView(view, R.id.btn_select, "field 'photoSelectBtn'");
  }

  @Override public void unbind(T target) {
    target.photoImg = null;
    target.photoSelectBtn = null;
  }
}
