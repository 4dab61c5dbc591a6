/*
 * Lists the posts the user read recently, paging through locally stored ids twelve at a time.
 * setupData loads the stored entries and reverses them. buildView wires up the title bar, the row
 * type and item clicks, and requests page 0 when there are entries; onLoadMore asks for the next
 * page while mHasMore is set. Each page sends only its slice of post ids to the server and turns
 * the returned feeds into list rows, replacing the rows for page 0 and appending them for later
 * pages. mCurrentPage and mHasMore change only in the success callback.
 */
package com.evvitia.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.database.RecentlyReadDao;
import com.evvitia.data.database.entity.RecentlyReadDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.RecentlyReadEntity;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.search.recycler.SearchItemData;
import com.evvitia.ui.search.recycler.SearchItemViewHolder;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.VHGenerator;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentlyReadFragment extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack {
    /**
     * Page size: page n covers entries n*12 up to (n+1)*12 of mRecentlyReadList.
     */
    private static final int READ_LIST_LIMIT = 12;

    @Bind(R.id.layout_title)
    NavBarView mTitleView;
    @Bind(R.id.feedRefreshView)
    SingleColumnRefreshView<SearchItemData, SearchItemViewHolder> mRecyclerView;

    /**
     * Stored read entries, in the reverse of the order the DAO returns them; the page slices index
     * into this list.
     */
    private ArrayList<RecentlyReadDBEntity> mRecentlyReadList;
    private int mCurrentPage = 0;
    private boolean mHasMore = false;

    public static RecentlyReadFragment newInstance() {
        Bundle args = new Bundle();
        RecentlyReadFragment fragment = new RecentlyReadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this, view);
        buildView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recently_read;
    }

    @Override
    protected void setupData() {
        mRecentlyReadList = RecentlyReadDao.getInstance().selectReadList();
        // Reversing puts the last entry the DAO returns at index 0, so it lands in the first page.
        Collections.reverse(mRecentlyReadList);
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    private void buildView() {
        // Only loading more is supported; onRefresh is empty.
        mRecyclerView.setPullDownRefreshDisabled();
        mTitleView.setTitle(getString(R.string.search_recently_read));
        mTitleView.setRightHide(true);
        mTitleView.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                getContext().onBackPressed();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void start() {

            }
        });
        mRecyclerView.getLinearRecyclerView().setGenerator(new VHGenerator<SearchItemData, SearchItemViewHolder>(LayoutInflater.from(getContext())) {
            @Override
            public Class<? extends SearchItemViewHolder> getViewHolderClass(int itemType) {
                return SearchItemViewHolder.class;
            }

            @Override
            public int getItemType(SearchItemData searchItemData) {
                return 0;
            }
        });
        mRecyclerView.getLinearRecyclerView().setOnItemClickListener(new LinearRecyclerView.OnItemClickListener<SearchItemData>() {
            @Override
            public void onItemClick(LinearRecyclerView recyclerview, View view, int position, SearchItemData item) {
                // The tapped row's feed model goes to the detail route together with a fixed
                // source label.
                MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), item.feedModel, "最近浏览");
            }
        });

        mRecyclerView.setOnRefreshCallBack(this);

        // With a null or empty list, no request is made.
        if (mRecentlyReadList != null && mRecentlyReadList.size() > 0) {
            loadRecentlyRead(mCurrentPage);
        }
    }

    private void loadRecentlyRead(final int page) {
        List<RecentlyReadDBEntity> requestList;
        final boolean hasMore;
        int listSize = mRecentlyReadList.size();

        // Picks the last page when its end reaches or passes listSize. With 30 entries, page 0
        // takes 0–12 and page 1 takes 12–24, both with hasMore true; page 2 has 24 <= 30 and 36 >=
        // 30, so it takes 24–30 with hasMore false. With exactly 24 entries, page 1 already ends
        // the list.
        if (page * READ_LIST_LIMIT <= listSize && (page + 1) * READ_LIST_LIMIT >= listSize) {
            // subList is a view of mRecentlyReadList rather than a copy; only its ids are read
            // below.
            requestList = mRecentlyReadList.subList(
                    page * READ_LIST_LIMIT,
                    listSize);
            hasMore = false;
        } else {
            requestList = mRecentlyReadList.subList(
                    page * READ_LIST_LIMIT,
                    (page + 1) * READ_LIST_LIMIT);
            hasMore = true;
        }

        List<Integer> postIds = new ArrayList<>();
        for (RecentlyReadDBEntity entity: requestList) {
            postIds.add(entity.getPostId());
        }

        EvvitiaCGI.defaultCGI().requestRecentlyRead(postIds, RecentlyReadEntity.class, new QDNetWorkCallBack<RecentlyReadEntity>() {
            @Override
            public boolean onStart() {
                // Returns false when no network is available; only the first page shows the
                // loading view.
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    if (page == 0) {
                        showLoadingView();
                    }
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onFail(ReqEntity<RecentlyReadEntity> request, RespError resp) {
                ToastUtil.showRequestErrorMsg(resp);
            }

            @Override
            public void onSuccess(ReqEntity<RecentlyReadEntity> request, RespEntity<RecentlyReadEntity> result) {
                // The page and the flag are stored before the empty check, so an empty or missing
                // feed list still advances mCurrentPage and sets mHasMore without changing the
                // rows.
                mCurrentPage = page;
                mHasMore = hasMore;
                if (result == null || result.getResponseMeta() == null
                        || result.getResponseMeta().getResponse() == null
                        || result.getResponseMeta().getResponse().getFeeds() == null
                        || result.getResponseMeta().getResponse().getFeeds().size() == 0) {
                    return;
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                // Page 0 replaces the rows and later pages append to them; the hasMore flag is
                // then passed on to the list.
                if (mCurrentPage == 0) {
                    mRecyclerView.setData(convertData(result.getResponseMeta().getResponse().getFeeds()));
                } else {
                    mRecyclerView.addData(convertData(result.getResponseMeta().getResponse().getFeeds()));
                }
                mRecyclerView.hasMore(mHasMore);
            }

            @Override
            public void onFinish() {
                // Ends the list's refresh state and hides the loading view.
                onRequestCompleted();
                dismissLoadingView();
            }
        }).setRequestInvoker(this);
    }

    /**
     * Wraps each feed in a SearchItemData, keeping the order; a null list in gives null out.
     */
    private List<SearchItemData> convertData(List<FeedModel> models) {
        if (models == null) {
            return null;
        }
        List<SearchItemData> data = new ArrayList<>();
        for (FeedModel feedModel : models) {
            data.add(new SearchItemData(feedModel));
        }
        return data;
    }

    private void onRequestCompleted() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The next page is requested only when the last slice left entries behind. The page
        // number advances once that request succeeds.
        if (mHasMore) {
            loadRecentlyRead(mCurrentPage + 1);
        }
    }

    @Override
    public void onRefresh() {

    }
}
