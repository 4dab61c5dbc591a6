/*
 * Pages through lab papers of one genre, whose id is fixed at construction; the callback comes
 * before the genre id in the constructor, unlike the other id-based requests here. Genre 4 with
 * key "0" gives host + router + "/paper_genres/index/4/0.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

/**
 * 实验室分区下面数据
 */
public class PaperGenreFeedsRequest extends QDGetListRequest<FeedsResponse> {
    private int mGenre;

    public PaperGenreFeedsRequest(QDGetListCallBack<FeedsResponse> callBack, int genre) {
        super(FeedsResponse.class, callBack);
        this.mGenre = genre;
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/paper_genres/index/%s/%s.json",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                mGenre,
                nextKey);
    }
}
