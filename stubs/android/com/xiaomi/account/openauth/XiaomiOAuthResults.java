/*
 * Stand-in (lives in stubs/) for XiaomiOAuthResults of the Xiaomi account OAuth SDK (not served):
 * the token a successful sign-in returns. The stand-in XiaomiOAuthorize never produces one.
 */
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {
    private final String mAccessToken;
    private final String mMacKey;
    private final String mMacAlgorithm;

    XiaomiOAuthResults(String accessToken, String macKey, String macAlgorithm) {
        mAccessToken = accessToken;
        mMacKey = macKey;
        mMacAlgorithm = macAlgorithm;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }
}
