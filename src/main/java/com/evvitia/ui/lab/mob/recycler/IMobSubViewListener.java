/*
 * Receives praise and share taps for a card's item data, plus a my-option expand event.
 */
package com.evvitia.ui.lab.mob.recycler;

public interface IMobSubViewListener {

    void onClickPraise(MobItemData itemData, boolean isMy);

    void onShareMobCard(MobItemData itemData, boolean isMy);

    void onMyOptionExpend();
}
