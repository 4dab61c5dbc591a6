/*
 * Connects a SearchFragment to its inflated layout for ButterKnife. bind looks up each view by id
 * in source, casts it to the field's type and stores it on the target. unbind sets those same
 * fields back to null. The description strings name the field in the error ButterKnife raises when
 * a required view is missing or has the wrong type. The clear icon and the send text also get
 * click listeners that call the fragment's onClearClick and onSendClick, so those two methods must
 * keep their names and stay reachable from this package.
 */
package com.evvitia.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these eleven ids fails here rather than
   * leaving a field null. The local view is reused for each lookup, and each listener is attached
   * to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edSearchKeyWord, "field 'mEdSearchKeyWord'");
    target.mEdSearchKeyWord = finder.castView(view, R.id.edSearchKeyWord, "field 'mEdSearchKeyWord'");
    view = finder.findRequiredView(source, R.id.imageViewSearhCancel, "field 'mImageViewSearhCancel' and method 'a'");
    target.mImageViewSearhCancel = finder.castView(view, R.id.imageViewSearhCancel, "field 'mImageViewSearhCancel'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on the clear
    // icon leads to a single onClearClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearchSend, "field 'mTvSearchSend' and method 's'");
    target.mTvSearchSend = finder.castView(view, R.id.tvSearchSend, "field 'mTvSearchSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feedRefreshView, "field 'mFeedRefreshView'");
    target.mFeedRefreshView = finder.castView(view, R.id.feedRefreshView, "field 'mFeedRefreshView'");
    view = finder.findRequiredView(source, R.id.layout_category, "field 'mCategoryLayout'");
    target.mCategoryLayout = finder.castView(view, R.id.layout_category, "field 'mCategoryLayout'");
    view = finder.findRequiredView(source, R.id.layout_grid, "field 'mCategoryGridView'");
    target.mCategoryGridView = finder.castView(view, R.id.layout_grid, "field 'mCategoryGridView'");
    view = finder.findRequiredView(source, R.id.layout_recent_search, "field 'mRecentLayout'");
    target.mRecentLayout = finder.castView(view, R.id.layout_recent_search, "field 'mRecentLayout'");
    view = finder.findRequiredView(source, R.id.list_recent, "field 'mRecentListView'");
    target.mRecentListView = finder.castView(view, R.id.list_recent, "field 'mRecentListView'");
    view = finder.findRequiredView(source, R.id.img_recent_clear, "field 'mRecentClearImg'");
    target.mRecentClearImg = finder.castView(view, R.id.img_recent_clear, "field 'mRecentClearImg'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.layout_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.layout_recently_read, "field 'mRecentlyReadLayout'");
    target.mRecentlyReadLayout = finder.castView(view, R.id.layout_recently_read, "field 'mRecentlyReadLayout'");
  }

  /**
   * Clears every field that bind set; the click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mEdSearchKeyWord = null;
    target.mImageViewSearhCancel = null;
    target.mTvSearchSend = null;
    target.mFeedRefreshView = null;
    target.mCategoryLayout = null;
    target.mCategoryGridView = null;
    target.mRecentLayout = null;
    target.mRecentListView = null;
    target.mRecentClearImg = null;
    target.mEmptyLayout = null;
    target.mRecentlyReadLayout = null;
  }
}
