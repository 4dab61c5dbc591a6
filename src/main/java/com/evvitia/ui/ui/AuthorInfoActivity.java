/*
 * Lists an author's articles under a header showing the author's background, avatar, name and
 * description, fetched page by page. The first request sends time 0. Each successful reply appends
 * its articles and stores has_more and last_time, and the next load-more request sends last_time
 * as its cursor. The header, adapter and list listener are built from the first successful reply,
 * so until then the list field is null and the refresh-complete and error paths leave it alone.
 * isLoadingMore keeps a second request from starting while one is in flight.
 */
package com.evvitia.ui.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.AuthorArticleListEntity;
import com.evvitia.ui.net.model.ArticleInfoAuthor;
import com.evvitia.ui.ui.adapter.ArticleListAdapter;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRefreshListView;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;

/**
 * 作者相关文章 列表
 */
public class AuthorInfoActivity extends QDBaseActivity implements OnRefreshAndLoadMoreListener {
    public static final String KEY_AUTHOR_ID = "KEY_AUTHOR_ID";
    public static final String KEY_AUTHOR_NAME = "KEY_AUTHOR_NAME";

    private TitleBar viewTitleHeaderBar;

    private QDRefreshListView qdPullToZoomListView;
    private ArticleListAdapter articleListAdapter;

    private boolean isHasMore;
    private boolean isLoadingMore;
    /**
     * Paging cursor taken from the last page's last_time; 0 asks for the first page.
     */
    private long lastDataTime = 0;

    private String authorName;
    private int authorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorinfo);

        authorId = getIntent().getIntExtra(KEY_AUTHOR_ID, -1);
        authorName = getIntent().getStringExtra(KEY_AUTHOR_NAME);

        // With no author id, no view is set up and no request is made, leaving only the bare
        // layout.
        if (-1 != authorId) {
            if (authorName == null) {
                authorName = "";
            }
            initViewRes();
            requestAuthors(authorId, 0);
        }
    }


    private void initViewRes() {
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(authorName);
        viewTitleHeaderBar.onBack();
    }


    private void configAuthorView(ArticleInfoAuthor author) {
        // The null check on the list field makes this run once: later pages arrive with the list
        // already found and skip rebuilding the header.
        if (author != null && qdPullToZoomListView == null) {
            qdPullToZoomListView = (QDRefreshListView) findViewById(R.id.qdPullToZoomAuthorInfo);

            View authorView = LayoutInflater.from(this).inflate(R.layout.view_author_info, null);
            ImageView author_bg = (ImageView) authorView.findViewById(R.id.author_bg);
            // RGB_565 uses two bytes per pixel instead of four, halving the memory of the
            // background bitmap; the default drawable shows while the image loads.
            ImageUtil.getInstance().displayImage(author.getBackground_image(), author_bg,
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .resetViewBeforeLoading(true)
                            .showImageOnLoading(R.drawable.author_bg_default)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build());
            authorView.setBackgroundColor(getResources().getColor(R.color.transparent));
            TextView articleName = (TextView) authorView.findViewById(R.id.article_name);
            articleName.setText(author.getName());
            articleName.setTextColor(getResources().getColor(R.color.white));

            TextView articleDescription = (TextView) authorView.findViewById(R.id.article_description);
            articleDescription.setText(author.getDescription());
            articleDescription.setTextColor(getResources().getColor(R.color.white));

            ImageView avatar = (ImageView) authorView.findViewById(R.id.article_avatar);

            ImageUtil.getInstance().displayRoundedImage(author.getAvatar(), avatar);

            View viewAuthorInfoDivider_1 = authorView.findViewById(R.id.viewAuthorInfoDivider_1);
            View viewAuthorInfoDivider_2 = authorView.findViewById(R.id.viewAuthorInfoDivider_2);
            // The description and both dividers are shown or hidden together, so an empty
            // description leaves no stray divider lines in the header.
            if (!TextUtils.isEmpty(author.getDescription())) {
                viewAuthorInfoDivider_1.setVisibility(View.VISIBLE);
                viewAuthorInfoDivider_2.setVisibility(View.VISIBLE);
                articleDescription.setVisibility(View.VISIBLE);
            } else {
                viewAuthorInfoDivider_1.setVisibility(View.GONE);
                viewAuthorInfoDivider_2.setVisibility(View.GONE);
                articleDescription.setVisibility(View.GONE);
            }

            authorView.setPadding(0, 0, 0, LocalDisplay.dp2px(2.f));
            qdPullToZoomListView.addHeaderView(authorView);

            articleListAdapter = new ArticleListAdapter(this, "作者详情页");
            qdPullToZoomListView.setAdapter(articleListAdapter);
            qdPullToZoomListView.setOnRefreshAndLoadMoreListener(this);
        }
    }

    private void requestAuthors(int authorId, long lastDataTime) {
        // Drops the call while a request is pending; the flag is cleared in onResponse for author
        // replies and in onResponseError for any failure.
        if (!isLoadingMore) {
            isLoadingMore = true;
            getRequestManager().requestAuthorInfo(authorId, lastDataTime);
        }
    }


    @Override
    public void onResponse(QDRequestParamsInterface obj, JsonData jsonData) {
        if (obj instanceof NetConfigs.RequestAuthorInfo) {
            isLoadingMore = false;
            AuthorArticleListEntity authorArticleListEntity = QDJsonUtil.Json2Object(jsonData.toString(), AuthorArticleListEntity.class);
            // Only status 200 replies update the list and the paging state; other replies keep the
            // old cursor and has-more value.
            if (authorArticleListEntity != null && authorArticleListEntity.getMeta().getStatus() == 200) {
                configAuthorView(authorArticleListEntity.getResponse().getAuthor());
                if (articleListAdapter != null) {
                    articleListAdapter.addBottomData(authorArticleListEntity.getResponse().getFeeds().getList());
                }

                isHasMore = authorArticleListEntity.getResponse().getFeeds().isHas_more();
                lastDataTime = authorArticleListEntity.getResponse().getFeeds().getLast_time();
            }
        }
        // Runs for every reply, including other request types, to end the list's loading state.
        onUIRefreshComplete();
    }

    @Override
    public void onResponseError(QDRequestParamsInterface obj, Object errorMsg) {
        // Clears the in-flight flag for any failed request so onLoadMore can resend the unchanged
        // cursor. If the list has been built, it is passed true as has-more rather than isHasMore.
        isLoadingMore = false;
        if (qdPullToZoomListView != null) {
            qdPullToZoomListView.hasMoreLoadData(false, true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageTag() {
        return "作者详情页";
    }


    @Override
    public void onRefreshBegin() {
    }


    @Override
    public void onLoadMore() {
        // Does nothing once a reply has reported has_more false.
        if (isHasMore) {
            requestAuthors(authorId, lastDataTime);
        }
    }

    @Override
    public void onUIRefreshComplete() {
        // Passes the latest has-more value to the list after each reply.
        if (qdPullToZoomListView != null) {
            qdPullToZoomListView.hasMoreLoadData(false, isHasMore);
        }
    }

}
