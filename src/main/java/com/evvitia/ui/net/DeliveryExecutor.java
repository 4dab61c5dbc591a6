/*
 * Hands request results to a callback on the main thread. A lazily built singleton wraps a Handler
 * bound to the main Looper in an Executor, and each post method queues a ResponseRunnable on it.
 * The runnable carries the listener, request parameters, data and a flag that picks
 * onCacheResponse or onRequestFinish when it runs. NetUtil uses it to deliver cached data.
 */
package com.evvitia.ui.net;

import android.os.Handler;
import android.os.Looper;

import com.evvitia.supportlibrary.request.JsonData;

import java.util.concurrent.Executor;

public class DeliveryExecutor {

    private static DeliveryExecutor single;

    /**
     * Synchronized so two threads calling at once cannot each build an instance; the Handler is
     * tied to the main Looper whichever thread makes the first call.
     */
    public synchronized static DeliveryExecutor getInstance(){
        if(single==null){
            single=new DeliveryExecutor(new Handler(Looper.getMainLooper()));
        }
        return single;
    }

    /** Used for posting responses, typically to the main thread. */
    private final Executor mResponsePoster;

    private DeliveryExecutor(final Handler handler) {
        // Make an Executor that just wraps the handler.
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void postResponseCache(CacheNetDataCallBack onRequestCallBackListener, QDRequestParamsInterface netParams, JsonData data) {
        mResponsePoster.execute(new ResponseRunnable(onRequestCallBackListener, netParams, data,true));
    }

    public void postResponse(CacheNetDataCallBack onRequestCallBackListener, QDRequestParamsInterface netParams, JsonData data) {
        mResponsePoster.execute(new ResponseRunnable(onRequestCallBackListener, netParams, data,false));
    }

    private class ResponseRunnable implements Runnable {
        private QDRequestParamsInterface mRequest;
        private JsonData mResponse;
        private CacheNetDataCallBack mOnRequestCallBackListener;

        private boolean isCache;

        public ResponseRunnable(CacheNetDataCallBack onRequestCallBackListener, QDRequestParamsInterface request, JsonData response,boolean cache) {
            mRequest = request;
            mResponse = response;
            mOnRequestCallBackListener = onRequestCallBackListener;
            isCache=cache;
        }

        @Override
        public void run() {

            // A null listener turns the queued runnable into a no-op instead of throwing.
            if (mOnRequestCallBackListener != null) {
                if(isCache) {
                    mOnRequestCallBackListener.onCacheResponse(mRequest, mResponse);
                }else{
                    mOnRequestCallBackListener.onRequestFinish(mRequest, mResponse);
                }
            }
        }
    }

}
