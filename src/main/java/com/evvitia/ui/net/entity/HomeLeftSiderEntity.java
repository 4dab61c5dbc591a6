/*
 * Wraps a list of home left sidebar feeds in the shared base entity.
 */
package com.evvitia.ui.net.entity;

import com.evvitia.ui.net.model.HomeLeftSidebarFeed;

import java.util.ArrayList;

public class HomeLeftSiderEntity extends BaseEntity {
    /**
     * Starts as an empty list, so callers can iterate without a null check unless setResponse is
     * given null.
     */
    private ArrayList<HomeLeftSidebarFeed> response = new ArrayList<HomeLeftSidebarFeed>();

    public ArrayList<HomeLeftSidebarFeed> getResponse() {
        return response;
    }

    public void setResponse( ArrayList<HomeLeftSidebarFeed> response ) {
        this.response = response;
    }
}
