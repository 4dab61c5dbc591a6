/*
 * Shows the feeds of the user's subscribed columns, or a login prompt when the user is logged out.
 * setupViews binds the views, creates a MySubFeedsRequest that calls back into this fragment, and
 * sets up how rows are typed and how they respond to clicks. Loaded pages are filtered by genre,
 * stored in the shared ColumnCenterData, and then replace or extend the list. Subscription events
 * arriving on the bus and calls to loginChange switch between the empty prompt and the list, and
 * load the data again.
 */
package com.evvitia.ui.columncenter.MySubFeeds;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.MySubFeedsRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.columncenter.ColumnCenterActivity;
import com.evvitia.ui.columncenter.ColumnCenterData;
import com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub.QDViewHolderMySubLarge;
import com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub.QDViewHolderMySubSmall;
import com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub.QDViewHolderMySubVideo;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.feed.recycler.viewholder.WeeklyPickVH;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.VHGenerator;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅栏目列表
 */
public class MySubFragment extends QDBaseFragment implements QDGetListRequest.QDGetListCallBack<FeedsResponse>, SingleColumnRefreshView.IRefreshCallBack, EventSubscribeStatus {
    /**
     * This is the same object as mUIData, and each successful response is written into its
     * mySubList field.
     */
    private ColumnCenterData mColumnCentrData;
    @Bind(R.id.feedRefreshView)
    SingleColumnRefreshView<FeedItemData, FeedBaseViewHolder<FeedItemData>> mFeedRefreshView;
    @Bind(R.id.ll_mysub_not_login)
    LinearLayout mLl_not_login;
    @Bind(R.id.ll_mysub_login)
    LinearLayout mLl_login;
    private QDGetListRequest mQDGetListRequest;

