/*
 * Builds the paged URL for one category's feed list, giving the base list request the response
 * type and callback and keeping the category id for getUrl.
 */
package com.evvitia.ui.newscategory;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

public class CategoryFeedsRequest extends QDGetListRequest<FeedsResponse> {
    private int mCategoryId;

    public CategoryFeedsRequest(int categoryId, QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
        mCategoryId = categoryId;
    }

    @Override
    protected String getUrl(String lastKey) {
        // The host, router, id and paging key are joined in that order. With id 7 and key k the
        // path ends in /categories/index/7/k.json.
        return String.format("%s%s/categories/index/%s/%s.json",
                NetConfigs.getApiHost(), NetConfigs.API_ROUTER,
                mCategoryId, lastKey);
    }
}
