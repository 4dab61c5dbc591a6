/*
 * Shows a RecyclerView inside a pull-to-refresh frame. Load-more is driven by the adapter, which
 * calls onScrollToFooter through the ScrollCallback that setAdapter registers. The constructor
 * reads two flags from the QDRefreshListView styleable, then initViewRes builds the view tree, the
 * optional header and the refresh handlers. A pull calls onRefreshBegin, answered by
 * onRefreshComplete; reaching the footer calls onLoadMore, answered by hasMoreLoadData, which
 * switches the adapter's footer on or off. Subclasses can replace the layout manager or the whole
 * setup through the protected methods.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evvitia.supportlibrary.pulltorefresh.PtrDefaultHandler;
import com.evvitia.supportlibrary.pulltorefresh.PtrFrameLayout;
import com.evvitia.supportlibrary.pulltorefresh.PtrHandler;
import com.evvitia.supportlibrary.pulltorefresh.PtrUIRefreshCompleteHandler;
import com.evvitia.supportlibrary.pulltorefresh.header.RentalsSunHeaderView;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.R;
import com.evvitia.ui.data.QDConfigManager;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QDRefreshRecyclerView extends PtrFrameLayout implements QDRecyclerAdapter.ScrollCallback {

    /**
     * The adapter last passed to setAdapter; hasMoreLoadData acts on it and does nothing while it
     * is null.
     */
    protected QDRecyclerAdapter adapter;
    protected RecyclerView mRecyclerView;
    protected OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    protected RentalsSunHeaderView header;
    protected boolean isAutoRefresh;
    protected boolean isShowHeadRefreshView;

    /**
     * Background image taken from the layout; it is exposed by its getter and not otherwise used
     * here.
     */
    protected ImageView imageViewRecyclerViewComboBg;


    public QDRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public QDRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.QDRefreshListView));
        // initViewRes is called from the constructor, so an override in a subclass runs before
        // that subclass's own field initializers.
        initViewRes();
    }

    protected void initViewRes() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_recycle_view, null);
        addView(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.qdRecyclerView);
        imageViewRecyclerViewComboBg = (ImageView) rootView.findViewById(R.id.imageViewRecyclerViewComboBg);

        // Hook that runs before the header is set up; the default installs a vertical
        // LinearLayoutManager.
        configRecyclerLayoutManager(mRecyclerView);

        // The header is built only when the head-refresh flag is set; otherwise header stays null
        // and changeNightMode does nothing.
        if (isShowHeadRefreshView) {

            boolean isNightMode = MMServiceCenter.getService(QDConfigManager.class).isNightMode();
            header = new RentalsSunHeaderView(getContext(), isNightMode);

            header.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(15));
            setHeaderView(header);
            addPtrUIHandler(header);
            setLoadingMinTime(1000);
            setRatioOfHeaderHeightToRefresh(0.4f);
            disableWhenHorizontalMove(true);
        }

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView's scroll position, so a pull starts a refresh only from
                // the list top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.onRefreshBegin();
                }
            }
        });

        addPtrUIHandler(new PtrUIRefreshCompleteHandler() {
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.onUIRefreshComplete();
                }
            }
        });

        // When the flag is set, which is the default, autoRefresh(false) runs about 100 ms after
        // construction.
        if (isAutoRefresh) {
            this.setAutoRefresh(false);
        }

    }

    public ImageView getImageViewRecyclerViewComboBg() {

        return imageViewRecyclerViewComboBg;
    }

    protected void configRecyclerLayoutManager(RecyclerView recyclerView) {
        // Vertical and not reversed. setHasFixedSize(true) tells RecyclerView that adapter content
        // changes do not change its own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }


    public void changeNightMode(boolean isNightMode) {
        if (header != null) {
            header.isNightMode(isNightMode);
        }
    }

    private void parseAttributes(TypedArray attributes) {

        // indices into R.styleable.QDRefreshListView
        isShowHeadRefreshView = attributes.getBoolean(0, true);
        // Index 1 is not read here; the footer comes from the adapter through
        // setNeedLoadMoreFooter.
        isAutoRefresh = attributes.getBoolean(2, true);
        attributes.recycle();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);

        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(color);
        }
    }

    public void setAutoRefresh(final boolean isAutoRefresh) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh(isAutoRefresh);
            }
        }, 100);
    }

    public void setAdapter(QDRecyclerAdapter adapter) {
        if (mRecyclerView != null) {

            // The previous QDRecyclerAdapter is detached first, so once replaced it can no longer
            // trigger onLoadMore.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof QDRecyclerAdapter) {
                ((QDRecyclerAdapter) mRecyclerView.getAdapter()).setScrollCallback(null);
            }

            this.adapter = adapter;
            // The new adapter reports reaching its footer through onScrollToFooter.
            adapter.setScrollCallback(this);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onScrollToFooter() {
        // Load-more is only reported here; the listener answers later with hasMoreLoadData.
        if (onRefreshAndLoadMoreListener != null) {
            onRefreshAndLoadMoreListener.onLoadMore();
        }
    }

    public void hasMoreLoadData(final boolean hasMore) {
        if (adapter != null) {
            // Posted so the adapter's footer changes on a later pass of the UI message queue
            // rather than inside the caller's stack. A call made before setAdapter is dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.setNeedLoadMoreFooter(hasMore);
                }
            });
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public void onRefreshComplete() {
        refreshComplete();
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The touch listener goes to the RecyclerView, not to this frame.
        mRecyclerView.setOnTouchListener(listener);
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }


}
