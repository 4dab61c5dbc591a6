/*
 * A scroll source that accepts an OnScrollListener and exposes its View.
 */
package com.evvitia.views.smoothappbar.base;

import android.view.View;

public interface Observer {
    void setOnScrollListener(OnScrollListener listener);
    View getView();
}
