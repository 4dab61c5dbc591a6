package com.evvitia.ui.search;

import android.content.Intent;

import com.evvitia.data.RouteMap;
import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.app.UIData;

/**
 * Host of the search screen, opened through the "search" route with the category list as a
 * parcelable list under RouteMap.SEARCH_CATEGORY. It carries no RouterMap: the router would
 * require a declared key as a String and so refuse that list, and an opening without the list is
 * valid. Text shared into the app (ACTION_SEND with EXTRA_TEXT) is searched at once. SearchFragment
 * fills the container and opens RecentlyReadFragment over itself with startFragment.
 */
public class SearchActivity extends NativeBaseActivity {

    private SearchData mSearchData;

    @Override
    protected UIData initUIData() {
        return new SearchData();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mSearchData = (SearchData) mUIData;
        Intent intent = getIntent();
        // Null without the extra; SearchFragment then hides the category section.
        mSearchData.newsCategoryFeeds = intent.getParcelableArrayListExtra(RouteMap.SEARCH_CATEGORY);
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            mSearchData.sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A recreated screen gets its fragments back from the fragment manager, so the first one is
        // added only once.
        if (findFragment(SearchFragment.class) == null) {
            startFirstFragment(SearchFragment.newInstance());
        }
    }

    /**
     * The fragments report their own pages.
     */
    @Override
    protected String getPageTag() {
        return null;
    }
}
