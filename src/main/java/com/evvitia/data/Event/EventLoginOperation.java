package com.evvitia.data.Event;

public interface EventLoginOperation {

    void loginStatusChange(boolean isLogin);

}
