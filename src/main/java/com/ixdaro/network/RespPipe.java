package com.ixdaro.network;

import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

/**
 * 请求之后的数据管道
 */
public interface RespPipe {

    /**
     * 请求失败的回调
     */
    <T extends RespBaseMeta> RespError onFail(ReqEntity<T> req, RespError err);

    /**
     * 请求成功的回调
     */
    <T extends RespBaseMeta> RespEntity<T> onSuccess(ReqEntity<T> req, RespEntity<T> resp);
}
