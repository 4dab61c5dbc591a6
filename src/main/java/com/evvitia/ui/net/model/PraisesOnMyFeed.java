/*
 * Holds a list of PraisesOnMyMeta entries plus last_time and has_more, each with a getter and
 * setter and no other logic.
 */
package com.evvitia.ui.net.model;

import java.util.ArrayList;

/**
 * @Description: 我的消息 赞数据结构
 */
public class PraisesOnMyFeed {
    private int last_time = 0;
    private boolean has_more = false;
    /**
     * Starts null, unlike the empty list in MobOptionsFeed, so getList needs a null check before
     * use.
     */
    private ArrayList<PraisesOnMyMeta> list = null;

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public ArrayList<PraisesOnMyMeta> getList() {
        return list;
    }

    public void setList(ArrayList<PraisesOnMyMeta> list) {
        this.list = list;
    }
}
