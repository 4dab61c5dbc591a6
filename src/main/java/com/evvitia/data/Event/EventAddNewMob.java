package com.evvitia.data.Event;

import com.evvitia.net.entity.LabMobAddNewEntity;

public interface EventAddNewMob {

    void onAddNewMob(int type, LabMobAddNewEntity.LabMobAddNewOption mob);

}
