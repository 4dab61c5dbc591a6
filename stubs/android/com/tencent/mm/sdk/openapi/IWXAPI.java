/*
 * Stand-in (lives in stubs/) for IWXAPI of the old WeChat SDK (package com.tencent.mm.sdk; only the
 * renamed com.tencent.mm.opensdk is served). See WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** True when WeChat is installed, so the app can be registered with it. */
    boolean registerApp(String appId);
}
