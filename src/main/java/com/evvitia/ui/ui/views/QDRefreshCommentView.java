/*
 * Puts an ExpandableListView inside a load-more container, inside a pull-to-refresh frame, and
 * sends both gestures to one OnRefreshAndLoadMoreListener. The constructors build the view tree
 * once in initView. A pull header is added only when configHeadview is called. A pull calls
 * onRefreshBegin, and the caller ends it with onRefreshComplete. Reaching the list end calls
 * onLoadMore, and the caller answers with hasMoreLoadData, which creates, pauses or removes the
 * shared footView. The listener field is read when each event fires, so it can be set after
 * construction.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evvitia.supportlibrary.pulltorefresh.PtrDefaultHandler;
import com.evvitia.supportlibrary.pulltorefresh.PtrFrameLayout;
import com.evvitia.supportlibrary.pulltorefresh.PtrHandler;
import com.evvitia.supportlibrary.pulltorefresh.header.StoreHouseHeader;
import com.evvitia.supportlibrary.pulltorefresh.loadmore.LoadMoreContainer;
import com.evvitia.supportlibrary.pulltorefresh.loadmore.LoadMoreExpandableListViewContainer;
import com.evvitia.supportlibrary.pulltorefresh.loadmore.LoadMoreHandler;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.R;

public class QDRefreshCommentView extends PtrFrameLayout {

	private ExpandableListView mExpandableListView;
	private LoadMoreExpandableListViewContainer loadMoreExpandableListViewContainer;
	private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
	private StoreHouseHeader header;
	/**
	 * Footer spinner. It is null until the first hasMoreLoadData call with hasMore true, and null
	 * again after a call with hasMore false; onLoadMore animates it only while it exists.
	 */
	private QDLoadMoreView footView;

	public QDRefreshCommentView(Context context) {
		this(context,null);
	}

	public QDRefreshCommentView(Context context, AttributeSet attrs)
	{
		this(context,attrs,0);
	}

	public QDRefreshCommentView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{
		// default loadmore view
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflated with no parent, so the XML root's own layout_ attributes are ignored; addView
		// then gives it this frame's default params.
		loadMoreExpandableListViewContainer = (LoadMoreExpandableListViewContainer) layoutInflater.inflate(
				R.layout.view_refreshandloadmoreexplandablelistview, null);
		this.addView(loadMoreExpandableListViewContainer);
		mExpandableListView = (ExpandableListView)loadMoreExpandableListViewContainer.findViewById(R.id.loadMoreExplandableListView);
		// Returning true consumes every group click, so tapping a group never expands or collapses
		// it.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				return true;
			}
		});

		// Removes the expand/collapse arrow drawn beside each group.
		mExpandableListView.setGroupIndicator(null);

		// refresh view

		setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(onRefreshAndLoadMoreListener != null){
					onRefreshAndLoadMoreListener.onRefreshBegin();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Checks the list rather than the content view passed in, which is the container,
				// so the pull decision follows the list's own scroll position.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mExpandableListView, header);
			}
		});



		// load more
		loadMoreExpandableListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {

				QLog.w("QDRefreshCommentView", "onLoadMore");
				if(onRefreshAndLoadMoreListener != null){
					// Without a footer, the listener is still told to load; only the spinner is
					// skipped.
					if(footView != null){
						footView.start();
					}
					onRefreshAndLoadMoreListener.onLoadMore();
				}
			}
		});

	}


	/**
	 * The constructors never call this, so the frame has no header of its own until a caller does;
	 * it also sets a 1000 ms minimum loading time.
	 */
	public void configHeadview(){
		header = new StoreHouseHeader(getContext());
		header.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(15));

		header.initWithString("Evvitia 2603");

		setHeaderView(header);
		addPtrUIHandler(header);
		setLoadingMinTime(1000);
	}

	public ExpandableListView getExpandableListView(){

		return this.mExpandableListView;
	}

	/**
	 * this method should be call when loadmore finish loading data
     */
	public void hasMoreLoadData(boolean emptyResult,boolean hasMore){
		// The container is updated first, with emptyResult and hasMore passed through unchanged,
		// before the footer is touched below.
		loadMoreExpandableListViewContainer.loadMoreFinish(emptyResult, hasMore);

		//默认使用QDLoadMoreView
		if(!hasMore){

			// No more data: stop the spinner, hide and detach the footer, and drop the reference,
			// so a later call with hasMore true builds a fresh one.
			if(footView != null){
				footView.stop();
				footView.setVisibility(View.GONE);
				loadMoreExpandableListViewContainer.removeFooterView(footView);
				footView = null;
			}
		} else {

			if (footView == null) {
				// Created lazily on the first call with hasMore true, then registered as the
				// container's load-more view.
				footView = new QDLoadMoreView(getContext());
				footView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				setLoadingMinTime(1000);
				loadMoreExpandableListViewContainer.setLoadMoreView(footView);
			}

			// The footer stays attached in a paused state; onLoadMore calls start on it at the
			// next load.
			footView.pause();
		}
	}

	public void setEmptyView(View emptyView){
		if(mExpandableListView!=null){
			// The list gets MATCH_PARENT LinearLayout params, and the empty view is added as its
			// sibling in the same parent. setEmptyView then makes AdapterView show that view in
			// place of the list whenever the adapter is empty.
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mExpandableListView.setLayoutParams(ll);
			((ViewGroup)mExpandableListView.getParent()).addView(emptyView);
			mExpandableListView.setEmptyView(emptyView);
		}
	}

	/**
     * Sets the listener to be called when a view
     * in this AdapterView has been clicked.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener){
    	if(mExpandableListView!=null){
    		mExpandableListView.setOnItemClickListener(onItemClickListener);
    	}
    }

    public void setOnItemLongClick(AdapterView.OnItemLongClickListener onItemLongClickListener){
    	if(mExpandableListView!=null){
    		mExpandableListView.setOnItemLongClickListener(onItemLongClickListener);
    	}
    }

    public void setAutoRefresh(final boolean isAutoRefresh){
    	if(this!=null){
	    	// Posted with a 100 ms delay so the refresh starts from the message queue rather than
	    	// inside this call; the flag reaches autoRefresh unchanged.
	    	postDelayed(new Runnable() {
				@Override
				public void run() {
					autoRefresh(isAutoRefresh);
				}
			}, 100);
    	}
    }

    public void setAdapter(BaseExpandableListAdapter adapter){
    	if(mExpandableListView!=null){
    		mExpandableListView.setAdapter(adapter);
    	}
    }

    /**
     * adds a fixed view to the top of the list. If addHeaderView is called more than once,
     * the views will appear in the order they were added. Views added using this call can take
     * focus if they want.
     *
     * @param view v
     */
    public void addHeaderView(View view){
    	if(mExpandableListView!=null){
    		// Passes null data and isSelectable false, so the header row can never be selected.
    		mExpandableListView.addHeaderView(view, null, false);
    	}
    }


    public void onRefreshComplete() {
    	// Ends a pull started by onRefreshBegin; the listener calls this once its refresh work is
    	// done.
    	refreshComplete();
	}

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
		this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
	}

    
}
