/*
 * Callback contract delivering an int type and a LabMobAddNewOption.
 */
package com.evvitia.data.event;

import com.evvitia.net.entity.LabMobAddNewEntity;

public interface EventAddNewMob {

    void onAddNewMob(int type, LabMobAddNewEntity.LabMobAddNewOption mob);

}
