/*
 * Binds four views of a SearchActivity by resource id into its fields and routes clicks on the
 * clear icon and the send label to the activity's handlers. unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.evvitia.ui;

import android.view.View;

public class SearchActivity$$ViewBinder<T extends com.evvitia.ui.SearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.edSearchKeyWord, "field 'mEdSearchKeyWord'");
    target.mEdSearchKeyWord = finder.castView(view, R.id.edSearchKeyWord, "field 'mEdSearchKeyWord'");
    view = finder.findRequiredView(source, R.id.imageViewSearhCancel, "field 'mImageViewSearhCancel' and method 'onSearchCancelClick'");
    target.mImageViewSearhCancel = finder.castView(view, R.id.imageViewSearhCancel, "field 'mImageViewSearhCancel'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onSearchCancelClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSearchSend, "field 'mTvSearchSend' and method 'onSearchSendClick'");
    target.mTvSearchSend = finder.castView(view, R.id.tvSearchSend, "field 'mTvSearchSend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchSendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
    target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
  }

  /**
   * Nulls exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mEdSearchKeyWord = null;
    target.mImageViewSearhCancel = null;
    target.mTvSearchSend = null;
    target.mQRefreshView = null;
  }
}
