/*
 * Drives a search screen that switches among three states: a main state with a category grid,
 * recent keywords and a recently read entry; a result list with an author header; and an empty
 * view. setupData takes SearchData from mUIData and creates one SearchFeedsRequest that reports
 * back to this fragment. setupViews binds the views, and buildViewRes wires the listeners and then
 * either searches for shared text or shows the keyboard. doSearch and taps on recent keywords both
 * go through requestSearch, and onGetListSuccess or onGetListFail then choose showSearch or
 * showEmpty. Clearing the text returns to showMain. Recent keywords are kept in mRecentList and
 * saved through SharedUtil under one key each time they change.
 */
package com.evvitia.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.database.RecentlyReadDao;
import com.evvitia.data.database.entity.RecentlyReadDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.NewsCategoryFeeds;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.search.model.SearchFeedsRequest;
import com.evvitia.ui.search.model.SearchFeedsResponse;
import com.evvitia.ui.search.recycler.SearchItemData;
import com.evvitia.ui.search.recycler.SearchItemViewHolder;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.SharedUtil;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.VHGenerator;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the refresh callback of mFeedRefreshView and as the list callback of the search
 * request, so paging requests and their results both arrive in this class.
 */
public class SearchFragment extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack, QDGetListRequest.QDGetListCallBack<SearchFeedsResponse> {

    @Bind(R.id.edSearchKeyWord)
    EditText mEdSearchKeyWord;
    @Bind(R.id.imageViewSearhCancel)
    ImageView mImageViewSearhCancel;
    @Bind(R.id.tvSearchSend)
    TextView mTvSearchSend;
    @Bind(R.id.feedRefreshView)
    SingleColumnRefreshView<SearchItemData, SearchItemViewHolder> mFeedRefreshView;
    @Bind(R.id.layout_category)
    ViewGroup mCategoryLayout;
    @Bind(R.id.layout_grid)
    GridView mCategoryGridView;
    @Bind(R.id.layout_recent_search)
    ViewGroup mRecentLayout;
    @Bind(R.id.list_recent)
    ListView mRecentListView;
    @Bind(R.id.img_recent_clear)
    ImageView mRecentClearImg;
    @Bind(R.id.layout_empty)
    ViewGroup mEmptyLayout;
    @Bind(R.id.layout_recently_read)
    ViewGroup mRecentlyReadLayout;
    /**
     * Created in buildViewRes before the first showMain; doSearch, showMain and the clear listener
     * all read and write recent keywords through it.
     */
    private SharedUtil mSharedUtil;
    /**
     * Recent keywords, newest first; showMain replaces it with a fresh load each time, and it is
     * null until the first load or search.
     */
    private List<String> mRecentList;
    private RecentSearchAdapter mRecentSearchAdapter;
    /**
     * One request is reused for every search: requestSearch sets the keyword on it before each
     * load, and onLoadMore continues paging for the last keyword set.
     */
    private QDGetListRequest mQDGetListRequest;
    private SearchData mSearchData;

    /**
     * Inflated once and then kept, so later calls to buildViewRes reuse the same header and
     * HeaderHolder.
     */
    private View headerView = null;
    private HeaderHolder mHeaderHolder;
    /**
     * Milliseconds passed to Handler.postDelayed before the keyboard is shown on the search field.
     */
    private static final long INPUT_SHOW_DELAY = 500;

