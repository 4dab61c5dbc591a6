/*
 * Builds the URL for a favourites list in one of two modes chosen at construction. Guests send an
 * explicit list of article ids, while signed-in users page by last_key. Results are parsed as
 * PersonCenterFeedsResponse.
 */
package com.evvitia.net.listrequest;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.PersonCenterFeedsResponse;

import java.util.List;

/**
 * 我的收藏页面上的收藏内容
 */
public class MyFavFeedsRequest extends QDGetListRequest<PersonCenterFeedsResponse> {
    private boolean isGuest = false;
    private List<Integer> mGuestArticleIds;

    public MyFavFeedsRequest(boolean isGuest, QDGetListCallBack<PersonCenterFeedsResponse> callBack) {
        super(PersonCenterFeedsResponse.class, callBack);
        this.isGuest = isGuest;
    }

    /**
     * Calls the inherited reset() before storing the new ids. The list is kept by reference.
     */
    public void setArticleIDList(List<Integer> articleIds) {
        reset();
        mGuestArticleIds = articleIds;
    }

    @Override
    protected String getUrl(String nextKey) {
        if (isGuest) {
            //1.游客模式
            if (mGuestArticleIds != null && mGuestArticleIds.size() > 0) {
                // Ids are joined with "%2C", the percent-encoded comma, so ids 3, 5 and 9 give
                // "articles=3%2C5%2C9"; nextKey is not used in this mode.
                String url = String.format("%s%s/users/tourist_praises?articles=",
                        NetConfigs.getApiHost(),
                        NetConfigs.API_ROUTER) + mGuestArticleIds.get(0).toString();
                if (mGuestArticleIds.size() > 1) {
                    for (int i = 1; i < mGuestArticleIds.size(); i++) {
                        url += "%2C" + mGuestArticleIds.get(i).toString();
                    }
                }

                return url;
            } else {
                // A null or empty guest id list yields a null URL.
                return null;
            }
        }
        //2.登录模式
        return String.format("%s%s/users/praises.json?last_key=%s",
                NetConfigs.getApiHost(),
                NetConfigs.API_ROUTER, nextKey);
    }
}
