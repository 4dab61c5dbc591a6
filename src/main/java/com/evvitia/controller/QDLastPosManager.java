package com.evvitia.controller;

import com.evvitia.frame.mmanagercenter.MManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, for each list, the furthest item position the user has scrolled to in this run of
 * the app. Feed lists are keyed by column name or by a QDEnum.LastPositionType value, lab topic
 * lists by topic name. The adapters call it from onBindViewHolder, on the main thread.
 */
public class QDLastPosManager extends MManager {

    private final Map<String, Integer> mPosData = new HashMap<>();
    private final Map<String, Integer> mLabPosData = new HashMap<>();

    /**
     * Only a larger position replaces the stored one, so scrolling back does not lower it.
     */
    public void addPosData(String key, int position) {
        putMax(mPosData, key, position);
    }

    public void addLabPosData(String topicName, int position) {
        putMax(mLabPosData, topicName, position);
    }

    private static void putMax(Map<String, Integer> data, String key, int position) {
        if (key == null) {
            return;
        }
        Integer last = data.get(key);
        if (last == null || last < position) {
            data.put(key, position);
        }
    }
}
