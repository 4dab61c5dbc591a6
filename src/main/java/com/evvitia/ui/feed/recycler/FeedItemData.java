/*
 * Holds one of five feed payload kinds (a post model, a column, a topic, a featured entry or a
 * column ad) as a recycler item, with the other four fields left null, so callers branch on
 * whichever getter returns non-null. For column, topic and column-ad items it lazily builds a
 * paged list request and registers itself as that request's callback. It accumulates the returned
 * feed models and forwards each result to an optional ColumnFeedsGetCallBack. Two static factories
 * build column items with sentinel ids that FeedVHGenerator.getItemType maps to their own view
 * types.
 */
package com.evvitia.ui.feed.recycler;

import android.support.annotation.NonNull;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.MySubFeedsRequest;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeaturedInfo;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.TopicMeta;
import com.evvitia.ui.columnlist.ColumnAdFeedsRequest;
import com.evvitia.ui.columnlist.ColumnFeedsRequest;
import com.evvitia.ui.feed.lab.TopicFeedsRequest;
import com.evvitia.widget.recycler.Model;
import com.ixdaro.network.response.RespError;

import java.util.ArrayList;
import java.util.List;

public class FeedItemData extends Model.ItemData implements QDGetListRequest.QDGetListCallBack<FeedsResponse> {


    /**
     * Set only by the FeedModel constructor; its post id drives hashCode and equals.
     */
    private final FeedModel normalBean;

    public FeedModel getNormalBean() {
        return normalBean;
    }

    public ColumnMeta getColumnBean() {
        return columnBean;
    }

    public TopicMeta getTopicBean() {
        return topicBean;
    }

    public FeaturedInfo getFeaturedInfo() {
        return featuredInfo;
    }

    public ColumnAdMeta getColumnAdBean() {
        return columnAdBean;
    }

    private final ColumnMeta columnBean;
    private final TopicMeta topicBean;
    private final FeaturedInfo featuredInfo;
    private final ColumnAdMeta columnAdBean;

    /**
     * Each constructor fills one payload field and nulls the other four; the non-null field
     * decides the view type chosen in FeedVHGenerator.getItemType.
     */
    public FeedItemData(FeedModel bean) {
        this.columnBean = null;
        this.normalBean = bean;
        this.topicBean = null;
        this.featuredInfo = null;
        this.columnAdBean = null;
    }

    public FeedItemData(ColumnMeta columnBean) {
        this.columnBean = columnBean;
        this.normalBean = null;
        this.topicBean = null;
        this.featuredInfo = null;
        this.columnAdBean = null;
    }

    public FeedItemData(TopicMeta topicBean) {
        this.columnBean = null;
        this.normalBean = null;
        this.topicBean = topicBean;
        this.featuredInfo = null;
        this.columnAdBean = null;
    }

    public FeedItemData(FeaturedInfo featuredInfo) {
        this.columnBean = null;
        this.normalBean = null;
        this.topicBean = null;
        this.featuredInfo = featuredInfo;
        this.columnAdBean = null;
    }

    public FeedItemData(ColumnAdMeta columnAdBean) {
        this.columnBean = null;
        this.normalBean = null;
        this.topicBean = null;
        this.featuredInfo = null;
        this.columnAdBean = columnAdBean;
    }

    /**
     * Public mutable flag with no effect inside this class.
     */
    public boolean hideActionBar;

    /**
     * Post items hash by post id and column items by column id, so two wrappers of the same post
     * or column land in the same bucket; other kinds use the superclass hash.
     */
    @Override
    public int hashCode() {
        if (normalBean != null) {
            return normalBean.getPost().getId();
        } else if (columnBean != null) {
            return columnBean.getId();
        }
        return super.hashCode();
    }

    /**
     * Two post items are equal when their post ids match, and two column items when their column
     * ids match. For example, two separately built wrappers of column id 12 compare equal. Any
     * other pairing defers to the superclass.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FeedItemData) {
            FeedItemData feedItemData = (FeedItemData) obj;
            if (feedItemData.normalBean != null && normalBean != null) {
                return normalBean.getPost().getId() == feedItemData.normalBean.getPost().getId();
            } else if (feedItemData.columnBean != null && columnBean != null) {
                return columnBean.getId() == feedItemData.columnBean.getId();
            }
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "FeedItemData{" +
                ", normalBean=" + normalBean +
                ", columnBean=" + columnBean +
                '}';
    }


    /**
     * Created on first access through getmFeedModels, so callers of that getter never see null.
     */
    private List<FeedModel> mFeedModels;

