package com.ixdaro.util;

import android.content.Context;

import com.evvitia.frame.mmbus.IMMBus;
import com.evvitia.frame.mmbus.MMBus;

/**
 * Holds the process's in-process event bus.
 */
public class BusProvider {

    private static IMMBus bus;

    public static synchronized void create(Context context) {
        if (bus == null) {
            bus = new MMBus();
        }
    }

    /**
     * Drops the bus with all its registrations; the next getBus starts a new one.
     */
    public static synchronized void exit(Context context) {
        bus = null;
    }

    public static synchronized IMMBus getBus() {
        if (bus == null) {
            bus = new MMBus();
        }
        return bus;
    }
}
