/*
 * Builds the URL for paged search requests. setSearchKeyWord calls the inherited reset() and
 * stores the keyword URL-encoded as UTF-8, so "a b" is stored as "a+b". getUrl joins the API host,
 * the router, the stored keyword and the lastKey cursor into one URL. It returns null while no
 * non-empty keyword is stored.
 */
package com.evvitia.ui.search.model;

import android.text.TextUtils;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchFeedsRequest extends QDGetListRequest<SearchFeedsResponse> {

    private String mSearchKeyWord;

    public SearchFeedsRequest(QDGetListRequest.QDGetListCallBack<SearchFeedsResponse> callBack) {
        super(SearchFeedsResponse.class, callBack);
    }

    public void setSearchKeyWord(String searchKeyWord) {
        reset();
        try {
            mSearchKeyWord = URLEncoder.encode(searchKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl(String lastKey) {
        if (TextUtils.isEmpty(mSearchKeyWord)) return null;

        return String.format("%s%s/searches/post_highlighting_list.json?search=%s&last_key=%s", NetConfigs.getApiHost(), NetConfigs.API_ROUTER, mSearchKeyWord, lastKey);
    }
}
