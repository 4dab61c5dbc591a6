/*
 * Pages through an author's posts. getUrl joins the API host, API_ROUTER, the author id given at
 * construction and nextKey, so author 42 with key "abc" yields host + router +
 * "/users/profiles/posts/42/abc.json".
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;

/**
 * 作者页面 request
 */
public class AuthorFeedsRequest extends QDGetListRequest<FeedsResponse> {
    private int mAuthorId;

    public AuthorFeedsRequest(int authorId, QDGetListCallBack<FeedsResponse> callBack) {
        super(FeedsResponse.class, callBack);
        this.mAuthorId = authorId;
    }

    @Override
    protected String getUrl(String nextKey) {
        return String.format("%s%s/users/profiles/posts/%s/%s.json", NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER,
                mAuthorId,
                nextKey);
    }
}
