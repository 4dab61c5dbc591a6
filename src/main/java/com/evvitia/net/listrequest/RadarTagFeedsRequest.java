/*
 * Pages through feeds for one radar tag, whose id is set at construction and placed before nextKey
 * in the path; tag 8 with key "0" yields host + router + "/radars/index/8/0.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

/**
 * 雷达上面的标签的请求
 */
public class RadarTagFeedsRequest extends QDGetListRequest<FeedsResponse> {
    private int mRadarTagId;

    public RadarTagFeedsRequest(int radarTagId, QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
        this.mRadarTagId = radarTagId;
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/radars/index/%s/%s.json", NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                mRadarTagId,
                nextKey);
    }
}
