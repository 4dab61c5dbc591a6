package com.evvitia.ui;

import android.content.Context;

import localserver.LocalServer;

/**
 * The app as Robolectric runs it (robolectric.properties names this class): before QDApplication starts, the
 * DevConfig preferences point it at the local server of stubs/server, as a tester would on a phone; the update check's version URL too.
 */
public class TestQDApplication extends QDApplication {
    public static LocalServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = LocalServer.start(0);
        }
        getSharedPreferences("DevConfig", Context.MODE_PRIVATE).edit()
                .putString("TestServerIP", server.baseUrl())
                .putString("KEY_DOMAIN_URL", server.domainsUrl())
                .putString("KEY_UPDATE_URL", server.updateUrl())
                .commit();
        super.onCreate();
    }
}
