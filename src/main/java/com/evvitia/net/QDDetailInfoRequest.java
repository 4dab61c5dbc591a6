/*
 * Fetches one detail record by id through the network layer and keeps the parsed result, so later
 * loads are answered at once without a new request. load either returns the stored result or
 * queues the callback and asks the subclass to start a request. This class is itself the network
 * callback: onSuccess parses the reply's "response" object into the given class, and both success
 * and failure notify every queued callback and then empty the queue.
 */
package com.evvitia.net;

import com.evvitia.net.model.DetailInfoMeta;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QDDetailInfoRequest<T extends DetailInfoMeta> implements QDNetWorkCallBack<RespBaseMeta> {
    private static final String QDTAG = "QDDetailInfoRequest";
    protected T mRequestResult;
    /**
     * Callbacks waiting for a reply; each one is added at most once, and the list is emptied after
     * any success or failure report.
     */
    private List<QDDetailInfoCallBack<T>> mCallBackList = new ArrayList<>();
    private int mId;
    private Class<T> mResponseClass;

    public QDDetailInfoRequest(int id, Class<T> cls) {
        mId = id;
        mResponseClass = cls;
    }

    public void load(Object invoker, QDDetailInfoCallBack<T> callBack) {
        // A non-positive id or a missing class makes load a silent no-op, and the callback is
        // never called.
        if (mId <= 0 || mResponseClass == null) {
            return;
        }
        if (mRequestResult != null) {
            if (callBack != null) {
                callBack.onSuccess(mRequestResult);
            }
        } else {
            if (callBack != null && !mCallBackList.contains(callBack)) {
                mCallBackList.add(callBack);
            }
            // A request is issued on every load while no result is stored, so two loads before a
            // reply can start two requests.
            defineNetInterface(mId, invoker);
        }
    }

    protected abstract void defineNetInterface(int id, Object invoker);

    @Override
    public boolean onStart() {
        return true;
    }

    @Override
    public void onSuccess(ReqEntity<RespBaseMeta> reqBaseMetaReqEntity, RespEntity<RespBaseMeta> respEntity) {
        if (respEntity.getResponseString() != null) {
            try {
                JSONObject jsonObject = new JSONObject(respEntity.getResponseString());
                // Expects a body shaped like {"response": {...}}; on a parse error the exception
                // is logged and mRequestResult keeps its old value, which is null on a first load.
                mRequestResult = QDJsonUtil.Json2Object(jsonObject.getJSONObject("response").toString(), mResponseClass);
            } catch (JSONException e) {
                QLog.e(QDTAG, "mId = " + mId, e);
            }
        }
        // A missing or unparseable body reaches the waiting callbacks as a params error.
        if (mRequestResult == null) {
            callBackFail(RespError.paramsError("response == null"));
        } else {
            callBackSuccess(mRequestResult);
        }
    }

    @Override
    public void onFail(ReqEntity<RespBaseMeta> reqBaseMetaReqEntity, RespError e) {
        callBackFail(e);
    }

    @Override
    public void onFinish() {

    }

    protected void callBackSuccess(T meta) {
        // With nothing to deliver or nobody waiting, this returns without clearing the list.
        if (meta == null || mCallBackList.size() <= 0) {
            return;
        }
        for (QDDetailInfoCallBack<T> callBack : mCallBackList) {
            callBack.onSuccess(meta);
        }
        mCallBackList.clear();
    }

    protected void callBackFail(RespError e) {
        if (mCallBackList.size() <= 0) {
            return;
        }
        for (QDDetailInfoCallBack<T> callBack : mCallBackList) {
            callBack.onFail(e);
        }
        mCallBackList.clear();
    }

    public interface QDDetailInfoCallBack<T> {
        void onSuccess(T meta);

        void onFail(RespError respError);
    }
}
