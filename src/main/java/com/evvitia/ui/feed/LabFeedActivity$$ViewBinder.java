/*
 * Ties LabFeedActivity's mTitleBar to the view with id layout_navbar when bind runs, and bind
 * fails if that view is absent; unbind sets the field back to null.
 */
package com.evvitia.ui.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;

public class LabFeedActivity$$ViewBinder<T extends LabFeedActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_navbar, "field 'mTitleBar'");
        target.mTitleBar = (NavBarView) finder.castView(view, R.id.layout_navbar, "field 'mTitleBar'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
    }
}
