/*
 * Callback through which ActivityRouter.init fills its route table.
 */
package com.ixdaro.router;

import android.app.Activity;

import java.util.Map;

public interface IActivityRouteTableInitializer {

    void initRouterTable(Map<String, Class<? extends Activity>> outRouteTable);
}
