package com.ixdaro.updateapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the version URL, on a background thread, whether a newer build exists. The URL answers
 * with a JSON object:
 * <pre>
 * {
 *   "version_code": 170,                      // versionCode of the newest build (required)
 *   "version_name": "3.6.0",                  // shown in the prompt
 *   "apk_url": "https://host/app-3.6.0.apk",  // where the build is downloaded (required)
 *   "description": "what changed"             // shown in the prompt
 * }
 * </pre>
 * When version_code is above the running app's versionCode, the handler gets
 * UpdateHandler.MSG_NEW_VERSION with a VersionInfo. Failures and "no newer build" send nothing.
 */
public class CheckVersionService {
    private static final String TAG = "CheckVersionService";
    private static final int TIMEOUT_MS = 10000;

    public static class VersionInfo {
        public int versionCode;
        public String versionName;
        public String apkUrl;
        public String description;
    }

    private final Context mContext;
    private final UpdateHandler mHandler;
    private final String mVersionUrl;

    public CheckVersionService(Context context, UpdateHandler handler, String versionUrl) {
        mContext = context.getApplicationContext();
        mHandler = handler;
        mVersionUrl = versionUrl;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VersionInfo info = fetch();
                if (info != null && info.versionCode > currentVersionCode()) {
                    mHandler.obtainMessage(UpdateHandler.MSG_NEW_VERSION, info).sendToTarget();
                }
            }
        }, TAG).start();
    }

    private VersionInfo fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mVersionUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            VersionInfo info = new VersionInfo();
            info.versionCode = json.getInt("version_code");
            info.apkUrl = json.getString("apk_url");
            info.versionName = json.optString("version_name", "");
            info.description = json.optString("description", "");
            return info;
        } catch (Exception e) {
            Log.w(TAG, "version check failed: " + mVersionUrl, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private int currentVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }
}
