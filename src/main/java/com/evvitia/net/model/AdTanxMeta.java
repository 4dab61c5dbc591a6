/*
 * Response wrapper built on RespBaseMeta that carries one AdFullScreen in response; it is null
 * from the constructor until a setter or parser fills it.
 */
package com.evvitia.net.model;

import com.ixdaro.network.response.RespBaseMeta;

/**
 * Tanx 启动页返回
 */
public class AdTanxMeta extends RespBaseMeta {
    private AdFullScreen response;

    public AdFullScreen getResponse() {
        return response;
    }

    public void setResponse(AdFullScreen response) {
        this.response = response;
    }

    public AdTanxMeta() {
        response = null;
    }


}
