/*
 * Fetches the user's own lab papers as PersonCenterFeedsResponse, passing nextKey as the last_key
 * query parameter, so key "abc" gives host + router + "/users/papers.json?last_key=abc".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.PersonCenterFeedsResponse;

/**
 * 我的实验室请求
 */
public class MyLabFeedsRequest extends QDGetListRequest<PersonCenterFeedsResponse> {
    public MyLabFeedsRequest(QDGetListCallBack<PersonCenterFeedsResponse> callBack) {
        super(PersonCenterFeedsResponse.class, callBack);
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/users/papers.json?last_key=%s",
                NetConfigs.getApiHost(), NetConfigs.API_ROUTER, nextKey);
    }
}
