package com.evvitia.data.Event;

import android.app.Activity;

public interface EventCommentAutoRefresh {

    void onTopActivity(Activity activity);

}
