/*
 * Reads the SIM's subscriber id once at init and maps its prefix to one of four operator
 * constants.
 */
package com.evvitia.controller;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evvitia.frame.mmanagercenter.MManager;

public class PhoneOperatorManager extends MManager {

    private TelephonyManager mTelephonyManager;
    private String mImsi;
    /**
     * 未知运营商
     */
    public static final int OPERATOR_UNKNOWN = 0;

    /**
     * 移动运营商
     */
    public static final int OPERATOR_MOBILE = 1;

    /**
     * 联通运营商
     */
    public static final int OPERATOR_UNICOM = 2;

    /**
     * 电信运营商
     */
    public static final int OPERATOR_TELECOM = 3;

    @Override
    public void onManagerInit(Context appContext) {
        super.onManagerInit(appContext);
        mTelephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            // Read only once, so a SIM change after init is not seen. The value is null when the
            // service is missing.
            mImsi = mTelephonyManager.getSubscriberId();
        }
    }


    public int getPhoneOperator() {

        int type = OPERATOR_UNKNOWN;
        // No subscriber id gives OPERATOR_UNKNOWN.
        if (TextUtils.isEmpty(mImsi)) {
            return type;
        }

        //根据IMSI前缀判断运营商
        if (mImsi.startsWith("46000") || mImsi.startsWith("46002")
                || mImsi.startsWith("46007") || mImsi.startsWith("46008")) {
            //移动
            type = OPERATOR_MOBILE;
        } else if (mImsi.startsWith("46001") || mImsi.startsWith("46006") || mImsi.startsWith("46009")) {
            //联通
            type = OPERATOR_UNICOM;
        } else if (mImsi.startsWith("46003") || mImsi.startsWith("46005") || mImsi.startsWith("46011")) {
            //电信
            type = OPERATOR_TELECOM;
        }
        return type;
    }


}
