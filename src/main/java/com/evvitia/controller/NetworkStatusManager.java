package com.evvitia.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evvitia.frame.mmanagercenter.MManager;
import com.ixdaro.util.BusProvider;

/**
 * Answers questions about the current connection and announces every connectivity change on the
 * bus as EventNetChange.
 */
public class NetworkStatusManager extends MManager {

    // Codes returned by getNetworkType. NetConfigs maps them onto the ad API's network values.
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_4G = 3;
    public static final int NETWORK_TYPE_WIFI = 999;

    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    private BroadcastReceiver mReceiver;

    public enum State {
        CONNECTED, NOT_CONNECTED
    }

    public interface EventNetChange {
        /**
         * @param networkInfo      the network the change is about
         * @param otherNetworkInfo the network switched to after a failover, or null
         */
        void onNetChange(NetworkInfo networkInfo, NetworkInfo otherNetworkInfo, State state);
    }

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mReceiver = new ConnectivityReceiver();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onManagerTerminate() {
        super.onManagerTerminate();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private NetworkInfo getActiveNetworkInfo() {
        try {
            return mConnectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            // Thrown when the network-state permission is missing.
            e.printStackTrace();
            return null;
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * One of the NETWORK_TYPE_ codes. A mobile connection of a kind not listed here, or no
     * connection at all, gives NETWORK_TYPE_NONE.
     */
    public int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_NONE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_NONE;
        }
    }

    /**
     * "WIFI", "2G", "3G", "4G", or "UNKNOWN" for anything else, no connection included.
     */
    public String getNetworkTypeName() {
        switch (getNetworkType()) {
            case NETWORK_TYPE_WIFI:
                return "WIFI";
            case NETWORK_TYPE_2G:
                return "2G";
            case NETWORK_TYPE_3G:
                return "3G";
            case NETWORK_TYPE_4G:
                return "4G";
            default:
                return "UNKNOWN";
        }
    }

    private static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration only repeats the current state, so
            // it is not announced as a change.
            if (isInitialStickyBroadcast() || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            State state = noConnectivity ? State.NOT_CONNECTED : State.CONNECTED;
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            BusProvider.getBus().getReceiver(EventNetChange.class).onNetChange(networkInfo, otherNetworkInfo, state);
        }
    }
}
