/*
 * Pairs the inherited RespBaseMeta fields with a MyNewMessageMeta payload in response, which is
 * explicitly null until it is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.MyNewMessageMeta;
import com.ixdaro.network.response.RespBaseMeta;

public class MyNewMessageEntity extends RespBaseMeta {

    private MyNewMessageMeta response = null;

    public MyNewMessageMeta getResponse() {
        return response;
    }

    public void setResponse(MyNewMessageMeta response) {
        this.response = response;
    }
}
