/*
 * Binds the activity's pull-to-refresh list view and title bar from the inflated layout, and
 * clears both references again on unbind.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.R;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.TitleBar;

public class ColumnListActivity$$ViewBinder<T extends ColumnListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if no view with this id exists, so the layout must contain both
        // ids.
        view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
        target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    }

    @Override public void unbind(T target) {
        // Setting both fields to null means later code must null-check them.
        target.mQRefreshView = null;
        target.mTitleBar = null;
    }
}
