/*
 * Binds the fragment's refresh list and title bar fields to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.evvitia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.TitleBar;

public class InformationFlowFragment$$ViewBinder<T extends com.evvitia.ui.fragment.InformationFlowFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description if the id is absent, so both
        // views must exist in the layout.
        view = finder.findRequiredView(source, R.id.qRefreshView, "field 'mQRefreshView'");
        target.mQRefreshView = finder.castView(view, R.id.qRefreshView, "field 'mQRefreshView'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    }

    /**
     * Nulling both fields here is what makes the fragment's later mQRefreshView null checks take
     * effect after onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.mQRefreshView = null;
        target.mTitleBar = null;
    }

}
