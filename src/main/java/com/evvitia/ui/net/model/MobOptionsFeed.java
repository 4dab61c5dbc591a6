/*
 * Holds one page of QuestionDetailOptions together with an int last_time and a has_more flag, all
 * plain fields with a getter and setter each.
 */
package com.evvitia.ui.net.model;

import java.util.ArrayList;

/**
 * @Description: 问答 所有选项 数据结构
 */
public class MobOptionsFeed {
    private int last_time = 0;
    private boolean has_more = false;
    /**
     * Starts as an empty list, so getList returns a non-null list until setList replaces it,
     * possibly with null.
     */
    private ArrayList<QuestionDetailOptions> list = new ArrayList<>();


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

    public ArrayList<QuestionDetailOptions> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionDetailOptions> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Appends the list through its own toString, so each option's fields appear nested in the
        // output.
        return "MobOptionsFeed{" +
                "last_time=" + last_time +
                ", has_more=" + has_more +
                ", list=" + list +
                '}';
    }
}
