/*
 * Holds developer and network settings: server and image hosts, a domain key and domain list URL,
 * WebP use, two version strings, and an HTTP proxy. The values are loaded from the DevConfig
 * SharedPreferences in onManagerInit, which must run before any getter or setter. Setters that
 * change a value rewrite the stored keys through save, which commits synchronously. Changing the
 * proxy exits the app through ActivityController once the write succeeds, and configProxy applies
 * the stored proxy as the process HTTP proxy.
 */
package com.evvitia.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.ixdaro.log.QLog;

import java.lang.reflect.Method;

public class DevConfigManager extends MManager {

    private final String KeyTestServer = "TestServerIP";
    private final String KeyIsUseWebp = "KeyUseWebp";
    private final String KeyAndFixVersion = "AndFixVersion";
    private final String KeyReactNativeBundleVersion = "ReactNativeBundleVersion";
    private final String KeyProxyServer="KeyProxyServer";
    private final String KeyProxyPort="KeyProxyPort";

    /**
     * These keys share the same DevConfig preferences file as the instance keys above.
     */
    private static final String KEY_DOMAIN = "KEY_DOMAIN";
    private static final String KEY_DOMAIN_URL = "KEY_DOMAIN_URL";
    private static final String KEY_USER_DOMAIN = "KEY_USER_DOMAIN";
    private static final String KEY_IMG_DOMAIN = "KEY_IMG_DOMAIN";
    private static final String KEY_UPDATE_URL = "KEY_UPDATE_URL";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private boolean isUseWebp;
    private String serverIP;
    private String andfixVersion;
    private String reactNativeBundleVersion;
    private String proxyServer;
    private int proxyPort;
    private String imgServerIp;
    private String domainKey;
    private String domainUrl;
    private boolean userDomain;
    private String updateUrl;

    public DevConfigManager() {

    }

    @Override
    public void onManagerInit(Context application) {
        super.onManagerInit(application);

        sp = application.getApplicationContext().getSharedPreferences("DevConfig",Context.MODE_PRIVATE);
        // Each default applies only when its key has never been stored. The empty-string defaults
        // keep the later equals calls on the version and proxy fields from running on null.
        serverIP = sp.getString(KeyTestServer, "http://app3.newsapp.example/");
        imgServerIp = sp.getString(KEY_IMG_DOMAIN,"img.newsapp.example");
        domainKey = sp.getString(KEY_DOMAIN,"newsapp.example");
        domainUrl = sp.getString(KEY_DOMAIN_URL,"http://domain.newsapp.example/api/domains.json");
        userDomain = sp.getBoolean(KEY_USER_DOMAIN,true);
        updateUrl = sp.getString(KEY_UPDATE_URL, "http://updates.example/app/apks/version");
        isUseWebp = sp.getBoolean(KeyIsUseWebp,true);
        andfixVersion = sp.getString(KeyAndFixVersion,"");
        reactNativeBundleVersion = sp.getString(KeyReactNativeBundleVersion,"");
        proxyServer=sp.getString(KeyProxyServer,"");
        // A port of 0 means no proxy is set, and configProxy checks for that.
        proxyPort=sp.getInt(KeyProxyPort,0);
    }

    public void setTestServer(String serverUrl){
        // A null or empty URL resets the field to the built-in default instead of being stored.
        this.serverIP = TextUtils.isEmpty(serverUrl) ? "http://app3.newsapp.example/" : serverUrl;
        save();
    }

    public String getServerIp(){
        return this.serverIP;
    }

    public String getImgServerIp() {
        return imgServerIp;
    }

    public void setImgServerIp(String imgServerIp) {
        // Empty input is ignored, and an unchanged value skips the write.
        if (TextUtils.isEmpty(imgServerIp)) return;
        if (!imgServerIp.equals(this.imgServerIp)) {
            this.imgServerIp = imgServerIp;
            save();
        }
    }

    public String getDomainKey() {
        return domainKey;
    }

