/*
 * Connects MySubFragment's refresh list view and its two layouts, one for logged-out users and one
 * for logged-in users, to the views with matching ids in the source. bind finds and casts each
 * view and stores it on the target. unbind nulls the same three fields.
 */
package com.evvitia.ui.columncenter.MySubFeeds;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MySubFragment$$ViewBinder<T extends com.evvitia.ui.columncenter.MySubFeeds.MySubFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field mFeedRefreshView is bound from the id feedRefreshView; the description carries the
    // field name so that errors point to it.
    view = finder.findRequiredView(source, R.id.feedRefreshView, "field 'mFeedRefreshView'");
    target.mFeedRefreshView = finder.castView(view, R.id.feedRefreshView, "field 'mFeedRefreshView'");
    view = finder.findRequiredView(source, R.id.ll_mysub_not_login, "field 'mLl_not_login'");
    target.mLl_not_login = finder.castView(view, R.id.ll_mysub_not_login, "field 'mLl_not_login'");
    view = finder.findRequiredView(source, R.id.ll_mysub_login, "field 'mLl_login'");
    target.mLl_login = finder.castView(view, R.id.ll_mysub_login, "field 'mLl_login'");
  }

  @Override
  public void unbind(T target) {
    target.mFeedRefreshView = null;
    target.mLl_not_login = null;
    target.mLl_login = null;
  }
}
