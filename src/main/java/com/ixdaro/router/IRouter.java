package com.ixdaro.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * 路由管理
 * 支持url参数直接映射到Intent
 */
public interface IRouter {

    /**
     * 判断是否能跳转到指定路由
     */
    boolean canOpen(@Nullable String path);

    /**
     * 判断是否能跳转到指定路由
     */
    boolean canOpen(Uri uri);

    /**
     * 检查给定的路由地址是否有效，并且将参数转换为Bundle
     */
    boolean canOpen(@Nullable String path, Map<String, String> args);

    /**
     * 检查Bundle中是否包含路由所需的参数
     */
    boolean canOpen(@Nullable String path, Bundle args);

    /**
     * 打开页面
     */
    boolean open(Context context, @Nullable String path);

    /**
     * 打开页面
     */
    boolean open(Context context, Uri uri);

    /**
     * 打开页面
     */
    boolean open(Context context, @Nullable String path, Map<String, String> args);

    /**
     * 打开页面
     */
    boolean open(Context context, String path, Bundle args);
}
