/*
 * Wraps a FamiliarRecyclerView in a pull-to-refresh frame and adds a sun-style refresh header, a
 * load-more footer and day/night backgrounds. The constructor inflates and binds the list, reads
 * the orientation attribute, builds the footer, and then sets up the header and refresh tuning.
 * Callers pick a layout manager through a configRecyclerViewWith method, attach an adapter, and
 * register an IRefreshCallBack. That callback receives pull-to-refresh, reaching the bottom and
 * reaching the top. After each load, hasMoreLoadData switches the footer between a loading
 * animation and an end view, and onRefreshComplete finishes the refresh.
 */
package com.evvitia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.widget.ptf.PtrDefaultHandler;
import com.evvitia.widget.ptf.PtrFrameLayout;
import com.evvitia.widget.ptf.PtrHandler;
import com.evvitia.widget.ptf.header.RentalsSunHeaderView;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;

import pl.droidsonroids.gif.GifImageView;

public class QRefreshView extends PtrFrameLayout {

    private GifImageView gifIvFoorView;

    /**
     * These values equal the HORIZONTAL (0) and VERTICAL (1) constants of RecyclerView's linear,
     * grid and staggered layout managers, so mOrientation is passed straight to them below.
     */
    private static final int HORIZONTAL = 0;//水平
    private static final int VERTICAL = 1;//垂直

    @Bind(R.id.familiarRecyclerView)
    FamiliarRecyclerView mFamiliarRecyclerView;

    /**
     * Load-more footer built in the constructor; it contains linearLayout, gifIvFoorView and
     * emptyView, which the night-mode code and hasMoreLoadData change.
     */
    private ViewGroup mFooterLoadMoreView;

    private RentalsSunHeaderView mRentalsSunHeaderView;

    private LinearLayout linearLayout;

    private View emptyView;

    private Context mContext;

    /**
     * Either 0 or 1; getFooterView reads it when sizing the footer, so a later change made through
     * the config methods does not resize a footer that is already built.
     */
    private int mOrientation;

    private boolean isColumn = false;

    public FamiliarRecyclerView getView() {
        return mFamiliarRecyclerView;
    }

    public QRefreshView(Context context) {
        this(context, null);
    }

