package com.evvitia.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvitia.widget.ptf.PtrDefaultHandler;
import com.evvitia.widget.ptf.PtrFrameLayout;
import com.evvitia.widget.ptf.PtrHandler;
import com.evvitia.widget.pulltorefresh.PullToRefreshView;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.Model;
import com.ixdaro.util.LocalDisplay;

import java.util.List;

/**
 * One-column list with pull to refresh and load more. A pull calls IRefreshCallBack.onRefresh;
 * when the footer at the end of the list comes into view and hasMore(true) was set, onLoadMore is
 * called once, until refreshComplete() ends that load.
 */
public class SingleColumnRefreshView<T extends Model.ItemData, VH extends Model.BaseViewHolder<T>> extends PullToRefreshView {

    protected LinearRecyclerView<T, VH> mLinearRecyclerView;

    private LinearLayout mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    private IRefreshCallBack mRefreshCallBack;
    private boolean mHasMore = false;
    private boolean mShowFooter = true;
    private boolean mIsLoadingMore = false;

    public SingleColumnRefreshView(Context context) {
        this(context, null);
    }

    public SingleColumnRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mLinearRecyclerView = new LinearRecyclerView<>(context);
        mLinearRecyclerView.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mLinearRecyclerView);
        buildViewRes(attributeSet);

        // Called on every scroll and after every layout that changes the visible items, so a
        // short page that leaves the footer on screen loads the next page too.
        mLinearRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshCallBack != null) {
                    mRefreshCallBack.onRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLinearRecyclerView, header);
            }
        });
    }

    /**
     * Sets up the list: one vertical column with the load-more footer.
     */
    protected void buildViewRes(AttributeSet attributeSet) {
        mLinearRecyclerView.addFooterView(getFooterView(getContext()));
    }

    /**
     * Builds the load-more footer: a spinner while more pages exist, an end note when not.
     */
    protected View getFooterView(Context context) {
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = LocalDisplay.dp2px(12);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int progressSize = LocalDisplay.dp2px(20);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setIndeterminate(true);
        mFooterView.addView(mFooterProgress, new LinearLayout.LayoutParams(progressSize, progressSize));

        mFooterText = new TextView(context);
        mFooterText.setTextSize(12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = LocalDisplay.dp2px(8);
        mFooterView.addView(mFooterText, textParams);
        updateFooter();
        return mFooterView;
    }

    public LinearRecyclerView<T, VH> getLinearRecyclerView() {
        return mLinearRecyclerView;
    }

    public void setOnRefreshCallBack(IRefreshCallBack callBack) {
        mRefreshCallBack = callBack;
    }

    /**
     * Replaces the whole list.
     */
    public void setData(List<T> datas) {
        mLinearRecyclerView.setDatas(datas);
        updateFooter();
    }

    /**
     * Appends a page to the list.
     */
    public void addData(List<T> datas) {
        mLinearRecyclerView.add(datas);
        updateFooter();
    }

    public void insertData(T data, int index) {
        mLinearRecyclerView.add(data, index);
        updateFooter();
    }

    /**
     * Whether the server has further pages; only then does the footer load more.
     */
    public void hasMore(boolean hasMore) {
        hasMore(hasMore, true);
    }

    /**
     * Like hasMore(boolean); with isShowFooter false the footer shows nothing, for example under
     * an empty first page.
     */
    public void hasMore(boolean hasMore, boolean isShowFooter) {
        mHasMore = hasMore;
        mShowFooter = isShowFooter;
        updateFooter();
    }

    /**
     * Ends both a pull refresh and a load more. After a failed load the next one waits for the
     * list to scroll or change, so errors do not repeat in a loop.
     */
    @Override
    public void refreshComplete() {
        super.refreshComplete();
        mIsLoadingMore = false;
    }

    private void checkLoadMore() {
        if (mRefreshCallBack == null || !mHasMore || mIsLoadingMore || isRefreshing()) {
            return;
        }
        // The footer is a child of the list only while it is laid out on screen.
        if (mFooterView != null && mFooterView.getParent() == mLinearRecyclerView) {
            mIsLoadingMore = true;
            mRefreshCallBack.onLoadMore();
        }
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        if (mHasMore) {
            mFooterProgress.setVisibility(mShowFooter ? VISIBLE : GONE);
            mFooterText.setVisibility(mShowFooter ? VISIBLE : GONE);
            mFooterText.setText("正在加载...");
        } else {
            mFooterProgress.setVisibility(GONE);
            // An empty list shows no end note.
            boolean isEmpty = mLinearRecyclerView.getDatas().isEmpty();
            mFooterText.setVisibility(mShowFooter && !isEmpty ? VISIBLE : GONE);
            mFooterText.setText("没有更多了");
        }
    }

    public interface IRefreshCallBack {
        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 上拉加载
         */
        void onLoadMore();
    }
}
