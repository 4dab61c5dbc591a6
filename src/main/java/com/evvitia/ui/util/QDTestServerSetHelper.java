/*
 * Holds the choice between a stored test server address and the default base URL, persisted in the
 * ServerConfig preferences. init must run before setTestServer, which uses the preferences that
 * init opens. getServerIp is static and reads the same static fields.
 */
package com.evvitia.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitia.ui.controller.ActivityController;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QDTestServerSetHelper {
    private Context mContext;
    private static QDTestServerSetHelper ourInstance = new QDTestServerSetHelper();

    //When true, getServerIp returns the stored test server address
    private static boolean isUseTestServer =false;
    private static String serverIP;
    private final String KeyIsUseTestServer ="IsUseTest",KeyTestServer="TestServerIP";
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    public static QDTestServerSetHelper getInstance() {
        return ourInstance;
    }

    private QDTestServerSetHelper() {
    }

    public void init(Context context){
        mContext = context;
        sp  = mContext.getApplicationContext()
                .getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
        // When nothing is stored, the test server flag defaults to true and the address to the
        // default base URL.
        isUseTestServer = sp.getBoolean(KeyIsUseTestServer,true);
        serverIP = sp.getString(KeyTestServer,"http://app.newsapp.example/");
    }

    public Boolean isUseTestServer(){
        return isUseTestServer;
    }

    public void setTestServer(Boolean isUse,String ip){
        isUseTestServer = isUse;
        serverIP = ip;
        editor = sp.edit();
        // Removes every key in ServerConfig before writing the two values. The ActivityController
        // exit runs only when the synchronous commit succeeds.
        editor.clear();
        editor.putBoolean(KeyIsUseTestServer,isUse);
        editor.putString(KeyTestServer,ip);
        if (editor.commit()) {
            MMServiceCenter.getService(ActivityController.class).exit();
        }
    }

    public static String getServerIp(){
        if (isUseTestServer){
            return serverIP;
        }else {
            return "http://app.newsapp.example/";
        }
    }
}
