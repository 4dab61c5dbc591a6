/*
 * Attaches RecentlyReadFragment's title bar and refresh list to the views with ids layout_title
 * and feedRefreshView, and clears both fields on unbind. findRequiredView fails with the quoted
 * field name when an id is missing, and castView checks each view against the field's type.
 */
package com.evvitia.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.widget.refresh.SingleColumnRefreshView;

public class RecentlyReadFragment$$ViewBinder<T extends RecentlyReadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'mTitleView'");
        target.mTitleView = (NavBarView) finder.castView(view, R.id.layout_title, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.feedRefreshView, "field 'mRecyclerView'");
        target.mRecyclerView = (SingleColumnRefreshView) finder.castView(view, R.id.feedRefreshView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mRecyclerView = null;
    }
}
