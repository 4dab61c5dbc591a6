/*
 * Holds one page of CommentMeta entries with a long last_time and a has_more flag; it has no
 * Parcel support.
 */
package com.evvitia.ui.net.model;

import java.util.ArrayList;

public class CommentsFeed {

    private long last_time = 0;
    private boolean has_more = false;
    /**
     * Has no initializer, so getList returns null until setList is called.
     */
    private ArrayList<CommentMeta> list;

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public ArrayList<CommentMeta> getList() {
        return list;
    }

    public void setList(ArrayList<CommentMeta> list) {
        this.list = list;
    }
}
