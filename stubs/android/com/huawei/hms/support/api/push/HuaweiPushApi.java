/*
 * Stand-in (lives in stubs/) for HuaweiPushApi of Huawei Mobile Services push (not served),
 * reached as HuaweiPush.HuaweiPushApi.
 */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public interface HuaweiPushApi {

    /** Asks for a push token; the stand-in answers STATUS_NOT_CONNECTED, since HMS never connects. */
    PendingResult<TokenResult> getToken(HuaweiApiClient client);
}
