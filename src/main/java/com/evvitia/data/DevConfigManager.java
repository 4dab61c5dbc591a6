/*
 * Holds developer settings backed by the SharedPreferences file DevConfig. onManagerInit loads
 * every value into fields and must run before any other method, since they use sp and the loaded
 * strings. Setters change a field and call save, which rewrites all values in one commit. Changing
 * the test server or proxy exits through ActivityController once the commit succeeds, so the
 * values are next read when the manager is initialised again. configProxy pushes the stored proxy
 * into the platform's HTTP proxy settings through reflection.
 */
package com.evvitia.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.net.ProxyInfo;
import android.os.Build;
import android.text.TextUtils;

import com.evvitia.controller.ActivityController;
import com.ixdaro.log.QLog;

import java.lang.reflect.Method;

import xyz.velsato.mmanagercenter.MManager;
import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 开发配置管理类
 */
public class DevConfigManager extends MManager {
    private Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Preference key names; renaming one orphans the values already stored under it.
     */
    private final String KeyIsUseTestServer = "IsUseTest";
    private final String KeyTestServer = "TestServerIP";
    private final String KeyIsUseWebp = "KeyUseWebp";
    private final String KeyAndFixVersion = "AndFixVersion";
    private final String KeyReactNativeBundleVersion = "ReactNativeBundleVersion";
    private final String KeyProxyServer = "KeyProxyServer";
    private final String KeyProxyPort = "KeyProxyPort";

    private boolean isUseTestServer;
    private String serverIP;
    private boolean isUseWebp;
    private String andfixVersion;
    private String reactNativeBundleVersion;
    private String proxyServer;
    private int proxyPort;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context;
        sp = context.getApplicationContext().getSharedPreferences("DevConfig", Context.MODE_PRIVATE);
        isUseTestServer = sp.getBoolean(KeyIsUseTestServer, false);
        serverIP = sp.getString(KeyTestServer, "http://app3.news.example/");
        isUseWebp = sp.getBoolean(KeyIsUseWebp, true);
        andfixVersion = sp.getString(KeyAndFixVersion, "");
        reactNativeBundleVersion = sp.getString(KeyReactNativeBundleVersion, "");
        proxyServer = sp.getString(KeyProxyServer, "");
        // A port of 0, the default, makes configProxy do nothing.
        proxyPort = sp.getInt(KeyProxyPort, 0);
    }

    public Boolean isUseTestServer() {
        return isUseTestServer;
    }

    /**
     * Exits only when the commit returns true; a failed write keeps the app running with the new
     * values held in memory only.
     */
    public void setTestServer(Boolean isTest, String ip) {
        isUseTestServer = isTest;
        serverIP = ip;
        if (save())
            MManagerCenter.getManager(ActivityController.class).exit();
    }

    /**
     * Returns a fixed address and reads neither isUseTestServer nor serverIP.
     */
    public String getServerIp() {
        String dreams = "http://app3.news.example/";

        return dreams;
    }

    public boolean isUseWebp() {
        return isUseWebp;
    }

    /**
     * Writes only on a change, so repeated calls with the same value cost no commit.
     */
    public void setUseWebp(boolean isUseWebp) {
        if (this.isUseWebp != isUseWebp) {
            this.isUseWebp = isUseWebp;
            save();
        }
    }

    public String getAndfixVersion() {
        return andfixVersion;
    }

    public void setAndfixVersion(String andfixVersion) {
        if (!this.andfixVersion.equals(andfixVersion)) {
            this.andfixVersion = andfixVersion;
            save();
        }
    }

    public String getReactNativeBundleVersion() {
        return reactNativeBundleVersion;
    }

    public void setReactNativeBundleVersion(String reactNativeBundleVersion) {
        if (!this.reactNativeBundleVersion.equals(reactNativeBundleVersion)) {
            this.reactNativeBundleVersion = reactNativeBundleVersion;
            save();
        }
    }

    /**
     * Joins host and port, e.g. host and 8888 give host:8888; with nothing stored the result is
     * :0.
     */
    public String getProxy() {
        return proxyServer + ":" + proxyPort;
    }

    public void setProxy(String proxyServer, int proxyPort) {
        if (!this.proxyServer.equals(proxyServer) || proxyPort != this.proxyPort) {
            this.proxyServer = proxyServer;
            this.proxyPort = proxyPort;

            if (save()) {
                MManagerCenter.getManager(ActivityController.class).exit();
            }
        }
    }

    /**
     * proxyServer代理ip，proxyPort
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void configProxy() {
        // ProxyInfo needs API 21; an empty host or port 0 means no proxy is set and nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(proxyServer) && proxyPort != 0) {
            try {
                ProxyInfo proxyInfo = ProxyInfo.buildDirectProxy(proxyServer, proxyPort);
                // The method is not public, so it is found with getDeclaredMethod and opened with
                // setAccessible; any failure is caught and logged, leaving the proxy unset.
                Method setHttpProxySystemPropertyMethod = Proxy.class.getDeclaredMethod("setHttpProxySystemProperty", ProxyInfo.class);
                setHttpProxySystemPropertyMethod.setAccessible(true);
                setHttpProxySystemPropertyMethod.invoke(Proxy.class, proxyInfo);
            } catch (Exception e) {
                QLog.e("LauncherActivity", "setProxy", e);
            }
        }
    }

    /**
     * commit writes synchronously and returns whether it succeeded, which the setters that exit
     * the app rely on.
     */
    private boolean save() {
        editor = sp.edit();
        editor.putBoolean(KeyIsUseWebp, isUseWebp);
        editor.putBoolean(KeyIsUseTestServer, isUseTestServer);
        editor.putString(KeyTestServer, serverIP);
        editor.putString(KeyAndFixVersion, andfixVersion);
        editor.putString(KeyReactNativeBundleVersion, reactNativeBundleVersion);
        editor.putString(KeyProxyServer, proxyServer);
        editor.putInt(KeyProxyPort, proxyPort);
        return editor.commit();
    }
}
