package com.ixdaro.network;

import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

/**
 * 回调类
 * 请把以下回调看作具有如下顺序:
 *
 * 1.onStart()
 * 2.onSuccess()或onFail()
 * 3.onFinish()
 */
public interface QDNetWorkCallBack<T extends RespBaseMeta> {

    /**
     * 返回是否启动请求
     */
    boolean onStart();

    /**
     * 请求失败
     */
    void onFail(ReqEntity<T> reqEntity,RespError error);

    /**
     * 请求成功, 封装后返回
     */
    void onSuccess(ReqEntity<T>reqEntity,RespEntity<T> response);

    /**
     * 请求结束前的清尾
     */
    void onFinish();

}
