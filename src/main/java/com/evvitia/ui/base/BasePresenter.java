/*
 * Declares the single start hook that every presenter type implements.
 */
package com.evvitia.ui.base;

public interface BasePresenter {
    void start();
}
