/*
 * Binds the single image field of the item holder to the view with id image, and clears it on
 * unbind.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class AdLongScrollVH$AdLongScrollItemViewHolder$$ViewBinder<T extends AdLongScrollVH.AdLongScrollItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This fails with an error naming field 'image' if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
