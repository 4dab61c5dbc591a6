/*
 * Builds the paged feed request for an ad column, turning the column id and the paging key into a
 * JSON URL whose reply is parsed as FeedsResponse.
 */
package com.evvitia.ui.columnlist;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

public class ColumnAdFeedsRequest extends QDGetListRequest<FeedsResponse> {

    private int mColumnId;

    public ColumnAdFeedsRequest(int id, QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
        this.mColumnId = id;
    }

    @Override
    protected String getUrl(String lastKey) {
        // Example: id 12 and key "abc" give the API host and router followed by
        // "/column_ads/index/12/abc.json".
        return String.format("%s%s/column_ads/index/%s/%s.json", NetConfigs.getApiHost(), NetConfigs.API_ROUTER, mColumnId, lastKey);
    }
}
