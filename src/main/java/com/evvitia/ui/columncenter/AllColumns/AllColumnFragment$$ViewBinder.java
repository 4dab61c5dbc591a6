/*
 * Fills AllColumnFragment's mFeedRefreshView from the feedRefreshView id when ButterKnife.bind
 * runs in setupViews, failing if the layout lacks that id; unbind clears the field again.
 */
package com.evvitia.ui.columncenter.AllColumns;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class AllColumnFragment$$ViewBinder<T extends com.evvitia.ui.columncenter.AllColumns.AllColumnFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.feedRefreshView, "field 'mFeedRefreshView'");
        target.mFeedRefreshView = finder.castView(view, R.id.feedRefreshView, "field 'mFeedRefreshView'");
    }

    @Override public void unbind(T target) {
        target.mFeedRefreshView = null;
    }
}
