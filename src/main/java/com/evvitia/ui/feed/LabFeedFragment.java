/*
 * Feed fragment for the lab list. It loads pages through LabFeedsRequest, hands its list to the
 * sidebar when hosted by MainActivity, and turns off the action bar on every row it builds.
 * setRefreshEnable lets the host switch pull-down refresh on or off once the refresh view exists.
 */
package com.evvitia.ui.feed;

import android.view.View;

import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.LabFeedsRequest;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.feed.recycler.FeedItemData;

import java.util.ArrayList;

public class LabFeedFragment extends FeedBaseFragment {

    @Override
    protected void setupViews(View rootView) {

        super.setupViews(rootView);
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setSidebarMenu(mRefreshView.getLinearRecyclerView());
        }
    }

    @Override
    public QDGetListRequest getListRequest() {
        return new LabFeedsRequest(this).setRequestInvoker(this);
    }

    /**
     * Has no effect if called before setupViews has created mRefreshView.
     */
    public void setRefreshEnable(boolean isEnable) {
        if (mRefreshView != null) {
            if (isEnable) {
                mRefreshView.setPullDownRefreshEnable();
            } else {
                mRefreshView.setPullDownRefreshDisabled();
            }
        }
    }
    @Override
    protected String getPageTag() {
        return "好奇心研究所";
    }

    /**
     * Applies to every page, first or later, so no lab row ever shows its action bar.
     */
    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse info) {
        ArrayList<FeedItemData> result =  super.convertData(info);
        for (FeedItemData item: result) {
            item.hideActionBar = true;
        }
        return result;
    }

}
