/*
 * Lets a pager adapter hand out the observable fragment at a given page position.
 */
package com.evvitia.widget.smoothappbar.base;

public interface ObservablePagerAdapter {
    public ObservableFragment getObservableFragment(int position);
}
