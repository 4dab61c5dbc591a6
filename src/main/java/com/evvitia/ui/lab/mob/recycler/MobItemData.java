/*
 * Row data for the mob list. An item is a feed card, a publish placeholder when the feed is null,
 * or a my-option entry holding its own feed and count. UI state such as isExpland and the row
 * colors sits alongside, so it outlives holder recycling.
 */
package com.evvitia.ui.lab.mob.recycler;

import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.widget.recycler.Model;

public class MobItemData extends Model.ItemData {

    public MobItemData(LabMobOptionsFeed labMobOptionsFeed) {
        this.labMobOptionsFeed = labMobOptionsFeed;
        this.isPublish = (labMobOptionsFeed == null);
    }

    /**
     * Leaves labMobOptionsFeed null and isPublish false.
     */
    public MobItemData(LabMobOptionsFeed labMobOptionsFeed, int count) {
        this.myMobFeed = labMobOptionsFeed;
        this.isMyOption = true;
        this.myMobCount = count;
    }

    public boolean isMyOption;
    public LabMobOptionsFeed myMobFeed;
    public int myMobCount;

    public boolean isExpland;
    public LabMobOptionsFeed labMobOptionsFeed;
    public boolean isPublish;
    public int textLineCount;
    //每个item的底色
    public int color;
    public int explandHeight;
    //变色的颜色值
    public int changeColor;

    public MobItemData setChangeColor(int changeColor) {
        this.changeColor = changeColor;
        return this;
    }

    public MobItemData setColor(int color) {
        this.color = color;
        return this;
    }
}
