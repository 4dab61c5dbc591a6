/*
 * Binds the five web toolbar buttons to the target's click methods, wrapping each in a debouncing
 * listener. findRequiredView fails when an id is absent, and the quoted method name is used in
 * that error.
 */
package com.evvitia.ui.webpage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class WebToolbarView$$ViewBinder<T extends WebToolbarView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each button in turn.
        View view;
        view = finder.findRequiredView(source, R.id.webview_closebtn, "method 'onCloseClick'");
        // The debouncing listener drops clicks that arrive too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_prebtn, "method 'onGoBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onGoBackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_refreshbtn, "method 'onReloadClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onReloadClick();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_nextbtn, "method 'onGoForwardClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onGoForwardClick();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_sharebtn, "method 'onShareClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    /**
     * Nothing to release, because no view references are stored on the target.
     */
    @Override public void unbind(T target) {
    }
}
