/*
 * Feeds column beans to a recycler view, with view holders built by a TopicController. A first
 * page replaces the list and later pages are appended. FeedModel lists are wrapped into beans by
 * translation before they are handed in. Each bind also records the furthest position reached with
 * the position manager, under a key chosen by the item type.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvitia.controller.QDLastPosManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBase;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.widget.QDRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends QDRecyclerView.Adapter {

  private TopicController mTopicController;
  private List<ColumnsFlowBean> mResources = new ArrayList<>();
  private String mTopicName;

  public TopicAdapter(Context context) {
    mTopicController = new TopicController(context);
  }

  TopicAdapter setTopicName(String topicName) {
    mTopicName = topicName;
    return this;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return mTopicController.buildQDViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof QDViewHolderColumnBase) {
      ((QDViewHolderColumnBase) holder).buildDatas(mResources.get(position));
    }

    // The highest bound position is kept. Binding 0 to 5 and then 3 leaves it at 5, so scrolling
    // back never lowers the saved position.
    mLastBindPosition = Math.max(mLastBindPosition, position);
    // Category items are saved under the banner key. Detail items are saved under the topic name
    // set by setTopicName, which stays null until that method is called.
    if (getItemViewType(position) == QDEnum.TopicFeedGenre.TOPIC_CATEGORY.value) {
      MManagerCenter.getManager(QDLastPosManager.class).addPosData(QDEnum.LastPositionType.BANNER.value, mLastBindPosition);
    } else if (getItemViewType(position) == QDEnum.TopicFeedGenre.TOPIC_DETAIL.value) {
      MManagerCenter.getManager(QDLastPosManager.class).addLabPosData(mTopicName, mLastBindPosition);

    }
  }

  @Override
  public int getItemViewType(int position) {
    // The position is not passed on; the controller receives the whole list.
    return mTopicController.getItemType(mResources);
  }

  @Override
  public int getItemCount() {
    return mResources.size();
  }

  public void buildTopData(List<ColumnsFlowBean> topData) {
    // A null list keeps the current items, but an empty list clears them.
    if (topData != null) {
      mResources.clear();
      mResources.addAll(topData);
      notifyDataSetChanged();
    }
  }

  public void buildLoadMoreData(List<ColumnsFlowBean> moreData) {
    if (moreData != null && moreData.size() > 0) {
      // With 10 items and 5 more, the new rows are reported as inserted at positions 10 to 14
      // instead of redrawing the whole list.
      int insertStartPosition = mResources.size();
      mResources.addAll(moreData);
      notifyItemRangeInserted(insertStartPosition, moreData.size());
    }
  }

  public ArrayList<ColumnsFlowBean> translation(List<FeedModel> recommendations) {
    ArrayList<ColumnsFlowBean> recommendationModels = new ArrayList<>();
    // A null list throws NullPointerException here; an empty one yields an empty result.
    for (FeedModel model : recommendations) {

      recommendationModels.add(new ColumnsFlowBean().setColumnFlowBean(model));
    }
    return recommendationModels;
  }
}