    public QRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        buildViewRes(attrs);
    }

    /**
     * Passing true applies the column background for the current night mode; passing false only
     * stores the flag and keeps whatever background is set.
     */
    public void setColumn(boolean isColumn) {
        this.isColumn = isColumn;
        if (isColumn) {
            configColumnDivider(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        }
    }

    /**
     * Needs mRentalsSunHeaderView and linearLayout to be assigned, so it can run only after the
     * header is created and getFooterView has run.
     */
    private void configNightMode(boolean isNightMode) {
        mRentalsSunHeaderView.nightModeChange(isNightMode);
        configHomeDivider(isNightMode);
        if (isNightMode) {
            mRentalsSunHeaderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_decoration));
            linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mRentalsSunHeaderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
            linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    private void configHomeDivider(boolean isNightMode) {
        if (isNightMode) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_decoration));
        } else {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.home_recycler_bg_day));
        }
    }

    private void configColumnDivider(boolean isNightMode) {
        if (isNightMode) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            this.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Order matters here. Bind comes before any use of mFamiliarRecyclerView, and orientation is
     * read before the footer because getFooterView sizes by it. The footer is built before
     * configNightMode because that method colours linearLayout, which getFooterView assigns.
     */
    private void buildViewRes(AttributeSet attrs) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_listview, this);
        ButterKnife.bind(this, v);

        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FamiliarRecyclerView);
        // Orientation is read only when a layout manager attribute is present. Otherwise, and also
        // when the attribute gives no orientation, VERTICAL is used.
        if (typedArray.hasValue(R.styleable.FamiliarRecyclerView_frvLayoutManager)) {
            mOrientation = typedArray.getInt(R.styleable.FamiliarRecyclerView_frvLayoutManagerOrientation, VERTICAL);
        } else {
            mOrientation = VERTICAL;
        }
        mFamiliarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFamiliarRecyclerView.setHeaderDividersEnabled(true);
        mFamiliarRecyclerView.setFooterDividersEnabled(true);

        mFooterLoadMoreView = getFooterView(getContext());

        boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        mRentalsSunHeaderView = new RentalsSunHeaderView(getContext(), isNightMode);
        configNightMode(isNightMode);
        mRentalsSunHeaderView.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(15));
        setHeaderView(mRentalsSunHeaderView);
        addPtrUIHandler(mRentalsSunHeaderView);
        setLoadingMinTime(1000);
        setRatioOfHeaderHeightToRefresh(0.4f);
        disableWhenHorizontalMove(true);
        // Recycled only after the orientation has been read; the TypedArray must not be touched
        // after this call.
        typedArray.recycle();
    }


    private ViewGroup getFooterView(Context context) {
        // Inflated without a parent, so the layout params are set by hand. A horizontal list gets
        // a footer that wraps its width and fills the height, and a vertical list gets the
        // reverse.
        LinearLayout footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_footview, null);
        if (mOrientation == HORIZONTAL) {
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerView.setGravity(Gravity.CENTER);
        linearLayout = (LinearLayout) footerView.findViewById(R.id.llLoadMore);
        gifIvFoorView = (GifImageView) footerView.findViewById(R.id.gifIvFoorView);
        gifIvFoorView.setImageResource(R.drawable.icon_loadmore);
        emptyView = footerView.findViewById(R.id.empty_view);
        return footerView;
    }

    public void setDividerHeight(int dividerHeight) {
        mFamiliarRecyclerView.setDividerHeight(dividerHeight);
    }

    /**
     * Posts the autoRefresh call to run 100 ms later on this view's queue, passing the flag
     * through unchanged.
     */
    public void isAutoRefresh(final boolean isAutoRefresh) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh(isAutoRefresh);
            }
        }, 100);
    }

    /**
     * Disables this container itself; the inner list's enabled state is not changed.
     */
    public void setPullDownRefreshDisabled() {
        setEnabled(false);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mFamiliarRecyclerView.setAdapter(adapter);
    }

    public void addHeaderView(View headerView) {
        mFamiliarRecyclerView.addHeaderView(headerView);
    }

    public void addFooterView(View footView) {
        mFamiliarRecyclerView.addFooterView(footView);
    }

    public void removeHeaderView(View headerView) {
        // Skips removal when the list has no headers at all. When headers exist, the given view is
        // passed on whether or not it is one of them.
        if (mFamiliarRecyclerView.getHeaderViewsCount() > 0) {
            mFamiliarRecyclerView.removeHeaderView(headerView);
        }
    }

    public boolean hasHeadView() {
        return mFamiliarRecyclerView.getHeaderViewsCount() != 0;
    }

    public boolean hasFootView() {
        return mFamiliarRecyclerView.getFooterViewsCount() != 0;
    }

    public void setEmptyView(View emptyView) {
        mFamiliarRecyclerView.setEmptyView(emptyView, false);
    }

    public void setEmptyView(View emptyView, boolean isKeepShowHeadOrFoot) {
        mFamiliarRecyclerView.setEmptyView(emptyView, isKeepShowHeadOrFoot);
    }

    public void setEmptyViewKeepShowHeadOrFooter(boolean isKeepShowHeadOrFoot) {
        mFamiliarRecyclerView.setEmptyViewKeepShowHeadOrFooter(isKeepShowHeadOrFoot);
    }

    public int getQDChildCount() {
        return mFamiliarRecyclerView.getChildCount();
    }

    public void reRegisterAdapterDataObserver() {
        mFamiliarRecyclerView.reRegisterAdapterDataObserver();
    }

    /**
     * Registers both a scroll listener and a refresh handler. A null callBack is allowed, and then
     * only the log lines run. Each call adds one more scroll listener to the list.
     */
    public void setRefreshCallBack(final IRefreshCallBack callBack) {

        // The listener receives whatever layout manager the list has at this moment. A layout
        // manager chosen through a configRecyclerViewWith method therefore has to be set before
        // this call for the listener to get it.
        mFamiliarRecyclerView.addOnScrollListener(new FamiliarRecyclerViewOnScrollListener(mFamiliarRecyclerView.getLayoutManager()) {

            @Override
            public void onScrolledToTop() {
                if (callBack != null) {
                    callBack.onScrolledToTop();
                }
                QLog.w("QRefreshView", "onScrolledToTop ...");
            }

            @Override
            public void onScrolledToBottom() {
                if (callBack != null) {
                    callBack.onLoadMore();
                }
                QLog.w("QRefreshView", "onScrolledToBottom ...");
            }
        });

        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (callBack != null) {
                    callBack.onRefreshBegin();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the list in place of the content view, so the pull check is made against
                // mFamiliarRecyclerView.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mFamiliarRecyclerView, header);
            }

        });

    }

    /**
     * The empty view spans the footer's width.
     */
    public void hasMoreLoadData(boolean hasMore) {
        hasMoreLoadData(hasMore, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Rebuilds the footer if it is null and attaches it, then shows the loading animation when
     * hasMore is true or the end view when it is false. The footer is attached only when the list
     * has no footer at all, so a footer added earlier through addFooterView keeps this one out.
     * Example: (false, 300) hides the animation and shows emptyView 300 px wide, as tall as its
     * parent.
     */
    public void hasMoreLoadData(boolean hasMore, int emptyViewWidth) {
        if (mFooterLoadMoreView == null) {
            mFooterLoadMoreView = getFooterView(getContext());
        }

        if(!hasFootView()) {
            mFamiliarRecyclerView.addFooterView(mFooterLoadMoreView);
        }

        if(!hasMore) {
            gifIvFoorView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(emptyViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(param);
        } else {
            emptyView.setVisibility(GONE);
            gifIvFoorView.setVisibility(VISIBLE);
        }
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
    }

    public void setOnItemClick(FamiliarRecyclerView.OnItemClickListener onItemClickListener) {
        mFamiliarRecyclerView.setOnItemClickListener(onItemClickListener);
    }

    public void scrollTop() {
        mFamiliarRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * 基本线性
     *
     * @param isVertical 是否垂直
     * @param dividerHeight 设置间距
     */
    public void configRecyclerViewWithLinearStyle(boolean isVertical, int dividerHeight) {
        mFamiliarRecyclerView.setDividerHeight(dividerHeight);
        // true gives 1 and false gives 0, the orientation values LinearLayoutManager expects;
        // reverse layout stays off.
        mOrientation = isVertical ? VERTICAL : HORIZONTAL;
        mFamiliarRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), mOrientation, false));
    }

    /**
     * 基本网格
     * @param isVertical 是否垂直
     * @param spanCount 横列数
     * @param dividerHeight 设置间距
     */
    public void configRecyclerViewWithGridStyle(boolean isVertical, int spanCount, int dividerHeight) {
        // Both branches build the same GridLayoutManager, with spanCount columns when vertical or
        // rows when horizontal; only mOrientation differs.
        mFamiliarRecyclerView.setDividerHeight(dividerHeight);
        if (isVertical) {
            mOrientation = VERTICAL;
            mFamiliarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, mOrientation, false));
        } else {
            mOrientation = HORIZONTAL;
            mFamiliarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, mOrientation, false));
        }
    }
    
     /**
     * 瀑布流
     * @param isVertical 是否垂直
     * @param spanCount 横列数/竖列数
     * @param dividerHeight 设置间距
     */
    public void configRecyclerViewWithStaggeredStyle(boolean isVertical, int spanCount, int dividerHeight) {
		mFamiliarRecyclerView.setDividerHeight(dividerHeight);
		if (isVertical) {
			mOrientation = VERTICAL;
		} else {
			mOrientation = HORIZONTAL;
		}
        
		// StaggeredGridLayoutManager takes the span count first and no Context. Example: (true, 2,
		// 10) gives two vertical columns with a divider height of 10.
		mFamiliarRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, mOrientation));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mFamiliarRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemViewBothSidesMargin(int itemViewBothSidesMargin) {
        mFamiliarRecyclerView.setItemViewBothSidesMargin(itemViewBothSidesMargin);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        mFamiliarRecyclerView.addOnScrollListener(scrollListener);
    }

    public FamiliarRecyclerView getmFamiliarRecyclerView() {
        return mFamiliarRecyclerView;
    }

    /**
     * Only swaps the reference. Headers, footer, listeners and layout manager set earlier stay on
     * the old instance, and the new list is not added to this layout.
     */
    public void setmFamiliarRecyclerView(FamiliarRecyclerView mFamiliarRecyclerView) {
        this.mFamiliarRecyclerView = mFamiliarRecyclerView;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        mFamiliarRecyclerView.setRecycledViewPool(pool);
    }


    /**
     * Receives the three events wired by setRefreshCallBack: a pull refresh, the list reaching its
     * bottom (reported as load-more) and the list reaching its top.
     */
    public interface IRefreshCallBack {

        void onRefreshBegin();

        void onLoadMore();

        void onScrolledToTop();
    }

}
