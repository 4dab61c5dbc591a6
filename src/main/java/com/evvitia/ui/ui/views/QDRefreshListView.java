/*
 * Hosts a ListView inside a load-more container, inside a pull-to-refresh frame, and forwards
 * refresh, load-more and refresh-completed events to one OnRefreshAndLoadMoreListener. The
 * constructor first reads three XML flags, then inflates the layout and wires the header, handlers
 * and footer according to them, so the flags must be parsed before the view tree is built. The
 * QDLoadMoreView footer is state shared between two methods: onLoadMore creates it when missing
 * and starts it, and hasMoreLoadData pauses it or removes it. Many setters pass straight through
 * to the ListView.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvitia.supportlibrary.pulltorefresh.PtrDefaultHandler;
import com.evvitia.supportlibrary.pulltorefresh.PtrFrameLayout;
import com.evvitia.supportlibrary.pulltorefresh.PtrHandler;
import com.evvitia.supportlibrary.pulltorefresh.PtrUIRefreshCompleteHandler;
import com.evvitia.supportlibrary.pulltorefresh.header.RentalsSunHeaderView;
import com.evvitia.supportlibrary.pulltorefresh.loadmore.LoadMoreContainer;
import com.evvitia.supportlibrary.pulltorefresh.loadmore.LoadMoreHandler;
import com.evvitia.supportlibrary.pulltorefresh.loadmore.LoadMoreListViewContainer;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.R;
import com.evvitia.ui.data.QDConfigManager;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QDRefreshListView extends PtrFrameLayout {

    private ListView mListView;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private QDLoadMoreView footView;
    private RentalsSunHeaderView header;
    /**
     * These three flags come from XML attributes; parseAttributes sets them before initViewRes
     * branches on them.
     */
    private boolean isAutoRefresh;
    private boolean isShowHeadRefreshView;
    private boolean isShowLoadMoreView;

    public QDRefreshListView(Context context) {
        this(context, null);
    }

    public QDRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // parseAttributes must run before initViewRes, because the view setup reads the flags it
        // sets.
        parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.QDRefreshListView));
        initViewRes();
    }


    private void initViewRes() {
        // Inflated without a parent and added as this frame's content; the ListView and its
        // container are both looked up inside this tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_refreshandloadmorelistview, null);
        addView(rootView);
        initViewRes(rootView);
    }

    private void initViewRes(View rootView) {

        mListView = (ListView) rootView.findViewById(R.id.loadMoreListView);
        mListView.setVerticalScrollBarEnabled(false);

        // The header is built only when the head-refresh flag is set; otherwise header stays null
        // and changeNightMode does nothing.
        if (isShowHeadRefreshView) {
            // Night mode is read once here from the QDConfigManager service; changeNightMode
            // updates the header later.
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
                // Checks the ListView itself rather than the content view passed in, so a pull
                // follows the list's own scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.onRefreshBegin();
                }
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.loadMoreListViewContainer);


        // load more
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                if (onRefreshAndLoadMoreListener != null) {

                    // With the footer flag off, only the listener is told to load; no spinner is
                    // shown.
                    if (isShowLoadMoreView) {
                        // footView is null after hasMoreLoadData(..., false) removed it; it is
                        // rebuilt here so the next load shows a spinner again.
                        if (footView == null) {
                            footView = new QDLoadMoreView(getContext());
                            footView.setLayoutParams(new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            loadMoreListViewContainer.setLoadMoreView(footView);
                        }

                        // The initial footer is created GONE, so it becomes visible only once a
                        // load actually starts.
                        footView.setVisibility(View.VISIBLE);
                        footView.start();
                    }

                    onRefreshAndLoadMoreListener.onLoadMore();
                }
            }
        });

        // Forwards the frame's UI refresh-complete event to the listener. It is registered after
        // the header's own UI handler, when there is a header.
        addPtrUIHandler(new PtrUIRefreshCompleteHandler() {
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.onUIRefreshComplete();
                }
            }
        });


        if (isShowLoadMoreView) {
            // A hidden footer is built up front so the container has its load-more view from the
            // start; onLoadMore later makes it visible.
            footView = new QDLoadMoreView(getContext());
            footView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreListViewContainer.setLoadMoreView(footView);
            footView.setVisibility(View.GONE);
        }

        // Here the flag means refresh on creation: setAutoRefresh(false) schedules autoRefresh
        // with false about 100 ms later.
        if (isAutoRefresh) {
            this.setAutoRefresh(false);
        }

    }

    public void changeNightMode(boolean isNightMode) {
        if (header != null) {
            header.isNightMode(isNightMode);
        }
    }

    private void parseAttributes(TypedArray attributes) {

        // indices into R.styleable.QDRefreshListView
        isShowHeadRefreshView = attributes.getBoolean(0, true);
        // Each attribute missing from XML reads as true, so a view created in code shows the
        // header, uses the footer and auto-refreshes.
        isShowLoadMoreView = attributes.getBoolean(1, true);
        isAutoRefresh = attributes.getBoolean(2, true);
        // The array is recycled right after reading and must not be used again.
        attributes.recycle();
    }

    /**
     * this method should be call when loadmore finish loading data
     */
    public void hasMoreLoadData(boolean emptyResult, boolean hasMore) {

        // The container's load-more state is updated first, with both flags unchanged.
        loadMoreListViewContainer.loadMoreFinish(emptyResult, hasMore);

        //默认使用QDLoadMoreView
        if (!hasMore) {
            // No more data: the footer is hidden, detached, stopped and dropped; if the container
            // calls onLoadMore again, the footer is recreated there.
            if (footView != null) {

                footView.setVisibility(View.GONE);
                loadMoreListViewContainer.removeFooterView(footView);
                footView.stop();
                footView = null;
            }

        } else {
            // More data remains: no footer is created here. An existing footer is only paused, and
            // creation is left to onLoadMore.
            if (footView != null) {

                footView.pause();
            }
        }
    }

    public void setEmptyView(View emptyView) {
        if (mListView != null) {
            // One params object, MATCH_PARENT in both directions, goes to the list. After its
            // gravity is set to CENTER, the same object goes to the empty view, which is added
            // beside the list in the list's parent.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mListView.setLayoutParams(ll);//重要！
            ((ViewGroup) mListView.getParent()).addView(emptyView);
            ll.gravity = Gravity.CENTER;//可选！
            emptyView.setLayoutParams(ll);//可选！

            // AdapterView then shows emptyView in place of the list whenever the adapter is empty.
            mListView.setEmptyView(emptyView);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The frame and the list get the same color, so the list's own background matches the
        // frame behind the header.
        super.setBackgroundColor(color);

        if (mListView != null) {
            mListView.setBackgroundColor(color);
        }
    }

    /**
     * Sets the listener to be called when a view
     * in this AdapterView has been clicked.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnItemLongClick(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        if (mListView != null) {
            mListView.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    public void setAutoRefresh(final boolean isAutoRefresh) {
        if (this != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoRefresh(isAutoRefresh);
                }
            }, 100);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    /**
     * adds a fixed view to the top of the list. If addHeaderView is called more than once,
     * the views will appear in the order they were added. Views added using this call can take
     * focus if they want.
     *
     * @param view v
     */
    public void addHeaderView(View view) {
        if (mListView != null) {
            mListView.addHeaderView(view, null, false);
        }
    }

    public ListView getListView() {
        return mListView;
    }


    public void onRefreshComplete() {
        refreshComplete();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {

        // The scroll listener is registered on the load-more container rather than directly on the
        // ListView.
        loadMoreListViewContainer.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The touch listener goes to the ListView, not to this frame.
        mListView.setOnTouchListener(listener);
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    public void setSelection(int itemId) {
        // The value is a list position, and ListView positions count header views added through
        // addHeaderView.
        mListView.setSelection(itemId);
    }
}
