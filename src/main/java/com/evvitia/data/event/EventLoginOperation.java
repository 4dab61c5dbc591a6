/*
 * Callback contract telling implementers the current login state as a boolean.
 */
package com.evvitia.data.event;

public interface EventLoginOperation {

    void loginStatusChange(boolean isLogin);

}
