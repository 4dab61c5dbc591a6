/*
 * Fetches lab paper pages as FeedsResponse, building each URL from the API host, API_ROUTER and
 * nextKey; for key "0", getUrl returns host + router + "/papers/index/0.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

/**
 * 实验室请求
 */
public class LabFeedsRequest extends QDGetListRequest<FeedsResponse> {
    public LabFeedsRequest(QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/papers/index/%s.json",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                nextKey);
    }
}
