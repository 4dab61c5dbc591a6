package com.evvitia.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages are single views built by getView.
 */
public abstract class BannerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds the view of one page; instantiateItem adds it to the pager.
     */
    public abstract View getView(LayoutInflater layoutInflater, int position);

    /**
     * Index of the indicator dot that stands for the given pager position.
     */
    public abstract int getPositionForIndicator(int position);
}
