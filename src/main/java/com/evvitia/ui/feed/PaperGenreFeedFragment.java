/*
 * Shows the feeds of one paper genre. The genre is passed in the fragment arguments by
 * newInstance, read in setupData and used to build each list request, and every item is marked to
 * hide its action bar.
 */
package com.evvitia.ui.feed;

import android.os.Bundle;

import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.PaperGenreFeedsRequest;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.feed.recycler.FeedItemData;

import java.util.ArrayList;

public class PaperGenreFeedFragment extends FeedBaseFragment {

    private static final String EXTRA_PAPER_ID = "EXTRA_PAPER_ID";

    /**
     * Stores the genre in the arguments so it survives fragment re-creation; setupData reads it
     * back.
     */
    public static FeedBaseFragment newInstance(int genre) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_PAPER_ID, genre);
        PaperGenreFeedFragment feedFragment = new PaperGenreFeedFragment();
        feedFragment.setArguments(extras);
        return feedFragment;
    }


    /**
     * -1 means no genre was given.
     */
    private int mGenre = -1;

    @Override
    protected void setupData() {
        // A fragment created without newInstance reads -1, shows an error toast, closes the
        // activity and returns without calling super.setupData.
        mGenre = getArguments().getInt(EXTRA_PAPER_ID, -1);
        if (mGenre == -1) {
            displayToast("数据解析错误");
            getActivity().finish();
            return;
        }
        super.setupData();
    }

    @Override
    public QDGetListRequest getListRequest() {
        // Relies on setupData having set mGenre first.
        return new PaperGenreFeedsRequest(this, mGenre).setRequestInvoker(this);
    }

    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse response) {
        ArrayList<FeedItemData> list = super.convertData(response);
        for (FeedItemData itemData : list) {
            itemData.hideActionBar = true; //paper 列表不显示actionbar
        }
        return list;
    }

    @Override
    protected String getPageTag() {
        return "paper列表页";
    }
}
