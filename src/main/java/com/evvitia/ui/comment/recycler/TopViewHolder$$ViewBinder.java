/*
 * Connects TopViewHolder's avatar, name and content fields to the sticky list item views, and
 * nulls them on unbind. findRequiredView throws with the quoted field name when an id is missing,
 * and castView fails when the found view is not the field's type.
 */
package com.evvitia.ui.comment.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class TopViewHolder$$ViewBinder<T extends TopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.comment_sticky_list_item_avatar, "field 'avatar'"), R.id.comment_sticky_list_item_avatar, "field 'avatar'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_sticky_list_item_name, "field 'name'"), R.id.comment_sticky_list_item_name, "field 'name'");
    target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_sticky_list_item_content, "field 'content'"), R.id.comment_sticky_list_item_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.content = null;
  }
}
