/*
 * Binds the three views of one folder row into an ImageDirAdapter.ViewHolder by id, and clears
 * them again on unbind.
 */
package com.evvitia.PhotoChoose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class ImageDirAdapter$ViewHolder$$ViewBinder<T extends ImageDirAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the row layout, so a layout without any of
    // these three views fails at bind time instead of later on use.
    View view = finder.findRequiredView(source, R.id.img_pic_dir, "field 'itemImg'");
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
