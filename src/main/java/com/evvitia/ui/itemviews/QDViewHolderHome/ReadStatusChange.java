/*
 * Declares one callback method, change(), with no arguments or result.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

public interface ReadStatusChange {
    void change();
}
