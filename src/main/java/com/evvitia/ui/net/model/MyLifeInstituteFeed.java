/*
 * Holds a list of MyLifeInstituteMeta entries with a has_more flag and an int last_time, reached
 * only through getters and setters.
 */
package com.evvitia.ui.net.model;

import java.util.ArrayList;

/**
 * @Description: s学院 我的课程
 */
public class MyLifeInstituteFeed {
    private boolean has_more;
    private int last_time;
    /**
     * Has no initializer, so getList returns null until setList is called; callers must check
     * before iterating.
     */
    private ArrayList<MyLifeInstituteMeta> list;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public ArrayList<MyLifeInstituteMeta> getList() {
        return list;
    }

    public void setList(ArrayList<MyLifeInstituteMeta> list) {
        this.list = list;
    }
}
