/*
 * Stand-in (lives in stubs/) for UMShareConfig of Umeng Share (not served): sign-in options handed
 * to UMShareAPI.setShareConfig.
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean mNeedAuthOnGetUserInfo;
    private int mSinaAuthType;

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        mNeedAuthOnGetUserInfo = needAuth;
    }

    public void setSinaAuthType(int authType) {
        mSinaAuthType = authType;
    }

    @Override
    public String toString() {
        return "UMShareConfig{needAuthOnGetUserInfo=" + mNeedAuthOnGetUserInfo + ", sinaAuthType=" + mSinaAuthType + "}";
    }
}
