/*
 * Keeps the column view-pager adapters in two stores: a map that holds at most one adapter per
 * column id, and a first-in, first-out queue of adapters not yet tied to any id. Callers can take
 * an adapter from the queue with getNewAdapter and register it under an id with addAdapter.
 * onManagerClearData empties both stores.
 */
package com.evvitia.ui.ItemViews.Controller;

import com.evvitia.ui.ItemViews.Adapter.QDColumnViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManager;

public class QDColumnVPAdapterManager extends MManager {

    /**
     * Keyed by column id; a lookup for an id never added returns null rather than failing.
     */
    private Map<Integer , QDColumnViewPagerAdapter> adapterManagerMap = new HashMap<>();
    private List<QDColumnViewPagerAdapter> newAdapterList = new ArrayList<>();


    public QDColumnViewPagerAdapter getAdapter(int columnId){
        if(adapterManagerMap.containsKey(Integer.valueOf(columnId))){
            QDColumnViewPagerAdapter adapter = adapterManagerMap.get(Integer.valueOf(columnId));
            return adapter;
        }else{
            return null;
        }
    }

    /**
     * An adapter already stored under this id is replaced, so each id keeps only the most recent
     * adapter.
     */
    public void addAdapter(int columnId , QDColumnViewPagerAdapter adapter){
        if(adapterManagerMap.containsKey(columnId)){
            adapterManagerMap.remove(Integer.valueOf(columnId));
        }
        adapterManagerMap.put(Integer.valueOf(columnId), adapter);
    }

    public boolean hasAdapter(int columnId){
        return adapterManagerMap.containsKey(columnId);
    }

    public void addNewAdapter(QDColumnViewPagerAdapter adapter){
        newAdapterList.add(adapter);
    }

    /**
     * Takes adapters in the order addNewAdapter queued them, removing the head so each queued
     * adapter is handed out once; returns null when the queue is empty.
     */
    public QDColumnViewPagerAdapter getNewAdapter(){
        if(newAdapterList.size() == 0){
            return null;
        }else{
            QDColumnViewPagerAdapter adapter = newAdapterList.get(0);
            newAdapterList.remove(0);
            return adapter;
        }
    }

    /**
     * Drops every registered and queued adapter, so later getAdapter calls return null and
     * getNewAdapter returns null until adapters are added again.
     */
    @Override
    public void onManagerClearData() {
        adapterManagerMap.clear();
        newAdapterList.clear();
    }
}
