/*
 * Stand-in (lives in stubs/) for WBShareCallBackActivity of Umeng Share (not served), the activity
 * the Weibo client returns a share result to. No share is ever sent to Weibo here, so there is no
 * result to pass on: it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
