/*
 * Exposes a view and lets one scroll listener be attached to it.
 */
package com.evvitia.widget.smoothappbar.base;

import android.view.View;

public interface Observer {
    public View getView();
    public void setOnScrollListener(OnScrollListener listener);
}
