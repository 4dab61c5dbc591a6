/*
 * Shows the comments the user has sent as a paged list with pull-to-refresh and load-more. Setup
 * binds the views, styles the title bar and refresh view, and requests the first page with key
 * "0". Each response is stored in the MySendCommentData state; its last_key becomes the cursor for
 * the next page and has_more gates further loads. The first page, or any cached reply, replaces
 * the adapter's rows while later pages are appended, and pull-to-refresh restarts from "0".
 */
package com.evvitia.ui.mysend;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.itemviews.adapter.QDMyMsgAdapter;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.widget.QDDataEmptyView;
import com.evvitia.widget.QRefreshView;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;

/**
 * 我的评论界面-我发出的
 */
public class MySendCommentsActivity extends NativeBaseActivity implements QRefreshView
        .IRefreshCallBack {

    @Bind(R.id.titleBar)
    NavBarView mTitleBar;
    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;
    @Bind(R.id.qdEmptyView)
    QDDataEmptyView qdDataEmptyView;

    /**
     * Same object as mUIData, so the latest response lives in the parcelable UI state.
     */
    private MySendCommentData mCommentData;
    /**
     * Taken from the last successful response's has_more; false until a response arrives, which
     * blocks load-more.
     */
    private boolean mHasMore;
    /**
     * last_key of the last successful response, sent as the page of the next load-more.
     */
    private String mCurrentPage;
    private QDMyMsgAdapter mQDMyMsgAdapter;


    @Override
    protected String getPageTag() {
        return "我发出的评论";
    }

    @Override
    protected UIData initUIData() {
        return new MySendCommentData();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast holds because initUIData creates a MySendCommentData.
        mCommentData = (MySendCommentData) mUIData;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before buildViewRes, which uses the bound title bar, refresh view and empty
        // view.
        ButterKnife.bind(this);
        buildViewRes();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_listview_have_titlebar;
    }

    private void buildViewRes() {
        mTitleBar.setTitle(R.string.send_comments);
        mTitleBar.setRightHide(true);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {
            }

            @Override
            public void onClickLeft() {
                // The left button closes the screen; the right button is hidden and its handler is
                // empty.
                finish();
            }

            @Override
            public void onClickRight() {
            }
        });

        qdDataEmptyView.setVisibility(View.GONE);
        mQRefreshView = (QRefreshView) findViewById(R.id.qRefreshView);
        int topMargin = LocalDisplay.dp2px(5);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, topMargin);
        // The background colour follows the app's night-mode setting.
        if (getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(this, R.color
                    .night_mode_decoration));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(this, R.color
                    .application_background));
        }
        mQRefreshView.setRefreshCallBack(this);

        requestData("0");

        // adapter type for "my sent comments"
        mQDMyMsgAdapter = new QDMyMsgAdapter(this, 4);
        mQRefreshView.setAdapter(mQDMyMsgAdapter);
    }

    private void requestData(final String page) {
        EvvitiaCGI.defaultCGI().requestMyComments(page, SendOrReceiveCommentEntity.class, new
                QDNetWorkCallBack<SendOrReceiveCommentEntity>() {

                    @Override
                    public boolean onStart() {
                        return true;
                    }

                    @Override
                    public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> netParams,
                                          RespEntity<SendOrReceiveCommentEntity> data) {
                        // Replaces the stored response; when it is null the rows, cursor and
                        // has-more flag keep their old values, but the refresh still completes.
                        mCommentData.commentEntity = data.getResponseMeta();
                        if (mCommentData.commentEntity != null) {
                            mCurrentPage = mCommentData.commentEntity.getResponse().getLast_key();
                            mHasMore = mCommentData.commentEntity.getResponse().isHas_more();
                            ArrayList<MyMsgFlowBean> datas = mQDMyMsgAdapter
                                    .translationWithMySendComment(mCommentData.commentEntity
                                            .getResponse().getComments());
                            // A cached reply or page "0" replaces the rows through buildTopData; a
                            // request made with a stored last_key appends through
                            // buildLoadMoreData.
                            if (data.isCache() || page.equals("0")) {
                                mQDMyMsgAdapter.buildTopData(datas);
                            } else {
                                mQDMyMsgAdapter.buildLoadMoreData(datas);
                            }
                        }

                        mQRefreshView.hasMoreLoadData(mHasMore);
                        mQRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(ReqEntity<SendOrReceiveCommentEntity> netParams,
                                       RespError failData) {
                        // Cursor and has-more flag are left as they were on failure, so the next
                        // load-more retries the same page.
                        ToastUtil.showRequestErrorToast(failData);
                        mQRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFinish() {
                    }
                }).setRequestInvoker(this);
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onRefreshBegin() {
        requestData("0");
    }

    @Override
    public void onLoadMore() {
        // Sends no request when the last response reported no more pages.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        // Visible items are recycled before the base activity is destroyed.
        mQDMyMsgAdapter.recycleVisibleItem();
        super.onDestroy();
    }
}
