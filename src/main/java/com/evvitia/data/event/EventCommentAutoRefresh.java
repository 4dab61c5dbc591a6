/*
 * Callback contract handing implementers an Activity through onTopActivity.
 */
package com.evvitia.data.event;

import android.app.Activity;

public interface EventCommentAutoRefresh {

    void onTopActivity(Activity activity);

}
