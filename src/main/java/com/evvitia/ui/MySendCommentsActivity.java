/*
 * Shows a paged list of the comments returned by requestMyComments, rendered by QDMyMsgAdapter
 * inside a QRefreshView. onCreate binds the views and then calls buildViewRes, which sets up the
 * title bar and list and requests the first page with key "0". Each successful response stores the
 * next paging key and the has-more flag in mCurrentPage and mHasMore. Pull-to-refresh restarts
 * from "0", while load-more continues from mCurrentPage only while mHasMore is true.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.evvitia.ui.ItemViews.Adapter.QDMyMsgAdapter;
import com.evvitia.ui.ItemViews.FlowBeans.MyMsgFlowBean;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.views.QDDataEmptyView;
import com.evvitia.ui.views.QRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;

/**
 * 我发出的评论
 */
public class MySendCommentsActivity extends NativeBaseActivity implements QRefreshView.IRefreshCallBack {

    @Bind(R.id.titleBar)
    NavBarView mTitleBar;
    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;
    @Bind(R.id.qdEmptyView)
    QDDataEmptyView qdDataEmptyView;

    private QDMyMsgAdapter mQDMyMsgAdapter;
    /**
     * Paging key taken from the last successful response's last_key and sent back as lastKey on
     * load-more; it is a server key, not a page counter.
     */
    private String mCurrentPage;
    /**
     * Stays false until a response arrives, so onLoadMore does nothing before the first page is
     * loaded.
     */
    private boolean mHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_have_titlebar);
        // Binding must precede buildViewRes, which dereferences the bound fields straight away.
        ButterKnife.bind(this);

        buildViewRes();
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
                MySendCommentsActivity.this.finish();
            }

            @Override
            public void onClickRight() {
            }
        });

        qdDataEmptyView.setVisibility(View.GONE);

        mQRefreshView = (QRefreshView) findViewById(R.id.qRefreshView);
        final int divideDp = LocalDisplay.dp2px(5);
        mQRefreshView.configRecyclerViewWithLinearStyle(true, divideDp);
        if (getQDConfigManager().isNightMode()) {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode_decoration));
        } else {
            mQRefreshView.setBackgroundColor(ContextCompat.getColor(this, R.color.application_background));
        }
        mQRefreshView.setRefreshCallBack(this);

        requestData("0");

        mQDMyMsgAdapter = new QDMyMsgAdapter(this, 4);
        mQRefreshView.setAdapter(mQDMyMsgAdapter);
    }

    /**
     * Fetches one batch of comments that follows lastKey, where "0" means the first batch. Cached
     * or first-batch results replace the adapter's data and later batches are appended. Either
     * way, the refresh view is told whether more exists and its refresh state is ended.
     */
    private void requestData(final String lastKey) {
        EvvitiaCGI.defaultCGI().requestMyComments(lastKey, SendOrReceiveCommentEntity.class,
                new QDNetWorkCallBack<SendOrReceiveCommentEntity>() {
                    @Override
                    public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> netParams, RespEntity<SendOrReceiveCommentEntity> data) {
                        SendOrReceiveCommentEntity sendOrReceiveCommentEntity = data.getResponseMeta();
                        // If the meta is null, the list and the paging fields are left untouched,
                        // but the refresh view is still updated below with the previous mHasMore.
                        if (null != sendOrReceiveCommentEntity) {
                            mCurrentPage = sendOrReceiveCommentEntity.getResponse().getLast_key();
                            mHasMore = sendOrReceiveCommentEntity.getResponse().isHas_more();

                            ArrayList<MyMsgFlowBean> datas = mQDMyMsgAdapter.translationWithMySendComment(sendOrReceiveCommentEntity.getResponse().getComments());
                            // For example, requestData("0") replaces the list, while
                            // requestData(mCurrentPage) after the first batch appends the next one
                            // under it.
                            if (data.isCache() || lastKey.equals("0")) { //缓存数据或第一页时刷新顶部数据
                                mQDMyMsgAdapter.buildTopData(datas);
                            } else {
                                mQDMyMsgAdapter.buildLoadMoreData(datas);
                            }
                        }

                        mQRefreshView.hasMoreLoadData(mHasMore);
                        mQRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(ReqEntity<SendOrReceiveCommentEntity> netParams, RespError failData) {
                        // mCurrentPage and mHasMore are not changed on failure, so the next
                        // load-more retries the same key.
                        ToastUtil.showRequestErrorToast(failData);
                        mQRefreshView.onRefreshComplete();
                    }
                }).setRequestInvoker(this);
    }

    @Override
    protected String getPageTag() {
        return "我发出的评论";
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
        // This guard also avoids calling requestData with a null key before any response, since
        // lastKey.equals would then fail.
        if (mHasMore) {
            requestData(mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        // Lets the adapter release its visible items before the base class tears the activity
        // down.
        mQDMyMsgAdapter.recycleVisibleItem();
        super.onDestroy();
    }
}
