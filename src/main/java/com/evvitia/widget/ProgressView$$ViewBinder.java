/*
 * Assigns ProgressView.mImageView from the view with id gif_progress, cast to GifImageView, and
 * sets it back to null on unbind.
 */
package com.evvitia.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

import pl.droidsonroids.gif.GifImageView;

public class ProgressView$$ViewBinder<T extends ProgressView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if no view with this id exists under source.
    view = finder.findRequiredView(source, R.id.gif_progress, "field 'mImageView'");
    target.mImageView = (GifImageView) finder.castView(view, R.id.gif_progress, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
