/*
 * Fetches home feed pages as FeedsResponse, building each URL from the API host, API_ROUTER and
 * nextKey; for key "0", getUrl returns host + router + "/homes/index_v2/0.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

public class HomeFeedsRequest extends QDGetListRequest<FeedsResponse> {
    public HomeFeedsRequest(QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/homes/index_v2/%s.json",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                nextKey);
    }
}
