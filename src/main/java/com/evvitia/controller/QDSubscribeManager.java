/*
 * Keeps in memory the logged-in user's subscribed columns and the full column catalogue, and sends
 * subscribe and unsubscribe requests to the server. Init fetches both; reload fetches only the
 * subscriptions again; clear and terminate empty the subscription set. Changes to the subscription
 * set are announced through the EventSubscribeStatus receiver on the bus. Each announcement is
 * either a full refresh (first argument true) or an update for a single column id, so views update
 * from these events. Membership checks and set differences rely on ColumnMeta's equals and
 * hashCode.
 */
package com.evvitia.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.MySubscribeEntity;
import com.evvitia.net.entity.SubscribeEntity;
import com.evvitia.net.listrequest.ColumnListRequest;
import com.evvitia.net.model.ColumnListResponse;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QDSubscribeManager extends MManager {

    private Set<ColumnMeta> mMySubColumnSet = new HashSet<>();

    /**
     * Full catalogue, rebuilt page by page in loadAllColumns; it stays empty or stale if loading
     * fails.
     */
    private Set<ColumnMeta> mAllColumnArraySet = new HashSet<>();


    QDGetListRequest allColumnRequest;

    /**
     * Shared by subscribe and unSubscribe, so only one request of either kind runs at a time;
     * onStart sets it and onFinish clears it.
     */
    private boolean isSubscribing = false;

    private Context mContext;

    @Override
    public void onManagerInit(Context context) {
        mContext = context;
        updateMySubscription();
        loadAllColumns();
    }



    @Override
    public void onManagerReloadData() {
        updateMySubscription();
    }

    @Override
    public void onManagerClearData() {
        mMySubColumnSet.clear();
        //更新首页
        BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(true,0,false);
    }

    @Override
    public void onManagerTerminate() {
        super.onManagerTerminate();
        mMySubColumnSet.clear();
    }

    /**
     * Returns a new list: the catalogue minus the subscribed columns, with the removal loop
     * skipped when either set is empty. Example: catalogue {1,2,3} and subscriptions {2} give
     * [1,3] in HashSet order.
     */
    public List<ColumnMeta> getUnSubscribeColumns(){
        List<ColumnMeta> columnArrayList = new ArrayList<>(mAllColumnArraySet);
        if(columnArrayList.size()>0&&mMySubColumnSet.size()>0){
            for (ColumnMeta columnMeta : mMySubColumnSet){
                columnArrayList.remove(columnMeta);
            }
        }
        return columnArrayList;
    }

    public void subscribe(final int id) {
        // Without login, the tap is reported back as not subscribed (third argument false) so the
        // view can undo its toggle, and then the login screen opens.
        if (!(MManagerCenter.getManager(UserInformationManager.class).isLogin())) {
            BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,id,false);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Subscribe.toString(), "login", "通过订阅进登录");
            ToastUtil.showToast("请先登录");
            MManagerCenter.getManager(ActivityController.class).showLogin();
            return;
        }
        // While a request is already in flight, this call is dropped silently and no event is
        // sent.
        if(isSubscribing){
            return;
        }
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Column_Subscribe_Totle_Count.toString(), "all", "所有订阅icon点击");
        EvvitiaCGI.defaultCGI().createSubscribe(id, SubscribeEntity.class, new QDNetWorkCallBack<SubscribeEntity>() {
            @Override
            public boolean onStart() {
                // Returning false when offline stops the request before isSubscribing is set, and
                // reports the column as still unsubscribed.
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()){
                    isSubscribing = true;
                    return true;
                }else{
                    BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,id,false);
                    return false;
                }
            }

            @Override
            public void onSuccess(ReqEntity<SubscribeEntity> reqEntity, RespEntity<SubscribeEntity> respEntity) {

                    // The set and the event use the id returned by the server, not the requested
                    // id. A null payload leaves the state unchanged and sends no event.
                    SubscribeEntity entity = respEntity.getResponseMeta();
                    if (entity != null) {
                        ToastUtil.showToast(R.string.subscribe_ok);
                        mMySubColumnSet.add(entity.getResponse());
                        BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,entity.getResponse().getId(),true);
                    }
            }

            @Override
            public void onFail(ReqEntity<SubscribeEntity> reqEntity, RespError error) {
                ToastUtil.showRequestErrorToast(error);
                // On failure the column is reported back in its previous, unsubscribed state.
                BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,id,false);
            }

            @Override
            public void onFinish() {
                isSubscribing = false;
            }
        });

    }

    public void unSubscribe(final int id) {
        if (!(MManagerCenter.getManager(UserInformationManager.class).isLogin())) {
            // Mirrors subscribe, except that the third argument true here puts the view back to
            // subscribed, because the unsubscribe did not happen.
            BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,id,true);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Subscribe.toString(), "login", "通过订阅进登录");
            ToastUtil.showToast("请先登录");
            MManagerCenter.getManager(ActivityController.class).showLogin();
            return;
        }
        if(isSubscribing){
            return;
        }
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Column_Subscribe_Totle_Count.toString(), "all", "所有取消订阅icon点击");
        EvvitiaCGI.defaultCGI().removeSubscribe(id, SubscribeEntity.class, new QDNetWorkCallBack<SubscribeEntity>() {
            @Override
            public boolean onStart() {
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()){
                    isSubscribing = true;
                    return true;
                }else{
                    BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,id,true);
                    return false;
                }
            }

            @Override
            public void onSuccess(ReqEntity<SubscribeEntity> reqEntity, RespEntity<SubscribeEntity> respEntity) {

                    SubscribeEntity entity = respEntity.getResponseMeta();
                    if (entity != null) {
                        ToastUtil.showToast(R.string.subscribe_cancel);
                        // Removal works only if the returned ColumnMeta equals the stored one.
                        mMySubColumnSet.remove(entity.getResponse());
                        BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false, entity.getResponse().getId(), false);
                    }
            }

            @Override
            public void onFail(ReqEntity<SubscribeEntity> reqEntity, RespError error) {
                ToastUtil.showRequestErrorToast(error);
                BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(false,id,true);
            }

            @Override
            public void onFinish() {
                isSubscribing = false;
            }
        });
    }

    public boolean alreadySubscribeColumn(ColumnMeta columnMeta){
        return mMySubColumnSet.contains(columnMeta);
    }

    /**
     * Builds a probe that holds only the id, so it finds a stored column only if ColumnMeta
     * equality depends on the id alone.
     */
    public boolean alreadySubscribeColumn (int id){
        ColumnMeta columnMeta = new ColumnMeta();
        columnMeta.setId(id);
        return mMySubColumnSet.contains(columnMeta);
    }

    private void updateMySubscription() {
        // The set is emptied and a refresh is broadcast before the request. Views therefore show
        // no subscriptions while loading, and stay empty if the user is logged out or the request
        // fails.
        mMySubColumnSet.clear();
        //重置首页订阅
        BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(true,0,false);
        if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            EvvitiaCGI.defaultCGI().mySubscription(MySubscribeEntity.class, new QDNetWorkCallBack<MySubscribeEntity>() {
                @Override
                public boolean onStart() {
                    return true;
                }

                @Override
                public void onSuccess(ReqEntity<MySubscribeEntity> reqEntity, RespEntity<MySubscribeEntity> respEntity) {

                        MySubscribeEntity entity = respEntity.getResponseMeta();
                        if (entity != null) {
                            List<ColumnMeta> columnList = entity.getResponse().getColumns();
                            mMySubColumnSet.addAll(columnList);
                            // A second refresh broadcast lets views pick up the loaded columns.
                            BusProvider.getBus().getReceiver(EventSubscribeStatus.class).onSubscribeChange(true,0,false);
                        }
                }

                @Override
                public void onFail(ReqEntity<MySubscribeEntity> reqEntity, RespError error) {
                    ToastUtil.showRequestErrorToast(error);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    private void loadAllColumns(){
        // The request object is created once and reused; each call restarts loading from the first
        // page without cache.
        if (allColumnRequest == null){
            allColumnRequest = new ColumnListRequest(new QDGetListRequest.QDGetListCallBack<ColumnListResponse>() {
                @Override
                public void onGetListSuccess(@NonNull ColumnListResponse meta) {
                    // Pages chain themselves: the first page clears the catalogue, each page adds
                    // its columns, and loadMore is called while the response says more pages
                    // exist. One loadAllColumns call therefore collects every page. Errors are
                    // ignored, leaving whatever was already loaded.
                    if (meta.isFirstPage){
                        mAllColumnArraySet.clear();
                    }
                    if (meta.getColumns() != null){
                        mAllColumnArraySet.addAll(meta.getColumns());
                    }
                    if (meta.isHasMore){
                        allColumnRequest.loadMore();
                    }
                }

                @Override
                public void onGetListFail(RespError error) {

                }
            });
        }
        allColumnRequest.loadWithNoCache();
    }

    /**
     * Returns the live set, not a copy, so any change a caller makes alters this manager's state.
     */
    public Set<ColumnMeta> getmMySubColumnSet() {
        return mMySubColumnSet;
    }

    /**
     * Returns a new set holding the subscribed columns whose show_type passes
     * QDEnum.ColumnFeedsDisplayStyle.canShowHome.
     */
    public Set<ColumnMeta> getHomeMySubColumnSet(){
        Set<ColumnMeta> homeSet = new HashSet<>();
        for(ColumnMeta columnMeta : mMySubColumnSet){
            if(QDEnum.ColumnFeedsDisplayStyle.canShowHome(columnMeta.getShow_type())){
                homeSet.add(columnMeta);
            }
        }
        return homeSet;
    }
}
