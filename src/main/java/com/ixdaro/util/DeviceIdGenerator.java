package com.ixdaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifies the device for the server: the IMEI when the phone gives it, otherwise a random id
 * made once and kept in SharedPreferences.
 */
public class DeviceIdGenerator {
    private static final String SP_NAME = "DeviceIdGenerator";
    private static final String SP_KEY_UUID = "uuid";

    public static final int TYPE_IMEI = 1;
    public static final int TYPE_UUID = 2;

    public static class DeviceInfo {
        public String deviceId;
        /**
         * Where deviceId came from: TYPE_IMEI or TYPE_UUID.
         */
        public int type;

        public DeviceInfo(String deviceId, int type) {
            this.deviceId = deviceId;
            this.type = type;
        }
    }

    /**
     * The IMEI, or "" when it cannot be read (no permission, no phone, newer Android).
     */
    public static String readIMEI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static DeviceInfo getDeviceId(Context context) {
        String imei = readIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            return new DeviceInfo(imei, TYPE_IMEI);
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(SP_KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(SP_KEY_UUID, uuid).commit();
        }
        return new DeviceInfo(uuid, TYPE_UUID);
    }
}
