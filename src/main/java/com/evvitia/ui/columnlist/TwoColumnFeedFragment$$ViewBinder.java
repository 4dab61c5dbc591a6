/*
 * Wires up the fragment's refresh view: bind finds view_refresh in the source, casts it to the
 * field's type and stores it in mRefreshView, and unbind clears that field again.
 */
package com.evvitia.ui.columnlist;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.QRefreshView;

public class TwoColumnFeedFragment$$ViewBinder<T extends TwoColumnFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.view_refresh, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
  }
}
