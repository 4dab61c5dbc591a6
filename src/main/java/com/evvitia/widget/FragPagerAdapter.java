/*
 * Hands the pager fragments created up front: getItem returns the stored instance instead of
 * building one, and the page count is the array's length, so a null array fails on the first
 * getCount.
 */
package com.evvitia.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvitia.ui.base.QDBaseFragment;

/**
 * Pager adapter over a fixed array of fragments; page i shows fragments[i].
 */
public class FragPagerAdapter extends FragmentPagerAdapter {

    private final QDBaseFragment[] mFragments;

    public FragPagerAdapter(FragmentManager fm, QDBaseFragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
