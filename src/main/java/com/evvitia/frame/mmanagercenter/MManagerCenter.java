package com.evvitia.frame.mmanagercenter;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one instance of each manager class per process. getManager creates it on first use with
 * the no-arg constructor and then calls onManagerInit with the application context given to init.
 * The call* methods pass a state change on to every manager created so far, in creation order.
 */
public class MManagerCenter {
    private static final String TAG = "MManagerCenter";

    private static final Map<Class<?>, MManager> managers = new LinkedHashMap<Class<?>, MManager>();
    private static Context appContext;
    private static boolean isDebug = false;

    /**
     * When on, each manager creation and fan-out is logged.
     */
    public static void configDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Keeps the application context handed to managers. Only the first call counts, so calling
     * it again in the same process does nothing.
     */
    public static synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns the single instance of cls, creating it first if needed. A process where init never
     * ran gets managers initialised with a null context.
     */
    public static synchronized <T extends MManager> T getManager(Class<T> cls) {
        MManager manager = managers.get(cls);
        if (manager == null) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                manager = constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("MManagerCenter cannot create " + cls.getName(), e);
            }
            // Stored before onManagerInit, so a manager whose init asks for another manager that
            // asks back for the first one gets the same instance instead of recursing.
            managers.put(cls, manager);
            if (isDebug) {
                Log.d(TAG, "create " + cls.getName());
            }
            manager.onManagerInit(appContext);
        }
        return cls.cast(manager);
    }

    public static void callReloadData() {
        for (MManager manager : snapshot()) {
            manager.onManagerReloadData();
        }
    }

    public static void callClearData() {
        for (MManager manager : snapshot()) {
            manager.onManagerClearData();
        }
    }

    public static void callEnterForeground() {
        for (MManager manager : snapshot()) {
            manager.onManagerEnterForeground();
        }
    }

    public static void callEnterBackground() {
        for (MManager manager : snapshot()) {
            manager.onManagerEnterBackground();
        }
    }

    /**
     * Terminates and drops every manager that is not persistent. The next getManager for a
     * dropped class creates a new instance. Persistent managers are left untouched.
     */
    public static void callTerminate() {
        List<MManager> terminated = new ArrayList<MManager>();
        synchronized (MManagerCenter.class) {
            for (Iterator<MManager> it = managers.values().iterator(); it.hasNext(); ) {
                MManager manager = it.next();
                if (!manager.getManagerState().isManagerPersistent) {
                    it.remove();
                    terminated.add(manager);
                }
            }
        }
        for (MManager manager : terminated) {
            if (isDebug) {
                Log.d(TAG, "terminate " + manager.getClass().getName());
            }
            manager.onManagerTerminate();
            manager.getManagerState().isManagerRemoved = true;
        }
    }

    /**
     * Copy of the managers, so a callback may create managers without breaking the loop.
     */
    private static synchronized List<MManager> snapshot() {
        return new ArrayList<MManager>(managers.values());
    }
}
