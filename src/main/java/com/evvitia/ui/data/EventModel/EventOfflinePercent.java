/*
 * Reports one step of download progress for a key as two signed deltas rather than absolute
 * percentages, so a receiver has to add each change to the values it already holds. All three
 * values are given to the constructor, and toString renders them as one line of text.
 */
package com.evvitia.ui.data.EventModel;

/**
 * 下载更新
 */
public class EventOfflinePercent {

    private int key;          //总key
    private int totalChange;  //相对于原百分比增加量，负数为减（cancel）
    private int completeChange;   //相对于原百分比增加量，负数为减（cancel）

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
        // For key 3, totalChange 10 and completeChange -5 this yields "{ key:3, totalChange:10,
        // completeChange:-5}".
        return "{ key:" + key + ", totalChange:" + totalChange + ", completeChange:" + completeChange + "}";
    }
}
