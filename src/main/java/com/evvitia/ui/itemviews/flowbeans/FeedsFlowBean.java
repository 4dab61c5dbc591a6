/*
 * Wraps one entry of a feed list, holding either a single FeedModel or a ColumnMeta along with a
 * display style; for column entries it also fetches and caches that column's feeds.
 * getQdGetListRequest builds and starts a list request on first use, with this object as the
 * callback. Results arrive in onGetListSuccess or onGetListFail, which update the list from
 * getmFeedModels and pass the outcome to any ColumnFeedsGetCallBack that was set. Equality and
 * hash code follow the post or column id.
 */
package com.evvitia.ui.ItemViews.FlowBeans;

import android.support.annotation.NonNull;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.MySubFeedsRequest;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.columnlist.ColumnFeedsRequest;
import com.ixdaro.network.response.RespError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedsFlowBean implements Serializable, QDGetListRequest.QDGetListCallBack<FeedsResponse> {
    private int displayStyle = 0;
    private FeedModel normalBean;
    private ColumnMeta columnBean;

    public int getDisplayStyle() {
        return displayStyle;
    }

    public FeedsFlowBean setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
        return this;
    }

    public FeedModel getNormalBean() {
        return normalBean;
    }

    public FeedsFlowBean setNormalBean(FeedModel normalBean) {
        this.normalBean = normalBean;
        return this;
    }

    public ColumnMeta getColumnBean() {
        return columnBean;
    }

    public FeedsFlowBean setColumnBean(ColumnMeta columnBean) {
        this.columnBean = columnBean;
        return this;
    }

    /**
     * Uses the post id when a FeedModel is set, otherwise the column id, matching equals: two
     * wrappers for post 42 both hash to 42. When neither is set, it falls back to identity.
     */
    @Override
    public int hashCode() {
        if (normalBean != null)
            return normalBean.getPost().getId();
        if (columnBean != null)
            return columnBean.getId();
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FeedsFlowBean) {
            FeedsFlowBean obj = (FeedsFlowBean) o;
            // Ids are compared only when both sides hold the same kind of payload. A feed wrapper
            // compared with a column wrapper, or a wrapper with neither, falls through to identity
            // comparison.
            if (obj.normalBean != null && normalBean != null) {
                return normalBean.getPost().getId() == obj.normalBean.getPost().getId();
            }
            if (obj.columnBean != null && columnBean != null) {
                return columnBean.getId() == obj.columnBean.getId();
            }
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "FeedsFlowBean{" +
                "displayStyle=" + displayStyle +
                ", normalBean=" + normalBean +
                ", columnBean=" + columnBean +
                '}';
    }

    public interface ColumnFeedsGetCallBack {
        void onGetListSuccess(List<FeedModel> feedModels, boolean isFirstPage, boolean isHasMore, boolean isCache);

        void onGetListFail(RespError failData);

    }

    private List<FeedModel> mFeedModels;

    public List<FeedModel> getmFeedModels() {
        // Created lazily, so callers and the success handler never receive null.
        if (mFeedModels == null) {
            mFeedModels = new ArrayList<>();
        }
        return mFeedModels;
    }

    private int itemPosition;

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    private ColumnFeedsGetCallBack columnFeedsGetCallBack;

    public void setColumnFeedsGetCallBack(ColumnFeedsGetCallBack columnFeedsGetCallBack) {
        this.columnFeedsGetCallBack = columnFeedsGetCallBack;
    }

    public ColumnFeedsGetCallBack getColumnFeedsGetCallBack() {
        return columnFeedsGetCallBack;
    }

    private QDGetListRequest qdGetListRequest;

    public QDGetListRequest getQdGetListRequest() {
        // The request is created and loaded only once; later calls return the same object without
        // reloading. columnBean must be set first, since its show type chooses the request.
        if (qdGetListRequest == null) {
            QDEnum.FeedsFragmentEnum able = QDEnum.FeedsFragmentEnum.FEEDS_COLUMNS;
            // The my-subscribe show type uses MySubFeedsRequest; every other type loads the column
            // by its id.
            if (getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
                qdGetListRequest = new MySubFeedsRequest(this).setRequestInvoker(this);
            } else {
                qdGetListRequest = new ColumnFeedsRequest(columnBean.getId(), this).setRequestInvoker(this);
            }
            qdGetListRequest.load();
        }
        return qdGetListRequest;
    }

    @Override
    public void onGetListSuccess(@NonNull FeedsResponse response) {
        // A first page replaces the cached list and later pages append to it: 10 feeds followed by
        // 8 more leave 18, and a new first page starts over with only its own feeds.
        if (response.isFirstPage)
            getmFeedModels().clear();
        if (response.getFeeds() != null) {
            getmFeedModels().addAll(response.getFeeds());
        }

        if (getColumnFeedsGetCallBack() != null) {
            // The listener gets only this page's feeds, which may be null, not the accumulated
            // list.
            getColumnFeedsGetCallBack().onGetListSuccess(response.getFeeds(), response.isFirstPage, response.isHasMore, response.isCache);
        }
    }

    @Override
    public void onGetListFail(RespError failData) {
        // A failure leaves the cached feeds untouched.
        if (getColumnFeedsGetCallBack() != null)
            getColumnFeedsGetCallBack().onGetListFail(failData);
    }
}
