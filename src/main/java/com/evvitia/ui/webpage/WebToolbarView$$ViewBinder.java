package com.evvitia.ui.webpage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

/**
 * Wires each toolbar button to its onClick handler. findRequiredView fails if any of these ids is
 * absent from view_webtoolbar.
 */
public class WebToolbarView$$ViewBinder<T extends WebToolbarView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview_closebtn, "method 'onClick0'");
        // Butter Knife's debouncing listener drops further clicks on any debounced view until the
        // main thread runs again, so a double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick0();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_prebtn, "method 'onClick1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick1();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_refreshbtn, "method 'onClick3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick3();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_nextbtn, "method 'onClick4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick4();
            }
        });
        view = finder.findRequiredView(source, R.id.webview_sharebtn, "method 'onClick5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick5();
            }
        });
    }

    /**
     * There is nothing to release, because bind assigns no fields on the target.
     */
    @Override public void unbind(T target) {
    }
}
