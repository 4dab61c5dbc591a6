/*
 * Lets a toolbar view accept the presenter that handles its events.
 */
package com.evvitia.ui.base;

import com.evvitia.ui.toolbar.ToolBarContract;

public interface BaseToolbar {
    void bindToolBarPresenter(ToolBarContract.Presenter mPresenter);
}
