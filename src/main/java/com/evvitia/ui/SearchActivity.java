/*
 * Search screen where a typed keyword starts a paged feeds search whose results fill an adapter
 * inside a refresh view, under a header that shows the result count. A text watcher switches the
 * send label between cancel and search and shows the clear icon. onSearchSendClick reads that
 * label to decide whether to close the screen or search. mQDGetListRequest is created once in
 * buildViewRes and keeps the keyword between load and loadMore. It reports each page back through
 * onGetListSuccess.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.Adapter.InformaitonFlowAdapter;
import com.evvitia.ui.views.QRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;

public class SearchActivity extends QDBaseActivity implements QRefreshView.IRefreshCallBack, QDGetListRequest.QDGetListCallBack {


    @Bind(R.id.edSearchKeyWord)
    EditText mEdSearchKeyWord;
    @Bind(R.id.imageViewSearhCancel)
    ImageView mImageViewSearhCancel;
    @Bind(R.id.tvSearchSend)
    TextView mTvSearchSend;
    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;

    private TextView textViewSerachResultCount;

    private InformaitonFlowAdapter informaitonFlowAdapter;

    private QDGetListRequest mQDGetListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView and come before buildViewRes, which uses the bound
        // views at once.
        ButterKnife.bind(this);
        buildViewRes();
    }


    private View headerView = null;

    private void buildViewRes() {
        // The header is inflated without a parent, so layout params are set by hand to give it the
        // full screen width.
        headerView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.view_search_result_headerview, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(LocalDisplay.SCREEN_REAL_WIDTH_PIXELS, ViewGroup.LayoutParams.WRAP_CONTENT));
        textViewSerachResultCount = (TextView) headerView.findViewById(R.id.textViewSerachResultCount);

        informaitonFlowAdapter = new InformaitonFlowAdapter(SearchActivity.this, true);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, LocalDisplay.dp2px(1.0F));
        mQRefreshView.addHeaderView(headerView);
        mQRefreshView.setAdapter(informaitonFlowAdapter);
        mQRefreshView.setRefreshCallBack(this);
        // Only pull-up paging stays enabled; a new search starts from the keyboard or the send
        // label.
        mQRefreshView.setPullDownRefreshDisabled();
        // The field starts empty, so the label starts as cancel; afterTextChanged keeps it in step
        // from then on.
        mTvSearchSend.setText(getText(R.string.cancel));
        mEdSearchKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mImageViewSearhCancel.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" shows the clear icon and sets the label to search;
                // deleting it hides the icon and restores cancel.
                if (s.length() == 0) {
                    mImageViewSearhCancel.setVisibility(View.GONE);
                    mTvSearchSend.setText(getText(R.string.cancel));
                } else {
                    mImageViewSearhCancel.setVisibility(View.VISIBLE);
                    mTvSearchSend.setText(getText(R.string.search));
                }
            }
        });

        mEdSearchKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning true consumes Enter so the EditText does not also handle it.
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // This activity is passed as the callback, so results arrive in onGetListSuccess and
        // failures in onGetListFail.
        mQDGetListRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.FEEDS_SEARCH, this, this);
    }

    private void doSearch() {
        // After trimming, input of only spaces counts as empty and shows the tip instead of
        // sending a request.
        String searchKeyWord = mEdSearchKeyWord.getText().toString().trim();

        if (TextUtils.isEmpty(searchKeyWord)) {
            displayToast(getText(R.string.search_content_tips).toString());
        } else {
            requestSearch(searchKeyWord);
        }
        // The keyboard is hidden in both branches, whether or not a request was sent.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEdSearchKeyWord.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void requestSearch(String searchKeyWord) {
        // The keyword is stored on the request, so later loadMore calls page through the same
        // search.
        mQDGetListRequest.setSearchKeyWord(searchKeyWord);
        mQDGetListRequest.load();
    }

    @OnClick(R.id.tvSearchSend)
    public void onSearchSendClick() {
        // The label equals the cancel text only while the field is empty, so an empty field closes
        // the screen.
        if (mTvSearchSend.getText().equals(getText(R.string.cancel))) {
            finish();
        } else {
            doSearch();
        }
    }


    @OnClick(R.id.imageViewSearhCancel)
    public void onSearchCancelClick() {
        // Clearing the text fires afterTextChanged, which hides the icon and resets the label to
        // cancel.
        mEdSearchKeyWord.setText("");
        showKeyboardAtView(mEdSearchKeyWord);
    }

    @Override
    protected String getPageTag() {
        return "搜索结果页";
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onLoadMore() {
        // Called when the list reaches its end; fetches the next page for the stored keyword.
        mQDGetListRequest.loadMore();
    }

    @Override
    public void onGetListSuccess(String response, boolean isFirstPageData, boolean isHasNextPage, boolean isCache) {
        FeedsResponse feedsResponse = QDJsonUtil.Json2Object(response, FeedsResponse.class);
        if (isCache) {//缓存
            // Cached data and a fresh first page both replace the adapter contents; only later
            // live pages are appended.
            informaitonFlowAdapter.buildTopData(feedsResponse);
        } else {

            if (isFirstPageData) {
                informaitonFlowAdapter.buildTopData(feedsResponse);
            } else {
                informaitonFlowAdapter.buildLoadMoreData(feedsResponse);
            }
        }
        // For example, a total of 12 puts 12 into the header text and shows the list; zero shows 0
        // and leaves visibility as it was.
        if (feedsResponse.getTotal_number() > 0) {
            textViewSerachResultCount.setText(getString(R.string.search_result, feedsResponse.getTotal_number()));
            mQRefreshView.setVisibility(View.VISIBLE);
        } else {
            textViewSerachResultCount.setText(getString(R.string.search_result, 0));
        }
        // Tells the refresh view whether another loadMore can follow.
        mQRefreshView.hasMoreLoadData(isHasNextPage);
    }

    @Override
    public void onGetListFail(RespError respError) {

    }

    @Override
    protected void onDestroy() {
        // Adapter items are released before the base class tears the activity down.
        informaitonFlowAdapter.recycleVisibleItem();
        super.onDestroy();
    }
}