    @Override
    protected void setupViews(View root) {
        ButterKnife.bind(this, root);
        // mUIData has to be a ColumnCenterData, or this cast throws.
        mColumnCentrData = (ColumnCenterData) mUIData;
        // The request must exist before inflateLoginUI, because a logged-in user triggers load()
        // on it there.
        mQDGetListRequest = new MySubFeedsRequest(this).setRequestInvoker(this);
        inflateLoginUI(MManagerCenter.getManager(UserInformationManager.class).isLogin());
        mFeedRefreshView.setOnRefreshCallBack(this);
        mFeedRefreshView.getLinearRecyclerView().setGenerator(new VHGenerator<FeedItemData, FeedBaseViewHolder<FeedItemData>>(LayoutInflater.from(getActivity())) {
            @Override
            public int getItemType(FeedItemData data) {
                if (Constants.QDPostGenreGenreType.isWeekly(data.getNormalBean().getPost().getGenre())) {
                    return QDEnum.MySubShowType.WEEKLY.value;
                }
                if (Constants.QDPostGenreGenreType.isLargeVideo(data.getNormalBean().getPost().getGenre())) {
                    return QDEnum.MySubShowType.VIDEO.value;
                }
                if (Constants.FeedsDisplayType.isDisplayBigStyle(data.getNormalBean().getType())) {
                    return QDEnum.MySubShowType.LARGE.value;
                } else {
                    return QDEnum.MySubShowType.SMALL.value;
                }
            }

            @Override
            public Class<? extends FeedBaseViewHolder<FeedItemData>> getViewHolderClass(int viewType) {
                if (viewType == QDEnum.MySubShowType.LARGE.value) {
                    return QDViewHolderMySubLarge.class;
                } else if (viewType == QDEnum.MySubShowType.SMALL.value) {
                    return QDViewHolderMySubSmall.class;
                } else if (viewType == QDEnum.MySubShowType.WEEKLY.value) {
                    return WeeklyPickVH.class;
                } else if (viewType == QDEnum.MySubShowType.VIDEO.value) {
                    return QDViewHolderMySubVideo.class;
                } else {
                    // Any view type not listed falls back to the large holder.
                    return QDViewHolderMySubLarge.class;
                }
            }
        });
        mFeedRefreshView.getLinearRecyclerView().setOnItemClickListener(new LinearRecyclerView.OnItemClickListener<FeedItemData>() {
            @Override
            public void onItemClick(LinearRecyclerView parent, View view, int position, FeedItemData data) {
                // Opens the post's detail page, then reports the post title as an analytics event.
                MManagerCenter.getManager(ActivityController.class).routeDetail(MySubFragment.this.getContext(), data.getNormalBean(), "item");
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_ColumnCenter_Article_Click.toString(), "my_sub_gotoArtitle", data.getNormalBean().getPost().getTitle());
            }
        });
    }

    @Override
    protected void setupData() {

    }

    /**
     * A logged-in user gets the list loaded and a button that switches the activity to item 1. A
     * logged-out user sees the login prompt, whose button opens RegisterActivity.
     */
    private void inflateLoginUI(boolean isLogin) {
        if (isLogin) {
            mLl_not_login.setVisibility(View.GONE);
            // With no braces, only the visibility change depends on the subscription set being
            // empty; load() and the listener always run.
            if (MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet().size() == 0)
                mLl_login.setVisibility(View.VISIBLE);
            mQDGetListRequest.load();
            ((TextView) mLl_login.findViewById(R.id.iv_gotocolumn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ColumnCenterActivity) getContext()).changeitemUI(1);
                }
            });
        } else {
            mLl_not_login.setVisibility(View.VISIBLE);
            mLl_login.setVisibility(View.GONE);
            ((TextView) mLl_not_login.findViewById(R.id.iv_column_mysub_login)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login-channel event is counted before the register screen opens.
                    MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_MySub);
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mysub;
    }

    @Override
    protected String getPageTag() {
        return "我的订阅";
    }


    @Override
    public void onGetListSuccess(@NonNull FeedsResponse mySubList) {
        // A response whose feeds are null returns here, so nothing is stored and refreshComplete
        // is not called.
        if (mySubList.getFeeds() == null)
            return;
        mColumnCentrData.mySubList = mySubList;
        // Cached data replaces the list without touching the empty prompt. The first page replaces
        // the list and shows the prompt only when the raw feed count is 0. Any later page is
        // appended.
        if (mySubList.isCache) {
            mFeedRefreshView.setData(convertData(mySubList.getFeeds()));
        } else if (mySubList.isFirstPage) {
            // The count is taken before convertData filters, so a page with one invalid-genre feed
            // hides the prompt but shows no rows.
            mLl_login.setVisibility(mySubList.getFeeds().size() == 0 ? View.VISIBLE : View.GONE);
            mFeedRefreshView.setData(convertData(mySubList.getFeeds()));
        } else {
            mFeedRefreshView.addData(convertData(mySubList.getFeeds()));
        }
        // In all three branches, whether more pages can load follows the response's isHasMore
        // flag.
        mFeedRefreshView.hasMore(mySubList.isHasMore);
        onRequestCompleted();
    }

    @Override
    public void onGetListFail(RespError error) {
        // A failure only stops the refresh indicator; the data already shown stays as it is.
        onRequestCompleted();
    }

    @Override
    public void onLoadMore() {
        // The request only exists after setupViews, so a callback that arrives earlier does
        // nothing.
        if (mQDGetListRequest != null)
            mQDGetListRequest.loadMore();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh skips the cache, so the first-page branch runs rather than the cache
        // one.
        if (mQDGetListRequest != null)
            mQDGetListRequest.loadWithNoCache();
    }

    private void onRequestCompleted() {
        if (mFeedRefreshView != null) {
            mFeedRefreshView.refreshComplete();
        }
    }

    @Override
    protected void busReigister() {
        super.busReigister();
        // Registering for EventSubscribeStatus is what makes onSubscribeChange receive
        // subscription changes.
        BusProvider.getBus().register(EventSubscribeStatus.class, this);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onSubscribeChange(boolean isSubscript, int columnId, boolean isSubmit) {
        // The arguments are ignored; the result depends only on the current size of the
        // subscription set. A non-empty set shows the list and reloads it without the cache.
        if (MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet().size() == 0) {
            mLl_login.setVisibility(View.VISIBLE);
            mFeedRefreshView.setVisibility(View.GONE);
        } else {
            mLl_login.setVisibility(View.GONE);
            mFeedRefreshView.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    /**
     * Re-runs inflateLoginUI with the new state, so logging in also starts a load.
     */
    public void loginChange(boolean isLogin) {
        inflateLoginUI(isLogin);
    }


    private List<FeedItemData> convertData(List<FeedModel> list) {
        // Null input gives null. Otherwise only models whose genre passes isMySubValidGenre are
        // kept, so the output can be shorter than the input, and empty input gives an empty list.
        if (list == null)
            return null;
        List<FeedItemData> data = new ArrayList<FeedItemData>();
        for (FeedModel temp : list) {
            if (Constants.QDPostGenreGenreType.isMySubValidGenre(temp.getPost().getGenre())) {
                data.add(new FeedItemData(temp));
            }
        }
        return data;
    }

}
