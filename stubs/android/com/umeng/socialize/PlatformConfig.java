/*
 * Stand-in (lives in stubs/) for PlatformConfig of Umeng Share (not served). The stand-in talks
 * to no platform, so the keys are only accepted.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
