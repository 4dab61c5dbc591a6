/*
 * Lists the options for the mob id given at construction, parsed as LabMobOptionsFeeds. getUrl
 * places that id and then nextKey in the path, so id 12 with key "0" gives host + router +
 * "/options/index/12/0.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.LabMobOptionsFeeds;

/**
 * 对应实验的每个选项的请求
 */
public class MobOptionsRequest extends QDGetListRequest<LabMobOptionsFeeds>{
    private int mMobId;

    public MobOptionsRequest(int mobId, QDGetListCallBack<LabMobOptionsFeeds> callBack) {
        super(LabMobOptionsFeeds.class, callBack);
        this.mMobId = mobId;
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/options/index/%s/%s.json",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                mMobId,
                nextKey);
    }
}
