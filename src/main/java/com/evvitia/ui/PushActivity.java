/*
 * Activity that leaves all behaviour to QDBaseActivity: onCreate and onNewIntent only call their
 * super methods and getPageTag returns null, while two public key names and a few state fields are
 * declared alongside.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evvitia.ui.views.InputBar;
import com.evvitia.ui.views.TitleBar;

public class PushActivity extends QDBaseActivity {

    public static final String KEY_ADD_HEADERVIEW = "KEY_ADD_HEADERVIEW";
    public static final String KEY_IS_AUTOREFRESH = "KEY_IS_AUTOREFRESH";

    private boolean isAddHeaderView = false;

    private TitleBar viewTitleHeaderBar;
    private InputBar inputBar;

    private boolean isAutoRefresh = false;
    private boolean isInputBarInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
