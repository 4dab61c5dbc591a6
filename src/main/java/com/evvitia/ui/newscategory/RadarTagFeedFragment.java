/*
 * Shows a feed loaded through RadarTagFeedsRequest for an id passed at creation. The id travels
 * through the fragment arguments and is read in setupData before the base setup. It is then given
 * to the request together with this fragment as its callback.
 */
package com.evvitia.ui.newscategory;

import android.os.Bundle;

import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.RadarTagFeedsRequest;
import com.evvitia.ui.feed.FeedBaseFragment;

public class RadarTagFeedFragment extends FeedBaseFragment {

    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    private int categoryId = -1;

    public static RadarTagFeedFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CATEGORY_ID, categoryId);
        RadarTagFeedFragment fragment = new RadarTagFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupData() {
        // An absent id falls back to -1, which closes the hosting activity rather than starting
        // the base setup.
        categoryId = getArguments().getInt(EXTRA_CATEGORY_ID, -1);
        if (categoryId == -1) {
            displayToast("数据解析错误");
            getActivity().finish();

        } else {
            super.setupData();
        }
    }

    @Override
    public QDGetListRequest getListRequest() {
        return new RadarTagFeedsRequest(categoryId, this);
    }

    @Override
    protected String getPageTag() {
        // Returns the same page tag text as the category and tag feed fragments.
        return "新闻分类页面";
    }
}
