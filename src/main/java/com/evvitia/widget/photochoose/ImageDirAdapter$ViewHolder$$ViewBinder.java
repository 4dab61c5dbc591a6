/*
 * Binds the three views of a directory row into ImageDirAdapter.ViewHolder and clears them again
 * on unbind. For each id, bind looks up the view in the source view. findRequiredView fails when
 * that id is absent and puts the quoted field name in its message. castView then converts the
 * found view to the field's type.
 */
package com.evvitia.widget.photochoose;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ImageDirAdapter$ViewHolder$$ViewBinder<T extends ImageDirAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pic_dir, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.img_pic_dir, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.txt_item_name, "field 'itemNameTxt'");
    target.itemNameTxt = finder.castView(view, R.id.txt_item_name, "field 'itemNameTxt'");
    view = finder.findRequiredView(source, R.id.txt_item_count, "field 'itemCountTxt'");
    target.itemCountTxt = finder.castView(view, R.id.txt_item_count, "field 'itemCountTxt'");
  }

  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemNameTxt = null;
    target.itemCountTxt = null;
  }
}
