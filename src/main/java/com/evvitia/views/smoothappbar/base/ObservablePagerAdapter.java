/*
 * Maps a pager position to the ObservableFragment shown at it.
 */
package com.evvitia.views.smoothappbar.base;

public interface ObservablePagerAdapter {
    ObservableFragment getObservableFragment(int position);
}
