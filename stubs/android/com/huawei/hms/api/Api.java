/*
 * Stand-in (lives in stubs/) for com.huawei.hms.api.Api of Huawei Mobile Services (not served):
 * names a service a HuaweiApiClient is built for, e.g. HuaweiPush.PUSH_API.
 */
package com.huawei.hms.api;

public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
