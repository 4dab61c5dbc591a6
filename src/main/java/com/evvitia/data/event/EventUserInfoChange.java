/*
 * Callback contract handing implementers a UserInformation object after a change.
 */
package com.evvitia.data.event;

import com.evvitia.data.UserInformation;

public interface EventUserInfoChange {

    void onUserInfoChange(UserInformation userInfo);

}
