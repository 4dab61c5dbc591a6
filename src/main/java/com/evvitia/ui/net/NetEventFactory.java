/*
 * Declares a callback shape for cached and live NetEvent results and a factory method; get returns
 * a fresh event whose API entry is HomeLeftSidebar.
 */
package com.evvitia.ui.net;

public class NetEventFactory {

    public interface NetCallBack<Q extends NetRequestBase, S extends NetResponseBase> {

        void onCacheResponse(NetEvent<Q, S> response, Q request);

        void onResponse(NetEvent response);
    }

    public static NetEvent get(int id) {
        NetEvent<NetRequestBase, NetResponseBase> event = new NetEvent<>().setApiId(
                NetConfigs.API.HomeLeftSidebar);

        return event;
    }

}
