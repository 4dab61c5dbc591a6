package com.ixdaro.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Activity base for CubeFragment screens. A back press first goes to the fragment on top, which
 * may consume it through ICubeFragment.processBackPressed.
 */
public abstract class CubeFragmentActivity extends FragmentActivity {

    /**
     * Id of the view that holds the screen's fragments; 0 when the activity has no single
     * container, in which case the last added visible fragment counts as the top one.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (top instanceof ICubeFragment && ((ICubeFragment) top).processBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private Fragment getTopFragment() {
        int containerId = getFragmentContainerId();
        if (containerId != 0) {
            return getSupportFragmentManager().findFragmentById(containerId);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
