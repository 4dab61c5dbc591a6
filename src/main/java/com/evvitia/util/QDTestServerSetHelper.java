/*
 * Chooses the server base URL. init loads a use-test flag and a URL from the "ServerConfig"
 * preferences, defaulting to true and the built-in URL. setTestServer rewrites both and exits
 * through ActivityController once the write commits. getServerIp returns the stored URL only on
 * debug builds with the flag on. The flag and URL are static, so getServerIp returns the built-in
 * URL until init has run.
 */
package com.evvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitia.controller.ActivityController;
import com.ixdaro.util.QBuildConfig;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDTestServerSetHelper {

    private static QDTestServerSetHelper ourInstance = new QDTestServerSetHelper();

    private Context mContext;

    private static boolean isUseTestServer = false;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private final String KeyIsUseTestServer = "IsUseTest";
    private final String KeyTestServer = "TestServerIP";

    private static String serverIP;

    public static QDTestServerSetHelper getInstance() {
        return ourInstance;
    }

    private QDTestServerSetHelper() {

    }

    public void init(Context context){
        mContext = context;
        sp = context.getApplicationContext().getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
        isUseTestServer = sp.getBoolean(KeyIsUseTestServer,true);
        serverIP = sp.getString(KeyTestServer,"http://api.server.example/");
    }

    public  Boolean isUseTestServer(){
        return isUseTestServer;
    }

    /**
     * 设置测试服务器ip
     */
    public void setTestServer(Boolean useTestServer,String serverIP2){

        isUseTestServer = useTestServer;
        serverIP = serverIP2;

        editor = sp.edit();
        // Removes every key in the "ServerConfig" file before the two values are written back.
        editor.clear();
        editor.putBoolean(KeyIsUseTestServer, useTestServer);
        editor.putString(KeyTestServer, serverIP2);

        // commit writes synchronously and reports success. The app exits only after a successful
        // write, so the new server is read on the next launch.
        if (editor.commit()) {
            //保存成功，退出
            MManagerCenter.getManager(ActivityController.class).exit();
        }
    }

    public static String getServerIp(){
        // Non-debug builds always get the built-in URL, whatever is saved.
        return (QBuildConfig.DEBUG && isUseTestServer) ? serverIP : "http://api.server.example/";
    }
}
