/*
 * Generic view contract: receives its presenter and reports whether it is destroyed.
 */
package com.evvitia.ui.base;

public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isViewDestroyed();
}
