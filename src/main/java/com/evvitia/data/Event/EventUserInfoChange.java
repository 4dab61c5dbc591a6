package com.evvitia.data.Event;

import com.evvitia.data.UserInformation;

public interface EventUserInfoChange {

    void onUserInfoChange(UserInformation userInfo);

}
