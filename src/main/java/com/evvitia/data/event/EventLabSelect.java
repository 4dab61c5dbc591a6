package com.evvitia.data.event;

public interface EventLabSelect {

    void onLabSelected();

}