    public List<FeedModel> getmFeedModels() {
        if (mFeedModels == null) {
            mFeedModels = new ArrayList<>();
        }
        return mFeedModels;
    }


    private QDGetListRequest qdGetListRequest;

    /**
     * Optional listener; when it is null, responses are still stored in mFeedModels but no one is
     * notified.
     */
    private ColumnFeedsGetCallBack columnFeedsGetCallBack;

    public void setColumnFeedsGetCallBack(ColumnFeedsGetCallBack columnFeedsGetCallBack) {
        this.columnFeedsGetCallBack = columnFeedsGetCallBack;
    }

    public ColumnFeedsGetCallBack getColumnFeedsGetCallBack() {
        return columnFeedsGetCallBack;
    }

    /**
     * Builds the request once and caches it, but calls load() on every invocation, so each call
     * starts another fetch on the same request object. A column whose show_type equals the
     * my-subscribe display style gets MySubFeedsRequest and any other column gets
     * ColumnFeedsRequest keyed by its id. A topic gets TopicFeedsRequest keyed by its first
     * inserted content id, and a column ad gets ColumnAdFeedsRequest.
     */
    public QDGetListRequest getQdGetListRequest() {
        if (qdGetListRequest == null) {
            if (getColumnBean() != null) {
                if (getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
                    qdGetListRequest = new MySubFeedsRequest(this).setRequestInvoker(this);
                } else {
                    qdGetListRequest = new ColumnFeedsRequest(columnBean.getId(), this).setRequestInvoker(this);
                }
            } else if (getTopicBean() != null) {
                // Needs insertContent to be non-empty. Otherwise get(0) throws
                // IndexOutOfBoundsException.
                qdGetListRequest = new TopicFeedsRequest(topicBean.getInsertContent().get(0).getId(), this).setRequestInvoker(this);
            } else if (getColumnAdBean() != null) {
                qdGetListRequest = new ColumnAdFeedsRequest(columnAdBean.getId(), this).setRequestInvoker(this);
            }
        }

        qdGetListRequest.load();
        return qdGetListRequest;
    }

    @Override
    public void onGetListSuccess(@NonNull
                                         FeedsResponse responseResult) {
        // A first-page response replaces the accumulated list and later pages append. For example,
        // pages of 10 then 10 give 20 models until the next first page resets it.
        if (responseResult.isFirstPage) {
            getmFeedModels().clear();
        }
        // A null feed list leaves the store unchanged, but the listener below still receives that
        // null list.
        if (responseResult.getFeeds() != null) {
            getmFeedModels().addAll(responseResult.getFeeds());
        }


        if (getColumnFeedsGetCallBack() != null) {
            getColumnFeedsGetCallBack().onGetListSuccess(responseResult.getFeeds(), responseResult.isFirstPage, responseResult.isHasMore,
                    responseResult.isCache);
        }
    }

    @Override
    public void onGetListFail(RespError error) {
        if (getColumnFeedsGetCallBack() != null) {
            getColumnFeedsGetCallBack().onGetListFail(error);
        }
    }

    public interface ColumnFeedsGetCallBack {
        void onGetListSuccess(List<FeedModel> feedModel, boolean isFirstPage, boolean hasMore, boolean isCache);

        void onGetListFail(RespError error);
    }


    /**
     * Uses the same sentinel ids that the two factories below assign and that
     * FeedVHGenerator.getItemType checks, so changing one means changing all of them.
     */
    public boolean isPersonalCenter() {
        return columnBean != null && columnBean.getId() == -104;
    }

    public boolean isMySubscribe() {
        return columnBean != null && columnBean.getId() == -103;
    }

    public static FeedItemData PersonalCenterItemData() {
        ColumnMeta columnMeta = new ColumnMeta();
        columnMeta.setId(-104);
        FeedItemData itemData = new FeedItemData(columnMeta);

        return itemData;
    }

    /**
     * Besides the sentinel id, sets show_type to the my-subscribe style so getQdGetListRequest
     * picks MySubFeedsRequest, and sets a display name.
     */
    public static FeedItemData MySubscribeItemData() {
        ColumnMeta columnMeta = new ColumnMeta();
        columnMeta.setId(-103);
        columnMeta.setShow_type(QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value);
        columnMeta.setName("我的订阅");
        FeedItemData itemData = new FeedItemData(columnMeta);

        return itemData;
    }
}
