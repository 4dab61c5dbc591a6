/*
 * Shows the activity_my_status layout with no further behavior and reports its own page tag to the
 * base activity.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;

import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;

public class MyStatusActivity extends QDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_status);
    }



    @Override
    protected String getPageTag() {
        // Page tag reported to the base activity.
        return "我的动态";
    }
}
