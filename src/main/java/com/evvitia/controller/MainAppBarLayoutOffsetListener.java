/*
 * Relays a single AppBarLayout's offset changes to registered listeners as the height still
 * visible: measured height plus the offset. Listeners are kept in order without duplicates.
 */
package com.evvitia.controller;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.evvitia.frame.mmanagercenter.MManager;

import java.util.ArrayList;

public class MainAppBarLayoutOffsetListener extends MManager implements AppBarLayout.OnOffsetChangedListener {

    private ArrayList<OnMainAppBarLayoutOffsetChangeListener> listeners = new ArrayList<>();

    @Override
    public void onManagerInit(Context appContext) {
        super.onManagerInit(appContext);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Iterates backwards so a listener that removes itself during the callback does not cause
        // the next one to be skipped.
        for (int count = listeners.size() - 1; count >= 0; count--) {
            // verticalOffset is zero or negative, e.g. height 200 with offset -50 passes 150.
            listeners.get(count).onAppBarOffsetChanged(appBarLayout.getMeasuredHeight() + verticalOffset);
        }
    }

    public void addListener(OnMainAppBarLayoutOffsetChangeListener offsetChangeListener) {
        if (!listeners.contains(offsetChangeListener)) {
            listeners.add(offsetChangeListener);
        }
    }

    public void removeListener(OnMainAppBarLayoutOffsetChangeListener onOffsetChangeListener) {
        listeners.remove(onOffsetChangeListener);
    }

    public void clearListener() {
        listeners.clear();
    }

    public interface OnMainAppBarLayoutOffsetChangeListener {
        void onAppBarOffsetChanged(int verticalOffset);
    }
}
