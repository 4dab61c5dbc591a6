/*
 * Shows one column's feed in a two-column grid under a header, in either an ad or a normal variant
 * chosen by columnType in the page data. setupData casts mUIData to ColumnListData and checks the
 * entity for that variant. setupViews reads that data and then configures the grid, inflates the
 * matching header, binds it through a holder, fills it from the entity and starts the first list
 * request. That request is kept in qdGetListRequest and reused by the refresh callbacks for
 * reloads and further pages. Its results go to the adapter of the active variant.
 */
package com.evvitia.ui.columnlist;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.entity.ColumnAdInfoEntity;
import com.evvitia.net.entity.ColumnInfoEntity;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnInfoSubscribers;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.itemviews.adapter.ColumnAdAdapter;
import com.evvitia.ui.itemviews.adapter.QDColumnAdapter;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.util.StatusBarUtil;
import com.evvitia.widget.PraiseCloudView;
import com.evvitia.widget.QRefreshView;
import com.evvitia.widget.SubscribeView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoColumnFeedFragment extends QDBaseFragment implements QRefreshView.IRefreshCallBack {
    /**
     * Any columnType other than TYPE_COLUMN_AD is handled as the normal layout.
     */
    private static final int TYPE_COLUMN_NORMAL = 0;
    private static final int TYPE_COLUMN_AD = 1;
    @Bind(R.id.view_refresh)
    QRefreshView mRefreshView;
    /**
     * Holds the request started by getAdList or getNormalList. It stays null when setupViews
     * returns early, which is why the refresh callbacks check it.
     */
    private QDGetListRequest qdGetListRequest;
    private ColumnListData mColumnListData;
    private QDColumnAdapter mQDColumnAdapter;
    private ColumnAdAdapter mColumnAdAdapter;

    /**
     * Only the holder matching the column type is created in setupViews; the other stays null, and
     * each build method touches only its own holder.
     */
    private HeaderViewHolderNormal mHeaderViewHolderNormal = null;
    private HeaderViewHolderAd mHeaderViewHolderAd = null;

    /**
     * Both factories return a plain new fragment; the ad or normal layout is decided later from
     * columnType in the page data, not by which factory was called.
     */
    public static TwoColumnFeedFragment adInstance() {
        return new TwoColumnFeedFragment();
    }

    public static TwoColumnFeedFragment normalInstance() {
        return new TwoColumnFeedFragment();
    }


    @Override
    protected void setupViews(View mContentView) {
        // Binding must come first, since everything below uses mRefreshView.
        ButterKnife.bind(this, mContentView);
        // Status bar styling runs only on API 23 (M) or later. Any exception from it is printed
        // and swallowed, so the rest of the view setup still runs.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                StatusBarUtil.setStatusBarDarkText(getContext().getWindow(), false);
                StatusBarUtil.setStatusBarColorNotOpaque(getContext().getWindow(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sets up a grid of 2 columns with 5 dp spacing and 5 dp margins on both sides of each
        // item view.
        mRefreshView.setItemViewBothSidesMargin(LocalDisplay.dp2px(5));
        mRefreshView.configRecyclerViewWithGridStyle(true, 2, LocalDisplay.dp2px(5));
        // Both adapters are created for either variant, but only one of them is later set on the
        // refresh view.
        mQDColumnAdapter = new QDColumnAdapter(getContext(), true);
        mColumnAdAdapter = new ColumnAdAdapter(getContext(), true);
        // Pull-down refresh is turned off, while this fragment still receives the refresh view's
        // callbacks, including onLoadMore.
        mRefreshView.setPullDownRefreshDisabled();
        mRefreshView.setRefreshCallBack(this);
        // This reads mColumnListData, so setupData must have run first. If the needed entity is
        // null, the method returns after the grid setup with no header, adapter or request, which
        // leaves qdGetListRequest null.
        if (mColumnListData.columnType == TYPE_COLUMN_AD) {
            if (mColumnListData.columnAdInfoEntity == null) {
                return;
            }
            // Inflating with the refresh view as parent but without attaching gives the header
            // layout params for that parent; it is attached through addHeaderView instead.
            View mColumnAdListHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_column_ad_header_layout, mRefreshView, false);
            mRefreshView.addHeaderView(mColumnAdListHeader);
            mHeaderViewHolderAd = new HeaderViewHolderAd(mColumnAdListHeader);
            mRefreshView.setAdapter(mColumnAdAdapter);
            // The ad variant starts its request before filling the header, whereas the normal
            // variant fills the header first; both need the holder created just above.
            getAdList();
            buildColumnAdInfo(mColumnListData.columnAdInfoEntity);
        } else {
            if (mColumnListData.columnInfoEntity == null) {
                return;
            }
            View mColumnListHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_column_list_header_new, mRefreshView, false);
            mRefreshView.addHeaderView(mColumnListHeader);
            mHeaderViewHolderNormal = new HeaderViewHolderNormal(mColumnListHeader);
            mRefreshView.setAdapter(mQDColumnAdapter);
            buildColumnNormalInfo(mColumnListData.columnInfoEntity);
            getNormalList();
        }
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected void setupData() {
        // A cast, so page data of another type throws ClassCastException here.
        mColumnListData = (ColumnListData) mUIData;
        if (mColumnListData.columnType == TYPE_COLUMN_AD) {
            if (mColumnListData.columnAdInfoEntity == null) {
                // A missing entity shows an error toast and finishes the hosting activity. The
                // method does not return early, and setupViews checks the same null again.
                displayToast("数据解析错误");
                getActivity().finish();
            }
        } else {
            if (mColumnListData.columnInfoEntity == null) {
                displayToast("数据解析错误");
                getActivity().finish();
            }
        }
    }

    private void getAdList() {
        // The request is keyed by the ID in the ad entity's meta, and each page of feeds is
        // converted by the ad adapter's translation.
        qdGetListRequest = new ColumnAdFeedsRequest(mColumnListData.columnAdInfoEntity.getResponse().getColumnAdMeta().getId(), new QDGetListRequest.QDGetListCallBack<FeedsResponse>() {
            @Override
            public void onGetListSuccess(@NonNull FeedsResponse response) {
                ArrayList<ColumnsFlowBean> mData = mColumnAdAdapter.translation(response.getFeeds());
                // The first page goes to buildTopData and later pages to buildLoadMoreData, so a
                // reload is handled apart from appended pages.
                if (response.isFirstPage) {
                    mColumnAdAdapter.buildTopData(mData);
                } else {
                    mColumnAdAdapter.buildLoadMoreData(mData);
                }
                // mRefreshView is null once the view binder has unbound it, and a response can
                // still arrive after that.
                if (mRefreshView != null) {
                    mRefreshView.hasMoreLoadData(response.isHasMore);
                    mRefreshView.onRefreshComplete();
                }
            }

            @Override
            public void onGetListFail(RespError e) {
                // On failure, only the loading state is ended; hasMoreLoadData is not called, so
                // the refresh view keeps its previous has-more state.
                ToastUtil.showRequestErrorToast(e);
                if (mRefreshView != null) {
                    mRefreshView.onRefreshComplete();
                }
            }
        }).setRequestInvoker(this);
        qdGetListRequest.load();
    }

    private void getNormalList() {
        // Same flow as getAdList, but keyed by the column ID from the normal entity and feeding
        // mQDColumnAdapter.
        qdGetListRequest = new ColumnFeedsRequest(mColumnListData.columnInfoEntity.getResponse().getColumn().getId(), new QDGetListRequest.QDGetListCallBack<FeedsResponse>() {
            @Override
            public void onGetListSuccess(@NonNull FeedsResponse response) {
                ArrayList<ColumnsFlowBean> mData = mQDColumnAdapter.translation(response.getFeeds());
                if (response.isFirstPage) {
                    mQDColumnAdapter.buildTopData(mData);
                } else {
                    mQDColumnAdapter.buildLoadMoreData(mData);
                }
                if (mRefreshView != null) {
                    mRefreshView.hasMoreLoadData(response.isHasMore);
                    mRefreshView.onRefreshComplete();
                }
            }

            @Override
            public void onGetListFail(RespError e) {
                ToastUtil.showRequestErrorToast(e);
                if (mRefreshView != null) {
                    mRefreshView.onRefreshComplete();
                }
            }
        }).setRequestInvoker(this);
        qdGetListRequest.load();
    }

    private void buildColumnAdInfo(ColumnAdInfoEntity columnAdInfoEntity) {
        // The entity is null-checked, but the method still relies on setupViews having created
        // mHeaderViewHolderAd.
        if (columnAdInfoEntity == null) {
            return;
        }
        ColumnAdMeta mColumnInfo = columnAdInfoEntity.getResponse().getColumnAdMeta();

        mHeaderViewHolderAd.mTvColumnListHeaderTitle.setText(mColumnInfo.getName());
        mHeaderViewHolderAd.mTvColumnListHeaderContent.setText(mColumnInfo.getDescription());

        // Header image height is 7/8 of the screen width in pixels, using integer division: a 1080
        // px wide screen gives 1080 * 7 / 8 = 945 px. The mask gets the same height so both views
        // stay the same size.
        int height = LocalDisplay.SCREEN_WIDTH_PIXELS * 7 / 8;
        mHeaderViewHolderAd.mSdvColumnListHeaderLogo.getLayoutParams().height = height;
        mHeaderViewHolderAd.mHeaderLogoMask.getLayoutParams().height = height;
        // The large image is loaded only after both heights are set.
        ImageManager.displayImage(getContext(), mColumnInfo.getImageLarge(), mHeaderViewHolderAd.mSdvColumnListHeaderLogo);
    }

    private void buildColumnNormalInfo(ColumnInfoEntity columnInfoEntity) {
        // Unlike buildColumnAdInfo, there is no null check here; setupViews returns before this
        // call when the entity is null.
        ColumnMeta mColumnInfo = columnInfoEntity.getResponse().getColumn();

        mHeaderViewHolderNormal.mIvColumnListHeaderSubscribe.setSubscribeInfo(mColumnInfo, false, false, QDEnum.SubScribeType.SUB_COLUMN_LIST.value);
        mHeaderViewHolderNormal.mTvColumnListHeaderTitle.setText(mColumnInfo.getName());
        mHeaderViewHolderNormal.mTvColumnListHeaderContent.setText(mColumnInfo.getDescription());
        // The subscriber count is turned into a string and inserted into the
        // how_many_people_pay_attention_to format.
        mHeaderViewHolderNormal.mTvColumnListHeaderAttention.setText(String.format(getString(R.string.how_many_people_pay_attention_to), String.valueOf(mColumnInfo.getSubscriber_num())));

        List<ArticleAuthor> authors = columnInfoEntity.getResponse().getAuthor();
        // With at least one author, the author pager is shown and the title area is 398 dp tall.
        // With a null or empty list, the pager is hidden and the area is 362 dp, 36 dp less.
        if (authors != null && authors.size() > 0) {
            mHeaderViewHolderNormal.mAuthorLayout.setVisibility(View.VISIBLE);
            mHeaderViewHolderNormal.mHeaderTitleLayout.getLayoutParams().height = LocalDisplay.dp2px(398);

            List<View> views = new ArrayList<>();
            for (ArticleAuthor author : authors) {
                // Null authors are skipped, and so is every author when there is no context, so
                // the pager can have fewer pages than the list has entries.
                if (author != null && getContext() != null) {
                    ColumnAuthorView mColumnAuthorView = new ColumnAuthorView(getContext());
                    mColumnAuthorView.setData(author);
                    views.add(mColumnAuthorView);
                }
            }
            ColumnAuthorPagerAdapter mColumnAuthorPagerAdapter = new ColumnAuthorPagerAdapter(views);
            mHeaderViewHolderNormal.mAuthorViewPager.setAdapter(mColumnAuthorPagerAdapter);
            // Keeps up to three pages alive on each side of the current one and puts 8 dp between
            // pages.
            mHeaderViewHolderNormal.mAuthorViewPager.setOffscreenPageLimit(3);
            mHeaderViewHolderNormal.mAuthorViewPager.setPageMargin(LocalDisplay.dp2px(8));
            // Touches on the container are passed on to the pager, so a swipe anywhere in the
            // container moves it. The pager's dispatch result decides whether the touch is
            // consumed.
            mHeaderViewHolderNormal.mAuthorLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mHeaderViewHolderNormal.mAuthorViewPager.dispatchTouchEvent(event);
                }
            });
        } else {
            mHeaderViewHolderNormal.mAuthorLayout.setVisibility(View.GONE);
            mHeaderViewHolderNormal.mHeaderTitleLayout.getLayoutParams().height = LocalDisplay.dp2px(362);
        }

        List<ColumnInfoSubscribers> mSubscribers = columnInfoEntity.getResponse().getSubscribers();
        List<View> mCloudViews = new ArrayList<>();
        // Old avatar views are removed first, so rebuilding the header does not add them twice.
        mHeaderViewHolderNormal.mPcvColumnListHeaderAttention.removeAllViews();
        mCloudViews.clear();
        // Each subscriber gives one avatar item. The list is iterated directly, so getSubscribers
        // must not return null.
        for (ColumnInfoSubscribers subscribers : mSubscribers) {
            String mAvatar = subscribers.getAvatar();
            // Inflated without a parent, so the logo gets explicit 32 by 32 dp LinearLayout params
            // before the circular avatar is loaded into it.
            View mCloudItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_cloud_image, null);
            ImageView mIvCloudLogo = (ImageView) mCloudItemView.findViewById(R.id.sdvPraiseCloudViewLogo);
            mIvCloudLogo.setLayoutParams(new LinearLayout.LayoutParams(LocalDisplay.dp2px(32), LocalDisplay.dp2px(32)));
            ImageManager.displayAvatorCircleImage(getContext(), mAvatar, mIvCloudLogo);
            mCloudViews.add(mCloudItemView);
        }
        mHeaderViewHolderNormal.mPcvColumnListHeaderAttention.setViews(mCloudViews);
        // The limit of 2 is applied only after the avatar views have been handed to the cloud.
        mHeaderViewHolderNormal.mPcvColumnListHeaderAttention.setMaxLines(2);
        ImageManager.displayImage(getContext(), mColumnInfo.getImageLarge(), mHeaderViewHolderNormal.mSdvColumnListHeaderLogo);
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onRefreshBegin() {
        // A request exists only if setupViews got far enough to start one; load() is the same call
        // that fetched the first page.
        if (qdGetListRequest != null) {
            qdGetListRequest.load();
        }
    }

    @Override
    public void onLoadMore() {
        // loadMore() is called on the stored request, and pages that are not first are appended
        // through buildLoadMoreData in its callback.
        if (qdGetListRequest != null) {
            qdGetListRequest.loadMore();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the normal adapter's visible items are recycled, and this happens before the base
        // class tears down the view.
        if (mQDColumnAdapter != null) {
            mQDColumnAdapter.recycleVisibleItem();
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two_column_layout;
    }

    /**
     * Holds the normal header's views; ButterKnife.bind in the constructor fills its fields
     * through the matching view binder.
     */
    class HeaderViewHolderNormal {
        @Bind(R.id.img_header_logo)
        ImageView mSdvColumnListHeaderLogo;
        @Bind(R.id.img_header_logo_mask)
        ImageView mHeaderLogoMask;
        @Bind(R.id.txt_header_title)
        TextView mTvColumnListHeaderTitle;
        @Bind(R.id.txt_header_content)
        TextView mTvColumnListHeaderContent;
        @Bind(R.id.view_header_subscribe)
        SubscribeView mIvColumnListHeaderSubscribe;
        @Bind(R.id.txt_header_attention)
        TextView mTvColumnListHeaderAttention;
        @Bind(R.id.layout_header_attention)
        PraiseCloudView mPcvColumnListHeaderAttention;
        @Bind(R.id.horizon_pager)
        ViewPager mAuthorViewPager;
        @Bind(R.id.layout_viewpager_container)
        LinearLayout mAuthorLayout;

        @Bind(R.id.layout_content)
        ViewGroup mHeaderTitleLayout;
        @Bind(R.id.layout_attention_txt)
        ViewGroup mHeaderAttentionTxtLayout;

        HeaderViewHolderNormal(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }

    /**
     * Holds the ad header's views. It uses the same four IDs as the normal holder, so both header
     * layouts must define them.
     */
    class HeaderViewHolderAd {
        @Bind(R.id.img_header_logo)
        ImageView mSdvColumnListHeaderLogo;
        @Bind(R.id.img_header_logo_mask)
        ImageView mHeaderLogoMask;
        @Bind(R.id.txt_header_title)
        TextView mTvColumnListHeaderTitle;
        @Bind(R.id.txt_header_content)
        TextView mTvColumnListHeaderContent;

        HeaderViewHolderAd(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }
}
