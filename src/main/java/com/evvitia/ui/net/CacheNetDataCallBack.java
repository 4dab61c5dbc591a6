/*
 * Adds a callback for data read from the local cache, alongside network results.
 */
package com.evvitia.ui.net;

import com.evvitia.supportlibrary.request.JsonData;

public interface CacheNetDataCallBack extends NetDataCallBack {

    void onCacheResponse(QDRequestParamsInterface netParams, JsonData data);

}
