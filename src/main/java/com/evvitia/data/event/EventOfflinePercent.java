/*
 * Plain value object carrying progress for one keyed job: the total number of changes and how many
 * are complete. Every field starts at zero, the constructor sets all three, and toString renders
 * them as a brace-enclosed key/value list for logging.
 */
package com.evvitia.data.event;

public class EventOfflinePercent {

    private int key = 0;
    private int totalChange = 0;
    private int completeChange = 0;

    public EventOfflinePercent(int key, int totalChange, int completeChange) {
        this.key = key;
        this.totalChange = totalChange;
        this.completeChange = completeChange;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getTotalChange() {
        return totalChange;
    }

    public void setTotalChange(int totalChange) {
        this.totalChange = totalChange;
    }

    public int getCompleteChange() {
        return completeChange;
    }

    public void setCompleteChange(int completeChange) {
        this.completeChange = completeChange;
    }

    @Override
    public String toString() {
        return "{ key:" + key + ", totalChange:" + totalChange + ", completeChange:" + completeChange + "}";
    }
}
