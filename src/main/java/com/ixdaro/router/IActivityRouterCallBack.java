/*
 * Hook that RouterManager calls when opening a URL fails.
 */
package com.ixdaro.router;

import android.content.Context;

/**
 *  跳转回调接口
 */
public interface IActivityRouterCallBack {

    void onOpenUrlError(Context context, String url);

}
