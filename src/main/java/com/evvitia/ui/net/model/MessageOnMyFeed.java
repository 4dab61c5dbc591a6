/*
 * Holds one page of MessageOnMyMeta entries with an int last_time and a has_more flag; it has no
 * Parcel support.
 */
package com.evvitia.ui.net.model;

import java.util.ArrayList;
import java.util.List;

public class MessageOnMyFeed {

    private int last_time = 0;
    private boolean has_more = false;
    private ArrayList<MessageOnMyMeta> list = new ArrayList<MessageOnMyMeta>();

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

    /**
     * Returns the stored ArrayList typed as a List, while setList still requires an ArrayList.
     */
    public List<MessageOnMyMeta> getList() {
        return list;
    }

    public void setList(ArrayList<MessageOnMyMeta> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MessageOnMyFeed{" +
                "last_time=" + last_time +
                ", has_more=" + has_more +
                ", list=" + list +
                '}';
    }
}
