/*
 * A search screen that sends paged keyword searches through the request manager and shows the
 * returned articles in a refreshable list, with a header line giving the total count. doSearch
 * starts the first page with lastTime 0. onLoadMore asks for later pages using the last_time
 * cursor from the previous response. isLoading lets only one request run at a time. onResponse
 * clears the list for a first page or appends for later pages, then onUIRefreshComplete switches
 * between the list and the empty image and updates the load-more state. Tapping a result opens a
 * mob, vote or detail screen, chosen by the post's genre.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.supportlibrary.views.list.ListViewDataAdapter;
import com.evvitia.ui.QDApplication;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.ArticleListEntity;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.viewholder.SearchResultViewHolder;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRefreshListView;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;

import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class SearchActivity extends QDBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshAndLoadMoreListener {

	/**
	 * Holds every page gathered for the current keyword; it is cleared only when a first-page
	 * response (lastTime 0) arrives.
	 */
	private ListViewDataAdapter<ArticleMeta> adapter;
	private EditText editTextSearch;
	private TextView textViewSearchCancel;
	private ImageView imageViewSearhCancel;
	private ImageView imageViewSearchEmptyView;
	private QDRefreshListView qdRefreshListView;
	private View headerView = null;
	private TextView textViewSerachResultCount;
	/**
	 * Keyword sent with every page request; it is replaced only while no request is loading, so
	 * load-more pages keep the keyword of their first page.
	 */
	private String keyWord = "";
	/**
	 * Paging cursor taken from the last response's last_time; 0 means start from the first page.
	 */
	private int lastDataTime = 0;
	/**
	 * Taken from the response's has_more flag; onLoadMore asks for nothing while it is false.
	 */
	private boolean isHasMore;
	/**
	 * True from requestSearch until onResponse or onResponseError; requests made meanwhile are
	 * dropped.
	 */
	private boolean isLoading;
	/**
	 * Whether the latest page came back with no items; passed to hasMoreLoadData along with
	 * isHasMore.
	 */
	private boolean isLastListEmpty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViewRes();
		Handler handler = new Handler();
		// The keyboard is opened 300 ms after the layout is built, not straight away inside
		// onCreate.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboardAtView(editTextSearch);
			}
		}, 300);
	}
	
	private void initViewRes() {
		// Inflated with no parent and added as a list header before setAdapter; it carries the
		// total-count text set on first-page responses.
		headerView = LayoutInflater.from(this).inflate(R.layout.view_search_result_headerview, null);
		textViewSerachResultCount = (TextView) headerView.findViewById(R.id.textViewSerachResultCount);
		qdRefreshListView = (QDRefreshListView) findViewById(R.id.search_listView);
		textViewSearchCancel = (TextView) findViewById(R.id.textViewSearchCancel);
		imageViewSearhCancel = (ImageView) findViewById(R.id.imageViewSearhCancel);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		imageViewSearchEmptyView = (ImageView) findViewById(R.id.imageViewSearchEmptyView);
		textViewSearchCancel.setOnClickListener(this);
		imageViewSearhCancel.setOnClickListener(this);
		adapter = new ListViewDataAdapter<ArticleMeta>();
		adapter.setViewHolderClass(this, SearchResultViewHolder.class);
		qdRefreshListView.addHeaderView(headerView);
		qdRefreshListView.setAdapter(adapter);
		qdRefreshListView.setOnRefreshAndLoadMoreListener(this);
		qdRefreshListView.setOnItemClick(this);
		// The cancel button's label doubles as state: it reads cancel when the field is empty and
		// search otherwise, and onClick compares that label to choose between finishing and
		// searching.
		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				imageViewSearhCancel.setVisibility(View.GONE);
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					imageViewSearhCancel.setVisibility(View.GONE);
					textViewSearchCancel.setText(getText(R.string.cancel));
				}else{
					imageViewSearhCancel.setVisibility(View.VISIBLE);
					textViewSearchCancel.setText(getText(R.string.search));
				}
			}
		});
		// Enter on key-down starts a search, and returning true consumes the key so it is not
		// handled further.
		editTextSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						doSearch();
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * The analytics event is counted even when the text is empty. Empty trimmed text only shows a
	 * toast. The keyboard is hidden in both branches, but not when the debug command returns
	 * early.
	 */
	private void doSearch() {
		MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Search_Begin);
		String text = editTextSearch.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			displayToast(getText(R.string.search_tips).toString());
		} else {
			if (text.equals(":test") && QDApplication.isDebugMode) {
				Intent toDebug = new Intent(this, DeveloperActivity.class);
				startActivity(toDebug);
				return;
			}
			if (!isLoading) {
				keyWord = text;
			}
			// A new search always passes 0, which resets the paging cursor and has-more flag.
			requestSearch(0);
		}
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
		}

	}

	/**
	 * With lastTime 0 the paging state is reset; any other value continues from that cursor. For
	 * example, pressing Enter twice before a reply sends just one request.
	 */
	private void requestSearch(int lastTime) {
		if (!isLoading) {
			isLoading = true;
			if (lastTime == 0) {
				isHasMore = true;
				lastDataTime = 0;
			}
			getRequestManager().requestSearch(keyWord, lastTime);
		}
	}

	@Override
	public void onResponse(QDRequestParamsInterface qDRequestParamsInterface, JsonData result) {
		// Cleared before the type check, so any response ends the loading state.
		isLoading = false;
		if (qDRequestParamsInterface instanceof NetConfigs.RequestSearch) {
			ArticleListEntity articleListEntity = QDJsonUtil.Json2Object(result.toString(), ArticleListEntity.class);
			// A page is accepted only when it parses, has a response and searches, and its status
			// is 200; otherwise the server message is shown when the entity parsed at all.
			if (articleListEntity != null && articleListEntity.getResponse() != null&&articleListEntity.getMeta().getStatus()==200&&articleListEntity.getResponse().getSearches()!=null) {
				NetConfigs.RequestSearch requestSearch = (NetConfigs.RequestSearch) qDRequestParamsInterface;
				// The request's own lastTime tells a first page from a later one: 0 means clear
				// the list and set the total, while a cursor such as 1234 means append.
				if (requestSearch.getmLastTime() == 0) {
					adapter.getDataList().clear();
					textViewSerachResultCount.setText(getString(R.string.search_result, articleListEntity.getResponse().getTotal_number()));
				}
				List<ArticleMeta> list = articleListEntity.getResponse().getSearches().getList();
				isHasMore = articleListEntity.getResponse().getSearches().isHas_more();
				lastDataTime = articleListEntity.getResponse().getSearches().getLast_time();
				isLastListEmpty = articleListEntity.getResponse().getSearches().getList().isEmpty();
				adapter.getDataList().addAll(list);
				adapter.notifyDataSetChanged();
				// Jumps back to the top only for a new search, so load-more keeps the scroll
				// position.
				if(requestSearch.getmLastTime()==0){
					qdRefreshListView.setSelection(0);
				}
				qdRefreshListView.onRefreshComplete();
			} else if (articleListEntity != null) {
				displayToast(articleListEntity.getMeta().getMsg());
			}
			// Runs even when the page was rejected, so the empty image and load-more state still
			// get updated.
			onUIRefreshComplete();
		}

	}

	@Override
	public void onResponseError(QDRequestParamsInterface qDRequestParamsInterface, Object errorMessage) {
		QLog.d(QDTAG, "onRequestErrorCallBack");
		isLoading = false;
		onUIRefreshComplete();
		// Called after onUIRefreshComplete, so it replaces that method's hasMoreLoadData call with
		// fixed values.
		qdRefreshListView.hasMoreLoadData(false, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textViewSearchCancel) {
			// The label compared here is the one set by the text watcher.
			if (textViewSearchCancel.getText().equals(getText(R.string.cancel))) {
				finish();
			} else {
				doSearch();
			}

		}
		// Clearing the text fires the watcher, which hides this button and sets the label back to
		// cancel; the keyboard is then reopened.
		if (v.getId() == R.id.imageViewSearhCancel) {
			editTextSearch.setText("");
			showKeyboardAtView(editTextSearch);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Dispatch is by genre: mob, then vote, then a detail page for any other genre; each
		// screen is passed "search" as its source.
		ArticleMeta item = (ArticleMeta) adapterView.getAdapter().getItem(position);
		if (Constants.IGenreType.isMob(item.getPost().getGenre())) {
			ActivityController.DisplayMob(this, item.getPost().getId(), "search");
		} else if (Constants.IGenreType.isVote(item.getPost().getGenre())) {
			ActivityController.DisplayVote(this, item.getPost().getId(), "search");
		} else {
			ActivityController.DisplayDetailActivity(this, item.getPost(), "search");
		}
	}

	@Override
	protected String getPageTag() {
		return "搜索";
	}

	@Override
	public void onRefreshBegin() {}

	@Override
	public void onLoadMore() {
		// requestSearch also drops the call while a request is loading, so repeated scroll
		// triggers give at most one request.
		if(isHasMore){
		requestSearch(lastDataTime);
		}
	}

	@Override
	public void onUIRefreshComplete() {
		// An empty list hides the list view entirely and shows the empty image in its place.
		if(adapter.getDataList().size()==0){
			imageViewSearchEmptyView.setVisibility(View.VISIBLE);
			qdRefreshListView.setVisibility(View.GONE);
		}else{
			qdRefreshListView.setVisibility(View.VISIBLE);
			imageViewSearchEmptyView.setVisibility(View.GONE);
		}
		qdRefreshListView.hasMoreLoadData(isLastListEmpty, isHasMore);
	}

}