    public void setDomainKey(String domainKey) {
        if (TextUtils.isEmpty(domainKey)) return;
        if (!domainKey.equals(this.domainKey)) {
            this.domainKey = domainKey;
            save();
        }
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        // Like setTestServer, an empty value falls back to the default URL.
        this.domainUrl = TextUtils.isEmpty(domainUrl) ? "http://domain.newsapp.example/api/domains.json" : domainUrl;
        save();
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isUserDomain() {
        return userDomain;
    }

    public void setUserDomain(boolean userDomain) {
        // Writes even when the value is unchanged.
        this.userDomain = userDomain;
        save();
    }

    public boolean isUseWebp() {
        return isUseWebp;
    }

    public void setUseWebp(boolean useWebp) {
        if(isUseWebp == useWebp) return;
        isUseWebp = useWebp;
        this.save();
    }

    public String getAndfixVersion() {
        return andfixVersion;
    }

    public void setAndfixVersion(String andfixVersion) {
        if(this.andfixVersion.equals(andfixVersion)) return;
        this.andfixVersion = andfixVersion;
        this.save();
    }

    public String getReactNativeBundleVersion() {
        return reactNativeBundleVersion;
    }

    public void setReactNativeBundleVersion(String reactNativeBundleVersion) {
        if(this.reactNativeBundleVersion.equals(reactNativeBundleVersion)) return;
        this.reactNativeBundleVersion = reactNativeBundleVersion;
        this.save();
    }

    public String getProxy(){
        // Returns host:port even when nothing is set; for example, an empty host with port 0 gives
        // ":0".
        return proxyServer+":"+proxyPort;
    }

    public void setProxy(String proxyServer,int port){
        // An unchanged host and port return early. The app is exited only after the new proxy
        // commits, so a failed commit leaves the app running with the new values held only in
        // memory.
        if(this.proxyServer.equals(proxyServer) && port == proxyPort) return;
        this.proxyServer=proxyServer;
        this.proxyPort=port;
        if(this.save())
        {
            MManagerCenter.getManager(ActivityController.class).exit();
        }

    }

    /**
     * 配置代理
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void configProxy(){
        // ProxyInfo exists only from Lollipop, so older versions do nothing, and an unset host or
        // a zero port also does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            if( TextUtils.isEmpty(proxyServer) || proxyPort==0) {
                return;
            }
            try {
                android.net.ProxyInfo proxyInfo = android.net.ProxyInfo.buildDirectProxy(proxyServer, proxyPort);

                // setHttpProxySystemProperty is a hidden static method, so it is reached through
                // reflection, and the target passed to invoke is ignored. Any failure is logged,
                // and the proxy is then not applied.
                Method setProxy = Proxy.class.getDeclaredMethod("setHttpProxySystemProperty",android.net.ProxyInfo.class);
                setProxy.setAccessible(true);
                setProxy.invoke(Proxy.class,proxyInfo);

            } catch (Exception e) {
                QLog.e("LauncherActivity","setProxy",e );
            }

        }
    }

    /**
     * Writes every persisted field in one editor and commits synchronously, returning whether the
     * write succeeded; only setProxy acts on that result.
     */
    private boolean save(){
        editor = sp.edit();
        editor.putBoolean(KeyIsUseWebp, isUseWebp);
        editor.putString(KeyTestServer, serverIP);
        editor.putString(KeyAndFixVersion, andfixVersion);
        editor.putString(KeyReactNativeBundleVersion, reactNativeBundleVersion);
        editor.putString(KeyProxyServer, proxyServer);
        editor.putString(KEY_IMG_DOMAIN,imgServerIp);
        editor.putString(KEY_DOMAIN,domainKey);
        editor.putString(KEY_DOMAIN_URL,domainUrl);
        editor.putInt(KeyProxyPort,proxyPort);
        editor.putBoolean(KEY_USER_DOMAIN,userDomain);
        return editor.commit();
    }
}
