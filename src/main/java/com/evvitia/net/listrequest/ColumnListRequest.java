/*
 * Requests the column index list as ColumnListResponse. getUrl appends nextKey after
 * "/columns/all_columns_index/" with no ".json" suffix, so key "5" gives host + router +
 * "/columns/all_columns_index/5".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.ColumnListResponse;

public class ColumnListRequest extends QDGetListRequest<ColumnListResponse> {

    public ColumnListRequest(QDGetListCallBack<ColumnListResponse> callBack) {
        super(ColumnListResponse.class, callBack);
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/columns/all_columns_index/%s",
                NetConfigs.getApiHost(), NetConfigs.API_ROUTER, nextKey);
    }
}