    /**
     * Holds the result header's views, which ButterKnife fills from the header inflated in
     * buildViewRes; onGetListSuccess writes the authors and the result count into them.
     */
    class HeaderHolder {
        public HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.layout_author)
        ViewGroup mAuthorLayout;
        @Bind(R.id.layout_author_container)
        ViewGroup mAuthorContainer;
        @Bind(R.id.textViewSerachResultCount)
        TextView mResultCount;
    }

    /**
     * The arguments bundle is empty; the screen's data comes from mUIData in setupData.
     */
    public static SearchFragment newInstance() {
        final Bundle args = new Bundle();
        final SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(View root) {
        // Views must be bound before buildViewRes, which uses almost every bound field.
        ButterKnife.bind(this, root);
        buildViewRes();
    }

    @Override
    protected void setupData() {
        // The cast assumes mUIData holds a SearchData. buildViewRes reads mSearchData, so this
        // must run before setupViews.
        mSearchData = (SearchData) mUIData;
        // This fragment is passed in as the callback, so results come back to onGetListSuccess and
        // onGetListFail.
        mQDGetListRequest = new SearchFeedsRequest(this).setRequestInvoker(this);
    }

    private void buildViewRes() {
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_result_headerview, mFeedRefreshView.getLinearRecyclerView(), false);
            mHeaderHolder = new HeaderHolder(headerView);
        }
        // Every row uses SearchItemViewHolder with item type 0, so the result list has a single
        // view type.
        mFeedRefreshView.getLinearRecyclerView().setGenerator(new VHGenerator<SearchItemData, SearchItemViewHolder>(LayoutInflater.from(getContext())) {
            @Override
            public Class<? extends SearchItemViewHolder> getViewHolderClass(final int viewType) {
                return SearchItemViewHolder.class;
            }

            @Override
            public int getItemType(final SearchItemData searchItemData) {
                return 0;
            }
        });
        mFeedRefreshView.getLinearRecyclerView().setOnItemClickListener(new LinearRecyclerView.OnItemClickListener<SearchItemData>() {
            @Override
            public void onItemClick(final LinearRecyclerView recyclerView, final View view, final int position, final SearchItemData data) {
                // Opens the tapped item's detail screen through ActivityController, passing the
                // item's FeedModel and a fixed source label.
                MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), data.feedModel, "搜索");
            }
        });
        // Adds the single header to the result list, where onGetListSuccess later fills in authors
        // and the count.
        mFeedRefreshView.getLinearRecyclerView().addHeaderView(headerView);
        mFeedRefreshView.setOnRefreshCallBack(this);

        // The button's text doubles as its state: onSendClick compares it with the cancel string
        // to choose between closing the screen and searching.
        mTvSearchSend.setText(getText(R.string.cancel));
        mEdSearchKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Hides the clear icon on every edit; afterTextChanged shows it again only if text
                // remains.
                mImageViewSearhCancel.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // When the field becomes empty, the screen returns to the main state and the
                // button reads cancel; any text makes it read search. For example, deleting the
                // last character runs showMain, which reloads the recent keywords.
                if (editable.length() == 0) {
                    mImageViewSearhCancel.setVisibility(View.GONE);
                    mTvSearchSend.setText(getText(R.string.cancel));
                    showMain();
                } else {
                    mImageViewSearhCancel.setVisibility(View.VISIBLE);
                    mTvSearchSend.setText(getText(R.string.search));
                }
            }
        });

        mEdSearchKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Reacts to ENTER only on key down and consumes it; every other key, and the ENTER
                // key up, returns false.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        //region 分类精选编辑
        if (mSearchData.newsCategoryFeeds == null || mSearchData.newsCategoryFeeds.size() == 0) {
            // With no categories the grid section is hidden and no adapter is set on the grid.
            mCategoryLayout.setVisibility(View.GONE);
        } else {
            // Each grid row holds up to three category titles (see convertItemData); taps come
            // back through mTextClick.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(getContext(), convertItemData(mSearchData.newsCategoryFeeds));
            gridViewAdapter.setOnTextClickListener(mTextClick);
            mCategoryGridView.setAdapter(gridViewAdapter);
        }

        //endregion

        mSharedUtil = new SharedUtil(getContext());
        mRecentClearImg.setOnClickListener(mRecentClearClick);

        // Shared text fills the field, which turns the button to search through the text watcher,
        // and then searches at once. Without shared text, the keyboard is shown after
        // INPUT_SHOW_DELAY.
        if (!TextUtils.isEmpty(mSearchData.sharedText)) {
            mEdSearchKeyWord.setText(mSearchData.sharedText);
            doSearch();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after the fragment is detached or its views
                    // unbound, so it checks both the context and the bound field first.
                    if (getContext() != null && mEdSearchKeyWord != null) {
                        mActivity.showKeyboardAtView(mEdSearchKeyWord);
                    }
                }
            }, INPUT_SHOW_DELAY);
        }

        // Runs even after a shared-text search, so the main state stays visible until the response
        // calls showSearch or showEmpty.
        showMain();
    }

    private View.OnClickListener mRecentlyReadClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Reports the analytics event first and then opens RecentlyReadFragment.
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_RecentView.toString(), "", "");
            RecentlyReadFragment fragment = RecentlyReadFragment.newInstance();
            mActivity.startFragment(fragment);
        }
    };

    /**
     * Groups category titles into rows of three, in list order. For example, 7 categories give
     * rows starting at indexes 0, 3 and 6, and the last row sets only left. Returns null for a
     * null or empty list.
     */
    private List<GridViewItemData> convertItemData(List<NewsCategoryFeeds> newsCategoryFeedsList) {
        if (newsCategoryFeedsList == null || newsCategoryFeedsList.size() == 0) {
            return null;
        }

        ArrayList<GridViewItemData> list = new ArrayList<>();
        GridViewItemData gridViewItemData;
        for (int index = 0; index < newsCategoryFeedsList.size(); index += 3) {
            gridViewItemData = new GridViewItemData();
            gridViewItemData.left = newsCategoryFeedsList.get(index).getTitle();
            if (index + 1 < newsCategoryFeedsList.size()) {
                gridViewItemData.center = newsCategoryFeedsList.get(index + 1).getTitle();
            }
            if (index + 2 < newsCategoryFeedsList.size()) {
                gridViewItemData.right = newsCategoryFeedsList.get(index + 2).getTitle();
            }
            list.add(gridViewItemData);
        }
        return list;
    }

    private View.OnClickListener mRecentClearClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Empties the list and refreshes the adapter. Saving the empty list under the recent
            // key keeps the next showMain from reloading the old keywords.
            mRecentList.clear();
            mRecentSearchAdapter.notifyDataSetChanged();
            mSharedUtil.set(mRecentList, RECENT_SEARCH_SHARED_KEY);
            mRecentLayout.setVisibility(View.GONE);
        }
    };

    private GridViewAdapter.OnTextClickListener mTextClick = new GridViewAdapter.OnTextClickListener() {
        @Override
        public void onTextClick(final int row, final int col) {
            // row * 3 + col reverses the grouping done in convertItemData. For example, row 1, col
            // 2 gives index 5, the sixth category.
            final NewsCategoryFeeds newsCategoryFeeds = mSearchData.newsCategoryFeeds.get(row * 3 + col);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_CategoryClick.toString(), "分类的标题", newsCategoryFeeds.getTitle());
            // Opens the articleFeed route with the category's id, the type "category" and its
            // title.
            RouterManager.open(getContext(), "articleFeed", new BundleUtils().putInt("id", newsCategoryFeeds.getId()).putString("type", "category").putString("title", newsCategoryFeeds.getTitle()).toBundle());
        }
    };

    private void doSearch() {
        // The text is trimmed, so input made only of spaces counts as empty and shows the tip
        // instead of searching.
        String searchKeyWord = mEdSearchKeyWord.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyWord)) {
            displayToast(getText(R.string.search_content_tips).toString());
        } else {
            showLoadingView();
            requestSearch(searchKeyWord);
            if (mRecentList == null) {
                mRecentList = new ArrayList<>();
            }

            // A keyword already in the list is not added again and keeps its old position; a new
            // keyword goes to the front.
            if (!mRecentList.contains(searchKeyWord)) {
                mRecentList.add(0, searchKeyWord);
            }

            if (mRecentSearchAdapter != null) {
                mRecentSearchAdapter.notifyDataSetChanged();
            }

            // Saves after every non-empty search, so the list survives leaving the screen.
            mSharedUtil.set(mRecentList, RECENT_SEARCH_SHARED_KEY);
        }

        // Runs in both branches, so the keyboard is also hidden when the empty-input tip is shown.
        hideSoftInputKeyBoard();
    }

    //隐藏键盘
    private void hideSoftInputKeyBoard() {
        // Hides the keyboard only while the input method is active.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getContext().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void requestSearch(String searchKeyWord) {
        ((SearchFeedsRequest) mQDGetListRequest).setSearchKeyWord(searchKeyWord);
        // Loads the first page for the new keyword without using cached data.
        mQDGetListRequest.loadWithNoCache();
    }

    private AdapterView.OnItemClickListener mRecentSearchClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            // Only clicks from a ListView start a search; the keyword is read by position from
            // mRecentList, so it assumes the list and the adapter show the same order.
            if (!(adapterView instanceof GridView) && adapterView instanceof ListView) {
                String searchKeyWord = mRecentList.get(position);
                showLoadingView();
                requestSearch(searchKeyWord);
                // Putting the keyword in the field also turns the button to search through the
                // text watcher. The recent list is not reordered or saved here.
                mEdSearchKeyWord.setText(searchKeyWord);
                hideSoftInputKeyBoard();
            }
        }
    };

    @OnClick(R.id.tvSearchSend)
    public void onSendClick() {
        // If the button reads cancel, finish is called on getContext(); any other text runs
        // doSearch.
        if (mTvSearchSend.getText().equals(getText(R.string.cancel))) {
            getContext().finish();
        } else {
            doSearch();
        }
    }

    @OnClick(R.id.imageViewSearhCancel)
    public void onClearClick() {
        // Emptying the field makes the text watcher return to showMain; the keyboard is then
        // reopened on the field.
        mEdSearchKeyWord.setText("");
        mActivity.showKeyboardAtView(mEdSearchKeyWord);
    }

    /**
     * Pull to refresh sends no request; only onLoadMore fetches further pages of the last search.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Continues paging on the shared request, so it uses whatever keyword requestSearch set
        // last.
        mQDGetListRequest.loadMore();
    }

    @Override
    public void onGetListSuccess(@NonNull final SearchFeedsResponse searchFeedsResponse) {
        dismissLoadingView();
        // Dropping focus stops the field from holding the cursor while the results are shown.
        mEdSearchKeyWord.clearFocus();

        // An empty page leaves the stored response unchanged. Only an empty first page shows the
        // empty view; an empty later page keeps the results on screen and ends the load more.
        if (searchFeedsResponse.searches == null || searchFeedsResponse.searches.size() == 0) {
            if (searchFeedsResponse.isFirstPage) {
                showEmpty();
            }
            // Even an empty page updates hasMore, so a later empty page can end load more.
            mFeedRefreshView.hasMore(searchFeedsResponse.isHasMore);
            onRequestCompleted();
        } else {
            mSearchData.searchFeedsResponse = searchFeedsResponse;

            if (searchFeedsResponse.isFirstPage) {
                // Authors are rebuilt only for the first page. The old author views are removed,
                // then one SearchAuthorView is added per author, full width with a 15 dp top
                // margin. With no authors the section is hidden.
                if (searchFeedsResponse.authors != null && searchFeedsResponse.authors.size() != 0) {
                    mHeaderHolder.mAuthorContainer.removeAllViews();
                    mHeaderHolder.mAuthorLayout.setVisibility(View.VISIBLE);
                    for (ArticleAuthor author : searchFeedsResponse.authors) {
                        SearchAuthorView searchAuthorView = new SearchAuthorView(getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = LocalDisplay.dp2px(15.0f);
                        searchAuthorView.setLayoutParams(layoutParams);
                        searchAuthorView.setData(author);
                        mHeaderHolder.mAuthorContainer.addView(searchAuthorView);
                    }
                } else {
                    mHeaderHolder.mAuthorLayout.setVisibility(View.GONE);
                }
            }

            // Both the count text and the switch to the result view require totalNumber to be
            // above zero.
            if (searchFeedsResponse.totalNumber > 0) {
                mHeaderHolder.mResultCount.setText(getString(R.string.search_result, searchFeedsResponse.totalNumber));
                showSearch();
            }

            // A first page replaces the rows; a later page appends to them.
            if (searchFeedsResponse.isFirstPage) {
                mFeedRefreshView.setData(convertData(searchFeedsResponse.searches));
            } else {
                mFeedRefreshView.addData(convertData(searchFeedsResponse.searches));
            }
            mFeedRefreshView.hasMore(searchFeedsResponse.isHasMore);
            onRequestCompleted();
        }
    }

    @Override
    public void onGetListFail(final RespError respError) {
        // Any failure, whether on the first page or a later one, shows the empty view and ends the
        // refresh indicator.
        dismissLoadingView();
        showEmpty();
        mFeedRefreshView.refreshComplete();
    }

    /**
     * Leaves only the result list visible; showEmpty and showMain set the same views the other
     * way.
     */
    private void showSearch() {
        mCategoryLayout.setVisibility(View.GONE);
        mRecentLayout.setVisibility(View.GONE);
        mFeedRefreshView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        if (mRecentlyReadLayout.getVisibility() == View.VISIBLE) {
            mRecentlyReadLayout.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        // Leaves only the empty view visible.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mCategoryLayout.setVisibility(View.GONE);
        mRecentLayout.setVisibility(View.GONE);
        mFeedRefreshView.setVisibility(View.GONE);
        if (mRecentlyReadLayout.getVisibility() == View.VISIBLE) {
            mRecentlyReadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The single SharedUtil key under which doSearch, showMain and the clear listener read and
     * write recent keywords.
     */
    private static final String RECENT_SEARCH_SHARED_KEY = "RECENT_SEARCH_SHARED_KEY";

    /**
     * Shows the main sections and then hides the ones with no data. Recent keywords are reloaded
     * from SharedUtil on each call; the adapter is created once and later receives the new list
     * through update.
     */
    private void showMain() {
        mEmptyLayout.setVisibility(View.GONE);
        mFeedRefreshView.setVisibility(View.GONE);
        mCategoryLayout.setVisibility(View.VISIBLE);
        mRecentLayout.setVisibility(View.VISIBLE);
        mRecentlyReadLayout.setVisibility(View.VISIBLE);
        mRecentList = mSharedUtil.getList(String.class, RECENT_SEARCH_SHARED_KEY);

        if (mRecentList == null || mRecentList.size() == 0) {
            mRecentLayout.setVisibility(View.GONE);
        } else {
            if (mRecentSearchAdapter == null) {
                mRecentSearchAdapter = new RecentSearchAdapter(getContext(), mRecentList);
                mRecentListView.setAdapter(mRecentSearchAdapter);
                mRecentListView.setOnItemClickListener(mRecentSearchClick);
            } else {
                mRecentSearchAdapter.update(mRecentList);
            }
        }
        // The recently read entry is shown, and its click handler set, only when RecentlyReadDao
        // returns at least one entry.
        List<RecentlyReadDBEntity> readEntries = RecentlyReadDao.getInstance().selectReadList();
        if (readEntries == null || readEntries.size() == 0) {
            mRecentlyReadLayout.setVisibility(View.GONE);
        } else {
            mRecentlyReadLayout.setVisibility(View.VISIBLE);
            mRecentlyReadLayout.setOnClickListener(mRecentlyReadClick);
        }
    }

    private void onRequestCompleted() {
        // Ends the refresh or load-more indicator once a response has been handled.
        mFeedRefreshView.refreshComplete();
    }

    private List<SearchItemData> convertData(List<FeedModel> feeds) {
        // A null list gives null; otherwise each FeedModel is wrapped in one SearchItemData, in
        // the same order.
        if (feeds == null) {
            return null;
        }
        List<SearchItemData> retList = new ArrayList<SearchItemData>();
        for (FeedModel feed : feeds) {
            retList.add(new SearchItemData(feed));
        }
        return retList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected String getPageTag() {
        return "搜索页";
    }
}
