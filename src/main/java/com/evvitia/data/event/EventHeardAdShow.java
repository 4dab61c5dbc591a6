package com.evvitia.data.event;

import com.evvitia.controller.AdController;

public interface EventHeardAdShow {

    void onHeardAdShow(AdController.SplashResource splashResource);

}
