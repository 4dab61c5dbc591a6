/*
 * Wraps a FamiliarRecyclerView in a pull-to-refresh frame. The constructor inflates the list
 * layout, binds the list field, builds the load-more footer, and installs a RentalsSunHeaderView
 * as the pull header, coloring header, frame and footer by the night-mode setting. Callers then
 * choose a linear, grid or staggered layout manager, set an adapter, and register an
 * IRefreshCallBack, which forwards list scroll-to-top and scroll-to-bottom events and the frame's
 * refresh start. hasMoreLoadData adds the footer lazily and switches it between a loading
 * animation and a blank spacer. Most other public methods pass straight through to the list.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.evvitia.data.QDConfigManager;
import com.evvitia.ui.R;
import com.evvitia.ui.views.ptf.PtrDefaultHandler;
import com.evvitia.ui.views.ptf.PtrFrameLayout;
import com.evvitia.ui.views.ptf.PtrHandler;
import com.evvitia.ui.views.ptf.header.RentalsSunHeaderView;
import com.ixdaro.log.QLog;
import com.ixdaro.util.LocalDisplay;

import pl.droidsonroids.gif.GifImageView;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QRefreshView extends PtrFrameLayout {

    /**
     * Filled by ButterKnife.bind in buildViewRes from the inflated layout, so it is null before
     * that point.
     */
    @Bind(R.id.familiarRecyclerView)
    FamiliarRecyclerView mFamiliarRecyclerView;
    private RentalsSunHeaderView mRentalsSunHeaderView;
    private Context mContext;
    /**
     * 1 means vertical and 0 horizontal, matching the RecyclerView orientation constants;
     * getFooterView reads it to size the footer, so it must be set before the footer is built.
     */
    private int mOrientation;

    /**
     * Built once in buildViewRes; hasMoreLoadData rebuilds it only if it is null.
     */
    private ViewGroup mFooterLoadMoreView;
    /**
     * This field, emptyView and linearLayout are children of the footer and are reassigned every
     * time getFooterView runs, so they always refer to the most recently built footer.
     */
    private GifImageView gifIvFoorView;
    private View emptyView;
    private LinearLayout linearLayout;
    /**
     * Only read inside setColumn; passing false later does not restore the home background colors.
     */
    private boolean isColumn = false;

    public FamiliarRecyclerView getView(){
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

    public void setColumn(boolean column) {
        isColumn = column;
        if (isColumn) {
            configColumnDivider(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        }
    }

    /**
     * Uses linearLayout, which getFooterView assigns, so it must run after the footer is built or
     * it dereferences null.
     */
    private void configNightMode(boolean isNightMode) {
        mRentalsSunHeaderView.nightModeChange(isNightMode);
        configHomeDivider(isNightMode);
        if (isNightMode) {
            mRentalsSunHeaderView.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.night_mode_decoration));
            linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            mRentalsSunHeaderView.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.application_background));
            linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    private void configHomeDivider(boolean isNightMode) {
        if (isNightMode) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_decoration));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.home_recycler_bg_day));
        }
    }

    /**
     * 0xFFFFFFFF is opaque white in ARGB.
     */
    private void configColumnDivider(boolean isNightMode) {
        if (isNightMode) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_background));
        } else {
            setBackgroundColor(0xFFFFFFFF);
        }
    }

    private void buildViewRes(AttributeSet attrs) {
        // Inflating with this as the root attaches the layout directly to the frame, so the
        // returned view is the frame itself and binding against it finds the list.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_listview, this);
        ButterKnife.bind(this, v);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.FamiliarRecyclerView);

        // The orientation falls back to 1 (vertical) when the attribute is absent, and it is
        // resolved before getFooterView reads it.
        if (ta.hasValue(9)) {
            mOrientation = ta.getInt(10, 1);
        } else {
            mOrientation = 1;
        }
        mFamiliarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFamiliarRecyclerView.setHeaderDividersEnabled(true);
        mFamiliarRecyclerView.setFooterDividersEnabled(true);
        // Built before configNightMode, because that method colors the footer's linearLayout.
        mFooterLoadMoreView = getFooterView(getContext());
        boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        mRentalsSunHeaderView = new RentalsSunHeaderView(getContext(), isNightMode);
        configNightMode(isNightMode);
        mRentalsSunHeaderView.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(15));
        // The same header instance is both the frame's header view and a registered UI handler of
        // the frame.
        setHeaderView(mRentalsSunHeaderView);
        addPtrUIHandler(mRentalsSunHeaderView);

        setLoadingMinTime(1000);
        setRatioOfHeaderHeightToRefresh(0.4f);
        disableWhenHorizontalMove(true);
        // Returns the TypedArray to the system after its values have been read.
        ta.recycle();
    }

    private ViewGroup getFooterView(Context context) {
        // Inflated with a null parent, so the layout params below must be set explicitly.
        // Orientation 0 (horizontal) gives wrap width and full height, so the footer sits at the
        // end of a row; anything else gives full width and wrap height.
        LinearLayout footView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_footview, null);
        if (mOrientation == 0) {
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footView.setGravity(Gravity.CENTER);
        linearLayout = (LinearLayout) footView.findViewById(R.id.llLoadMore);
        gifIvFoorView = (GifImageView) footView.findViewById(R.id.gifIvFoorView);
        gifIvFoorView.setImageResource(R.drawable.icon_loadmore);
        emptyView = footView.findViewById(R.id.empty_view);
        return footView;
    }
    public void setDividerHeight(int height){
        mFamiliarRecyclerView.setDividerHeight(height);
    }
    public void isAutoRefresh(final boolean isAutoRefresh){
        // Defers the frame's autoRefresh call by 100 ms through the view's message queue instead
        // of calling it immediately; the flag is passed through unchanged.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh(isAutoRefresh);
            }
        },100);
    }

    public void setPullDownRefreshDisabled(){
        // Disables only the frame view itself; the inner list stays enabled.
        setEnabled(false);

    }

    public void setAdapter(RecyclerView.Adapter adapter){
        mFamiliarRecyclerView.setAdapter(adapter);
    }

    public void addHeaderView(View v){
        mFamiliarRecyclerView.addHeaderView(v);
    }

    public void addFooterView(View v){
        mFamiliarRecyclerView.addFooterView(v);
    }

    public void removeHeaderView(View v) {
        // With no headers this is a no-op; it does not check that v is one of the existing
        // headers.
        if(mFamiliarRecyclerView.getHeaderViewsCount() > 0) {
            mFamiliarRecyclerView.removeHeaderView(v);
        }
    }
    public boolean hasHeadView() {
        return mFamiliarRecyclerView.getHeaderViewsCount() != 0;
    }

    public boolean hasFootView() {
        return mFamiliarRecyclerView.getFooterViewsCount() != 0;
    }

    public void setEmptyView(View emptyView){
        // Headers and footers are not kept visible while the empty view shows.
        mFamiliarRecyclerView.setEmptyView(emptyView, false);
    }
    public void setEmptyView(View emptyView, boolean isKeepShowHeadOrFooter) {
        mFamiliarRecyclerView.setEmptyView(emptyView, isKeepShowHeadOrFooter);
    }
    public void setEmptyViewKeepShowHeadOrFooter (boolean isKeepShowHeadOrFoot){
        mFamiliarRecyclerView.setEmptyViewKeepShowHeadOrFooter(isKeepShowHeadOrFoot);
    }
    public int getQDChildCount(){
        // Counts the list's currently attached child views, not the adapter's item count.
        return mFamiliarRecyclerView.getChildCount();
    }
    public void reRegisterAdapterDataObserver() {
        mFamiliarRecyclerView.reRegisterAdapterDataObserver();
    }

    /**
     * onLoadMore is fired when the list reports it has scrolled to the bottom.
     */
    public  interface IRefreshCallBack{
        void onScrolledToTop();
        void onLoadMore();
        void onRefreshBegin();
    }
    public void setRefreshCallBack(final IRefreshCallBack mIRefreshCallBack){
        // The layout manager is read when this call is made, so a config…Style method should run
        // first. Each call adds one more scroll listener, so calling this twice delivers scroll
        // events to both callbacks; a null callback only logs.
        mFamiliarRecyclerView.addOnScrollListener(new FamiliarRecyclerViewOnScrollListener(mFamiliarRecyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                if (mIRefreshCallBack != null) {
                    mIRefreshCallBack.onScrolledToTop();
                }
                QLog.w("QRefreshView","onScrolledToTop ...");
            }

            @Override
            public void onScrolledToBottom() {
                if (mIRefreshCallBack != null) {
                    mIRefreshCallBack.onLoadMore();
                }
                QLog.w("QRefreshView","onScrolledToBottom ...");
            }
        });
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list itself rather than the content argument, so a pull is allowed or
                // refused based on the list's scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mFamiliarRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mIRefreshCallBack != null) {
                    mIRefreshCallBack.onRefreshBegin();
                }
            }
        });
    }
    public void hasMoreLoadData(boolean hasMoreLoadData) {
        // -1 equals LayoutParams.MATCH_PARENT, so by default the spacer fills the footer's width.
        hasMoreLoadData(hasMoreLoadData, -1);
    }

    public void hasMoreLoadData(boolean hasMoreLoadData, int footerWidth) {
        if (mFooterLoadMoreView == null) {
            mFooterLoadMoreView = getFooterView(getContext());
        }
        // The load-more footer is added only when the list has no footers at all; a footer added
        // earlier through addFooterView stops it from being attached.
        if (!hasFootView()) {
            mFamiliarRecyclerView.addFooterView(mFooterLoadMoreView);
        }
        if (!hasMoreLoadData) {
            // With no more data, the animation hides and the spacer shows at footerWidth wide and
            // full height; with footerWidth 0 the spacer takes no width.
            gifIvFoorView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(footerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            emptyView.setVisibility(GONE);
            gifIvFoorView.setVisibility(VISIBLE);
        }
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    public void setOnItemClick(FamiliarRecyclerView.OnItemClickListener foi) {
        mFamiliarRecyclerView.setOnItemClickListener(foi);
    }

    public void scrollTop() {
        mFamiliarRecyclerView.smoothScrollToPosition(0);
    }

    public void configRecyclerViewWithLinearStyle(boolean isLayoutManagerVertical,
        int dividerHeight) {

        mFamiliarRecyclerView.setDividerHeight(dividerHeight);
        // true maps to 1 (VERTICAL) and false to 0 (HORIZONTAL), never reversed. The footer built
        // in the constructor keeps its earlier layout params, so changing orientation here does
        // not resize it.
        mOrientation = isLayoutManagerVertical ? 1 : 0;

        mFamiliarRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), mOrientation, false));
    }

    public void configRecyclerViewWithGridStyle(boolean isLayoutManagerVertical, int spanCount,
        int dividerHeight) {

        mFamiliarRecyclerView.setDividerHeight(dividerHeight);

        if (isLayoutManagerVertical) {
            // The StaggeredGridLayoutManager constants hold the same values as
            // GridLayoutManager's, so the two branches differ only in orientation.
            mOrientation = StaggeredGridLayoutManager.VERTICAL;
            mFamiliarRecyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), spanCount, mOrientation, false));
        } else {
            mOrientation = StaggeredGridLayoutManager.HORIZONTAL;
            mFamiliarRecyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), spanCount, mOrientation, false));
        }
    }

    public void configRecyclerViewWithStaggeredStyle(boolean isLayoutManagerVertical, int spanCount,
        int dividerHeight) {

        mFamiliarRecyclerView.setDividerHeight(dividerHeight);

        if (isLayoutManagerVertical) {
            mOrientation = StaggeredGridLayoutManager.VERTICAL;
        } else {
            mOrientation = StaggeredGridLayoutManager.HORIZONTAL;
        }

        // spanCount is the number of columns when vertical, or of rows when horizontal.
        mFamiliarRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, mOrientation));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mFamiliarRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemViewBothSidesMargin(int bothSidesMargin) {
        mFamiliarRecyclerView.setItemViewBothSidesMargin(bothSidesMargin);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener o) {
        mFamiliarRecyclerView.addOnScrollListener(o);
    }

    public FamiliarRecyclerView getmFamiliarRecyclerView() {
        return mFamiliarRecyclerView;
    }

    public void setmFamiliarRecyclerView(FamiliarRecyclerView mFamiliarRecyclerView) {
        // Replaces the reference only. The new view is not added to this layout, and the scroll
        // listeners and handler registered earlier stay on the old view.
        this.mFamiliarRecyclerView = mFamiliarRecyclerView;
    }
}
