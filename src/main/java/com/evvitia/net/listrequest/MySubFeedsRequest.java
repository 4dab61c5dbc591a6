/*
 * Fetches posts from subscribed columns as FeedsResponse. nextKey goes into the last_key query
 * parameter, so key "7" yields host + router + "/users/subscribe_column_posts.json?last_key=7".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

/**
 * 我的订阅模块的请求
 */
public class MySubFeedsRequest extends QDGetListRequest<FeedsResponse> {
    public MySubFeedsRequest(QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/users/subscribe_column_posts.json?last_key=%s",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                nextKey);
    }
}
