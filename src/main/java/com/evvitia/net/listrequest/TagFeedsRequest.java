/*
 * Pages through feeds for one tag, whose id is set at construction and placed before nextKey in
 * the path; tag 8 with key "0" yields host + router + "/tags/index/8/0.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

/**
 * 标签的请求
 */
public class TagFeedsRequest extends QDGetListRequest<FeedsResponse> {
    private int mTagId;

    public TagFeedsRequest(int tagId, QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
        this.mTagId = tagId;
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/tags/index/%s/%s.json",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                mTagId,
                nextKey);
    }
}
