/*
 * Shows a paged feed for one topic whose id is carried in the fragment arguments. setupData reads
 * the id before the base class loads data. getListRequest builds the topic request with this
 * fragment as its callback. convertData marks every item to hide its action bar.
 */
package com.evvitia.ui.feed.lab;

import android.os.Bundle;

import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.feed.FeedBaseFragment;
import com.evvitia.ui.feed.recycler.FeedItemData;

import java.util.ArrayList;

public class LabTopicFeedFragment extends FeedBaseFragment {

  private static final String TOPIC_ID = "TOPIC_ID";

  private int mTopicId;

  public LabTopicFeedFragment() {
  }

  public static LabTopicFeedFragment newInstance(int topicId) {
    Bundle args = new Bundle();
    args.putInt(TOPIC_ID, topicId);

    LabTopicFeedFragment fragment = new LabTopicFeedFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected void setupData() {
    // A missing id reads as -1. In that case the method shows an error toast, closes the activity
    // and returns before super.setupData, so no list is ever requested.
    mTopicId = getArguments().getInt(TOPIC_ID, -1);
    if (mTopicId == -1) {
      displayToast("数据解析错误");
      getActivity().finish();
      return;
    }
    super.setupData();
  }

  @Override
  public QDGetListRequest getListRequest() {
    return new TopicFeedsRequest(mTopicId, this);
  }

  @Override
  protected ArrayList<FeedItemData> convertData(FeedsResponse response) {
    ArrayList<FeedItemData> datas = super.convertData(response);

    for (FeedItemData data : datas) {
      data.hideActionBar = true;
    }
    return datas;
  }

  @Override
  protected String getPageTag() {
    return "研究所-横滑-列表";
  }

}
