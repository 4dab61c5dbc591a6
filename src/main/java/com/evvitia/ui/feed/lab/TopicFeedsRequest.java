/*
 * Builds the paged URL for one topic's feed, keyed by the topic id given at construction.
 */
package com.evvitia.ui.feed.lab;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

public class TopicFeedsRequest extends QDGetListRequest<FeedsResponse> {

  private int mTopicId;

  public TopicFeedsRequest(int topicId, QDGetListCallBack<FeedsResponse> callBack) {
    super(FeedsResponse.class, callBack);

    mTopicId = topicId;
  }

  @Override
  protected String getUrl(String lastObjectId) {

    // With topic 7 and lastObjectId "abc" the path ends in paper_topics/index/7/abc.json; a null
    // lastObjectId is printed as "null".
    return String.format("%s%s/paper_topics/index/%s/%s.json", NetConfigs.API_HOST, NetConfigs.API_ROUTER, mTopicId, lastObjectId);
  }


}
