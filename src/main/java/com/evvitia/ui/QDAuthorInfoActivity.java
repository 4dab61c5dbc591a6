/*
 * Shows one author's header and feed list, paged by an AuthorFeedsRequest that reports back
 * through the QDGetListCallBack methods. onCreate reads the author id from the intent, and only
 * when one is present does it set up the title bar, adapter, refresh view and first load. Each
 * successful page refreshes the author header, then replaces or appends list data depending on
 * isFirstPage. Refresh and load-more simply call load or loadMore on that same request object.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.image.ImageManager;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.AuthorFeedsRequest;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.Adapter.InformaitonFlowAdapter;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.views.QRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;

/**
 * 作者页
 */
public class QDAuthorInfoActivity extends NativeBaseActivity implements QRefreshView.IRefreshCallBack, QDGetListRequest.QDGetListCallBack<FeedsResponse> {

    /**
     * Intent extra carrying the author id as an int; when it is absent, getIntExtra yields -1.
     */
    public static final String KEY_AUTHOR_ID = "KEY_AUTHOR_ID";

    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;
    @Bind(R.id.viewTitleHeaderBar)
    NavBarView viewTitleHeaderBar;

    private int authorId;
    private InformaitonFlowAdapter informaitonFlowAdapter;
    private QDGetListRequest mQDGetListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_info);
        ButterKnife.bind(this);

        authorId = getIntent().getIntExtra(KEY_AUTHOR_ID, -1);
        // With no id, nothing beyond view binding is configured: the list gets no adapter, no
        // callback and no request.
        if (-1 != authorId) {
            viewTitleHeaderBar.setTitle("好奇心作者");
            viewTitleHeaderBar.setRightHide(true);
            viewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
                @Override
                public void start() {
                }

                @Override
                public void onClickLeft() {
                    QDAuthorInfoActivity.this.finish();
                }

                @Override
                public void onClickRight() {
                }
            });

            // One request instance serves the first load, pull-to-refresh and load-more alike.
            mQDGetListRequest = new AuthorFeedsRequest(authorId, this).setRequestInvoker(this);

            informaitonFlowAdapter = new InformaitonFlowAdapter(this, mQRefreshView);
            informaitonFlowAdapter.setActionBarHided(true);
            mQRefreshView.setAdapter(informaitonFlowAdapter);

            mQRefreshView.configRecyclerViewWithLinearStyle(true, LocalDisplay.dp2px(5));
            mQRefreshView.setRefreshCallBack(this);

            requestAuthors();
        }
    }

    private void requestAuthors() {
        mQDGetListRequest.load();
    }

    @Override
    public void onGetListSuccess(@NonNull FeedsResponse feedsResponse) {
        configAuthorView(feedsResponse.getAuthor());

        if (feedsResponse.isFirstPage) {
            informaitonFlowAdapter.buildTopData(feedsResponse);
        } else {
            informaitonFlowAdapter.buildLoadMoreData(feedsResponse);
        }
        // The null check keeps the list update from reaching a refresh view that is no longer
        // bound.
        if (null != mQRefreshView) {
            mQRefreshView.hasMoreLoadData(feedsResponse.isHasMore);
            onRequestCompleted();
        }
    }

    @Override
    public void onGetListFail(RespError respError) {
        // A failure only ends the refresh state; data already in the adapter stays as it is.
        onRequestCompleted();
    }

    /**
     * Fills a freshly inflated header with the author's avatar, background and name, and uses a
     * non-empty name as the title. A null author leaves both the header and the title unchanged.
     */
    private void configAuthorView(ArticleAuthor author) {
        if (null != author) {
            View authorView = LayoutInflater.from(this).inflate(R.layout.view_author_info, null);
            ImageView authorBg = (ImageView) authorView.findViewById(R.id.author_bg);
            ImageView avatar = (ImageView) authorView.findViewById(R.id.article_avatar);
            TextView articleName = (TextView) authorView.findViewById(R.id.article_name);

            ImageManager.displayAvatorCircleImage(this, author.getAvatar(), avatar);
            ImageManager.displayImage(this, author.getBackground_image(), authorBg);
            articleName.setText(author.getName());

            if (!TextUtils.isEmpty(author.getName())) {
                viewTitleHeaderBar.setTitle(author.getName());
            }

            // Every call inflates a new header, but it is attached only when none exists yet, so
            // the first page's header stays while later pages still update the title.
            if (!mQRefreshView.hasHeadView()) {
                mQRefreshView.addHeaderView(authorView);
            }
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onLoadMore() {
        mQDGetListRequest.loadMore();
    }

    /**
     * Pull-to-refresh reloads through the same request object that paging uses.
     */
    @Override
    public void onRefreshBegin() {
        mQDGetListRequest.load();
    }

    /**
     * Shared by the success and failure paths to stop the refresh indicator, skipping it when the
     * view is null.
     */
    private void onRequestCompleted() {
        if (null != mQRefreshView) {
            mQRefreshView.onRefreshComplete();
        }
    }

    @Override
    protected String getPageTag() {
        return "作者页";
    }
}
