/*
 * Wires the two view fields of AdHollowVH to the views with ids scrollingAdView and ivAdTagImage
 * inside the given source. It clears both fields again on unbind.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.ScrollingAdView;

public class AdHollowVH$$ViewBinder<T extends AdHollowVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing. castView
    // then fails if the found view's type doesn't match the field.
    view = finder.findRequiredView(source, R.id.scrollingAdView, "field 'scrollingAdView'");
    target.scrollingAdView = finder.castView(view, R.id.scrollingAdView, "field 'scrollingAdView'");
    view = finder.findRequiredView(source, R.id.ivAdTagImage, "field 'ivAdTagImage'");
    target.ivAdTagImage = finder.castView(view, R.id.ivAdTagImage, "field 'ivAdTagImage'");
  }

  @Override public void unbind(T target) {
    target.scrollingAdView = null;
    target.ivAdTagImage = null;
  }
}
