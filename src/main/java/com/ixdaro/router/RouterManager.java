/*
 * Static facade over one IRouter. initActivityRouter sets up the ActivityRouter singleton with its
 * route table, scheme and hosts, then installs it; until then every open returns false. The URL
 * and URI overloads report failures to an optional callback, while the Map and Bundle overloads
 * only return false.
 */
package com.ixdaro.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.Map;

/**
 * 路由模块管理器
 */
public class RouterManager {
    /**
     * Null until initActivityRouter runs.
     */
    private static IRouter mRouter;
    private static IActivityRouterCallBack mRouterCallback;

    private RouterManager() {
    }

    /******************** Activity Router *********************/
    /**
     * @param context（调用全局）
     * @param initializer
     * @param scheme
     * @param otherHost 例如：通知栏jump_url为"shop://activity/home"的话，那么otherHost为"activity"。
     */
    public static void initActivityRouter(@NonNull Context context, @NonNull IActivityRouteTableInitializer initializer,
                                          @NonNull String scheme, @NonNull String... otherHost) {
        ActivityRouter activityRouter = ActivityRouter.getInstance();
        activityRouter.init(context, initializer);
        // The scheme is appended to a static list, so a second init call keeps the earlier
        // schemes, while the hosts are replaced.
        activityRouter.addMatchSchemes(scheme);
        activityRouter.setMatchHosts(otherHost);
        mRouter = activityRouter;
    }

    public static void setRouterCallback(IActivityRouterCallBack callback) {
        RouterManager.mRouterCallback = callback;
    }

    /**
     * 打开对应的Activity - 通过URL的方式
     */
    public static boolean open(Context context, String url) {
        // A missing router counts as a failure, so the callback also fires before init.
        boolean result = mRouter != null && mRouter.open(context, url);
        if (!result && mRouterCallback != null)
            mRouterCallback.onOpenUrlError(context, url);
        return result;
    }

    /**
     * 打开对应的Activity - 通过URI的方式
     */
    public static boolean open(Context context, @NonNull Uri uri) {
        boolean result = mRouter != null && mRouter.open(context, uri);
        if (!result && mRouterCallback != null)
            mRouterCallback.onOpenUrlError(context, uri.toString());
        return result;
    }

    /**
     * 通过Map的方式
     * <p>
     * 按RouterMap声明的类型转换Map中的参数并放入intent，其余参数以String形式一并传入
     */
    public static boolean open(Context context, String path, Map<String, String> args) {
        // Failures here return false without reaching the error callback.
        return mRouter != null && mRouter.open(context, path, args);
    }

    /**
     * 通过Bundle的方式
     * <p>
     * 校验Bundle中是否包含RouterMap声明的参数，通过则打开对应的activity
     */
    public static boolean open(Context context, String path, Bundle bundle) {
        return mRouter != null && mRouter.open(context, path, bundle);
    }
}
