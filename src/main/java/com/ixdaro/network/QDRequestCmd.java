package com.ixdaro.network;

/**
 * 请求操作句柄
 */
public interface QDRequestCmd {

    /**
     * 取消请求
     */
    void cancel();

    /**
     *  设置相关请求的触发者
     */
    QDRequestCmd setRequestInvoker(Object object);

}
