/*
 * Stand-in (lives in stubs/) for UMShareListener of Umeng Share (not served). ShareAction reports
 * through it on the main thread: onStart, then onError (the stand-in never completes a share).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
