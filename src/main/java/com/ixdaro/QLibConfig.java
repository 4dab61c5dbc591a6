/*
 * Holds global library settings and hands the application context to network, display and toast
 * helpers.
 */
package com.ixdaro;

import android.content.Context;

import com.ixdaro.network.QDNetUtil;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

public class QLibConfig {

    public static boolean Debug;
    /**
     * require,must set first
     */
    public static Context ApplicationContext;

    /**
     * Must run before any code reads ApplicationContext, which stays null until then, or Debug,
     * which stays false.
     */
    public static void init(boolean debug, Context appContext) {
        Debug = debug;
        ApplicationContext = appContext;
        QDNetUtil.init(appContext);
        LocalDisplay.init(appContext);
        ToastUtil.defaultContext = appContext;
    }
}
