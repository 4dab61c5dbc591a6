/*
 * Receives request outcomes from NetUtil, each paired with the parameters object that started that
 * request.
 */
package com.evvitia.ui.net;

import com.evvitia.supportlibrary.request.FailData;
import com.evvitia.supportlibrary.request.JsonData;

public interface NetDataCallBack {

    void onRequestFinish(QDRequestParamsInterface netParams, JsonData data);

    void onRequestFail(QDRequestParamsInterface netParams, FailData failData);
}
