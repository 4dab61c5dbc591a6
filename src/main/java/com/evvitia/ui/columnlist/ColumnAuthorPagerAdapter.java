/*
 * Pages through a fixed list of prebuilt views: each view is added to the container when the pager
 * asks for its page and removed when the pager lets it go, and the view itself serves as the page
 * key.
 */
package com.evvitia.ui.columnlist;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ColumnAuthorPagerAdapter extends PagerAdapter {

    private List<View> mAuthorViewList;

    public ColumnAuthorPagerAdapter(List<View> authorViewList) {
        this.mAuthorViewList = authorViewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mAuthorViewList == null ? 0 : mAuthorViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are only detached, never rebuilt, so the list must stay unchanged while the pager
        // uses it.
        container.removeView(mAuthorViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mAuthorViewList.get(position));
        return mAuthorViewList.get(position);
    }
}
