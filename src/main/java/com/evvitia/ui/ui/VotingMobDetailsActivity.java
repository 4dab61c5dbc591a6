/*
 * Shows the detail page of one mob, whose id comes either from an integer intent extra or from the
 * path of a view URI whose host matches a string resource; an unusable id shows an error toast and
 * closes the page after one second. onCreate draws any cached post first, then requests the detail
 * and the first page of options. onResponse routes each reply by its request type to fill the
 * header, add options or update praise counts. The paging state (isHasMore, isLoadingMore,
 * lastLoadTime) is shared between requestMobOptions, the response handlers and the list's
 * load-more callback, so only one options request runs at a time.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ArticleBaseMgr;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.EventModel.EventAddNewMob;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformationManager;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.LikeItEntity;
import com.evvitia.ui.net.entity.MobOptionsEntity;
import com.evvitia.ui.net.entity.QuestionDetailsEntity;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.net.model.ArticleInfoShare;
import com.evvitia.ui.ui.adapter.MobListAdapter;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDPullToZoomListView;
import com.evvitia.ui.ui.views.ShareDialog;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;
import com.squareup.otto.Subscribe;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class VotingMobDetailsActivity extends QDBaseActivity implements View.OnClickListener, MobListAdapter.OnMobClickListener, OnRefreshAndLoadMoreListener {
    public static final String KEY_REQUEST_MOB_ID = "KEY_REQUEST_MOB_ID";


    /**
     * Mob id from the extra or the URI; -1 means none was given or it could not be parsed, and
     * onCreate then skips all setup.
     */
    private int modId;
    private TitleBar viewTitleHeaderBar;
    private QDPullToZoomListView listView;

    private TextView textViewResearchItemRecordCount;
    private ImageView headView1Image;
    private TextView textViewResearchTitle;
    private TextView textViewResearchContent;
    private TextView textViewMobDetailSend;
    private MobListAdapter mobListAdapter;
    /**
     * Last parsed options page, replaced on every successful options reply, so loadMore reads the
     * last_time of the newest page.
     */
    private MobOptionsEntity mobOptionsEntity;
    private ImageView imageViewMobDetailShare;
    /**
     * Whether the server reported more options; it is set back to true whenever the first page
     * (lastTime 0) is requested.
     */
    private boolean isHasMore;
    /**
     * Makes requestMobOptions drop a second options request while one is in flight; it is cleared
     * by both the success and the error reply.
     */
    private boolean isLoadingMore;
    /**
     * last_time of the newest options page, passed as the cursor for the next page in onLoadMore.
     */
    private long lastLoadTime;
    private View headView1Child;

    private View headerView2 = null;
    /**
     * Kept after a detail reply; onClick needs its post to open the opinion screen, and the event
     * handler compares against its post id.
     */
    private QuestionDetailsEntity questionDetailsEntity;
    private ArticleInfoShare articleInfoShare;
    private ShareDialog shareDialog;
    private View joinNew;
    private View joinView;

    /**
     * Preloaded post data.
     */
    private ArticleFeedPost articleFeedPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting_mob_details);
        // The default -1 marks a missing extra; a matching URI below can override it.
        this.modId = this.getIntent().getIntExtra(KEY_REQUEST_MOB_ID, -1);
        Uri mUri = this.getIntent().getData();
        if (mUri != null && mUri.getHost() != null) {
            if (mUri.getHost().equals(this.getString(R.string.ias_type_mob))) {
                // All slashes are stripped from the path, so a path of "/123" gives mob id 123.
                // Any other path gives -1.
                try {
                    this.modId = Integer.valueOf(mUri.getPath().replace("/", ""));
                } catch (NumberFormatException e) {
                    this.modId = -1;
                }
            }
        }
        // With no valid id nothing is inflated or requested; the page only shows the error and
        // finishes.
        if (this.modId == -1) {
            errorToast();
        } else {
            // The cached post is looked up before initViewRes because that method reads it to draw
            // the header before any network reply.
            articleFeedPost = ArticleBaseMgr.getInstance().selectMobBase(modId);
            isHasMore = true;
            initViewRes();
            requestMobDetail();
            requestMobOptions(0);
            // Marks the mob as read locally and reports a read under the "papers" category.
            ReadDAO.getInstance().read(modId, QDEnum.DetailEnum.MOB);
            getRequestManager().requestReadStatistics("papers", modId);
        }
    }

    /**
     * Builds two list headers: a zoomable image header with a right-aligned child that shows
     * either the record count or a new marker, and a text header with title and description. It
     * then wires the clicks, the adapter and the paging listener, and draws the cached post if
     * there is one.
     */
    @SuppressWarnings("ConstantConditions")
    private void initViewRes() {
        this.viewTitleHeaderBar = (TitleBar) this.findViewById(R.id.viewTitleHeaderBar);
        this.viewTitleHeaderBar.getImageViewTitleBarLeft().setVisibility(View.GONE);
        listView = (QDPullToZoomListView) this.findViewById(R.id.mob_listview);
        headView1Child = LayoutInflater.from(this).inflate(R.layout.view_research_listview_item_child3, null);
        textViewResearchItemRecordCount = (TextView) headView1Child.findViewById(R.id.textViewResearchItemRecordCount);
        joinView = headView1Child.findViewById(R.id.textViewResearchDes);
        joinNew = headView1Child.findViewById(R.id.imageViewResearchNew);
        FrameLayout.LayoutParams headview1ChildLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        headview1ChildLp.gravity = Gravity.RIGHT;
        // Keeps the right-aligned child 20 dp away from the right edge of the image.
        headview1ChildLp.setMargins(0, 0, LocalDisplay.dp2px(20), 0);

        headView1Child.setLayoutParams(headview1ChildLp);
        // ImageView
        headView1Image = listView.getHeaderViewImage();
        headView1Image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // ChildView
        listView.getFirstHeaderView().addView(headView1Child);
        // SetSize
        listView.setHeaderViewSize(-1, getResources().getDimensionPixelOffset(R.dimen.article_list_research_image_height));

        headerView2 = LayoutInflater.from(this).inflate(R.layout.view_research_listview_item_child2, null);
        textViewResearchTitle = (TextView) headerView2.findViewById(R.id.textViewResearchTitle);
        textViewResearchContent = (TextView) headerView2.findViewById(R.id.textViewResearchContent);
        int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.article_paddingLeft);
        textViewResearchTitle.setPadding(defaultPadding, 0, defaultPadding, 0);
        // The dimension is in pixels; converting it to sp before setTextSize, whose default unit
        // is sp, keeps the rendered size equal to the resource.
        textViewResearchTitle.setTextSize(LocalDisplay.px2sp(this.getResources().getDimension(R.dimen.vote_detail_title_textSize)));
        textViewResearchTitle.setMaxLines(10);
        textViewResearchContent.setPadding(defaultPadding, 0, defaultPadding, 0);
        textViewResearchContent.setTextSize(LocalDisplay.px2sp(this.getResources().getDimension(R.dimen.vote_detail_content_textSize)));
        textViewResearchContent.setMaxLines(100);
        listView.addHeaderView(headerView2);

        textViewMobDetailSend = (TextView) this.findViewById(R.id.textViewMobDetailSend);
        textViewMobDetailSend.setOnClickListener(this);

        imageViewMobDetailShare = (ImageView) this.findViewById(R.id.imageViewMobDetailShare);
        imageViewMobDetailShare.setOnClickListener(this);

        this.findViewById(R.id.imageViewMobDetailClose).setOnClickListener(this);

        mobListAdapter = new MobListAdapter(this);
        mobListAdapter.setOnMobClickListener(this);
        listView.setAdapter(mobListAdapter);
        listView.setOnRefreshAndLoadMoreListener(this);
        shareDialog = new ShareDialog(this);
        if (articleFeedPost != null) {
            displayPreloadData(articleFeedPost);
        }
    }


    /**
     * Asks for the page after the last parsed one, but only while the server still reports more.
     */
    private void loadMore() {
        if (mobOptionsEntity != null && isHasMore) {
            requestMobOptions(mobOptionsEntity.getResponse().getOptions().getLast_time());
        }
    }


    /**
     * When the post was published today, the header shows the new marker in place of the record
     * count and its label; otherwise it shows the count.
     */
    private void displayPreloadData(ArticleFeedPost articleFeedPost) {
        if (articleFeedPost != null) {
            this.viewTitleHeaderBar.setTitle(articleFeedPost.getCategory().getTitle());
            if (QDUtil.isToday(articleFeedPost.getPublish_time())) {
                joinNew.setVisibility(View.VISIBLE);
                textViewResearchItemRecordCount.setVisibility(View.GONE);
                joinView.setVisibility(View.GONE);
            } else {
                joinNew.setVisibility(View.GONE);
                textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
                joinView.setVisibility(View.VISIBLE);
                textViewResearchItemRecordCount.setText(articleFeedPost.getRecord_count() + "");
            }
            ImageUtil.getInstance().displayImage(articleFeedPost.getImage(), headView1Image);
            textViewResearchTitle.setText(articleFeedPost.getTitle() + "");
            textViewResearchContent.setText(articleFeedPost.getDescription() + "");
        }
    }


    /**
     * 请求详情
     */
    private void requestMobDetail() {
        getRequestManager().requestMobDetail(modId);
    }

    /**
     * 请求Mob选投
     *
     * @param lastTime
     */
    private void requestMobOptions(long lastTime) {
        // A zero cursor means a fresh first page, so paging is enabled again.
        if (lastTime == 0) {
            isHasMore = true;
        }
        // The call is dropped while another options request is outstanding.
        if (!isLoadingMore) {
            isLoadingMore = true;
            getRequestManager().requestMobOptions(modId, lastTime);
        }
    }

    /**
     * Does the same as displayPreloadData with the server data, then also fills the share dialog
     * and stores the post through ArticleBaseMgr, the same manager onCreate reads the preloaded
     * post from.
     */
    private void displayDetailsResponseData(QuestionDetailsEntity questionDetailsEntity) {
        this.viewTitleHeaderBar.setTitle(questionDetailsEntity.getResponse().getPost().getCategory().getTitle());
        if (QDUtil.isToday(questionDetailsEntity.getResponse().getPost().getPublish_time())) {
            joinNew.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setVisibility(View.GONE);
            joinView.setVisibility(View.GONE);
        } else {
            joinNew.setVisibility(View.GONE);
            textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            joinView.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setText(questionDetailsEntity.getResponse().getPost().getRecord_count() + "");
        }
        ImageUtil.getInstance().displayImage(questionDetailsEntity.getResponse().getPost().getImage(), headView1Image);
        textViewResearchTitle.setText(questionDetailsEntity.getResponse().getPost().getTitle() + "");
        textViewResearchContent.setText(questionDetailsEntity.getResponse().getPost().getDescription() + "");
        //ShareDialog
        articleInfoShare = questionDetailsEntity.getResponse().getShare();
        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
        shareDataEntity.setImage(articleInfoShare.getImage());
        shareDataEntity.setText(articleInfoShare.getText());
        shareDataEntity.setTitle(articleInfoShare.getTitle());
        shareDataEntity.setUrl(articleInfoShare.getUrl());
        shareDialog.setShareDataEntity(shareDataEntity);

        // Replaces the preloaded post with the server's copy.
        articleFeedPost = questionDetailsEntity.getResponse().getPost();
        ArticleBaseMgr.getInstance().insertBase(articleFeedPost);
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        if (params instanceof NetConfigs.RequestMobDetail) {
            questionDetailsEntity = QDJsonUtil.Json2Object(response.toString(), QuestionDetailsEntity.class);
            if (questionDetailsEntity != null && questionDetailsEntity.getResponse() != null) {
                displayDetailsResponseData(questionDetailsEntity);
            } else {
                // A detail reply that cannot be parsed is treated as fatal, so the page closes.
                errorToast();
            }
            return;
        }

        if (params instanceof NetConfigs.RequestMobOptions) {

            NetConfigs.RequestMobOptions requestMobOptions = (NetConfigs.RequestMobOptions) params;
            // Cleared before parsing, so even an unparsable reply lets the next page be requested.
            isLoadingMore = false;
            mobOptionsEntity = QDJsonUtil.Json2Object(response.toString(), MobOptionsEntity.class);
            if (mobOptionsEntity != null && mobOptionsEntity.getResponse() != null) {
                isHasMore = mobOptionsEntity.getResponse().getOptions().isHas_more();
                lastLoadTime = mobOptionsEntity.getResponse().getOptions().getLast_time();
                // Cursor 0 marks the first page, which goes to the top; later pages are appended.
                // Example: the first reply carries last_time 1500, so the next scroll requests
                // with 1500 and addBottom appends that page.
                if (requestMobOptions.getmLastTime() == 0) {
                    mobListAdapter.addTop(mobOptionsEntity.getResponse().getOptions().getList());
                } else {
                    mobListAdapter.addBottom(mobOptionsEntity.getResponse().getOptions().getList());
                }
                // Tells the list whether to keep offering load-more.
                onUIRefreshComplete();
            }
            return;
        }

        if (params instanceof NetConfigs.RequestMobLiked) {
            NetConfigs.RequestMobLiked requestLikeIt = (NetConfigs.RequestMobLiked) params;
            LikeItEntity likeItEntity = QDJsonUtil.Json2Object(response.toString(), LikeItEntity.class);
            if (likeItEntity != null) {
                // The server message is shown for every parsed reply, whether or not it has a
                // response body.
                displayToast(likeItEntity.getMeta().getMsg());
                if (likeItEntity.getResponse() != null) {
                    // Only a reply with a response body records the praise locally, under the
                    // genre that was sent, and refreshes the shown count.
                    PraiseDAO.getInstance().save(requestLikeIt.getOptionId(), requestLikeIt.getGenre(), QDEnum.COPEnum.OPTION.value);
                    mobListAdapter.updatePraiseNumber(requestLikeIt.getOptionId(), likeItEntity.getResponse().getPraise_count());
                }
            }
            return;
        }
    }

    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {
        // An options error clears the in-flight flag and leaves load-more enabled so the user can
        // try again; a failed detail request closes the page.
        if (params instanceof NetConfigs.RequestMobOptions) {
            isLoadingMore = false;
            QLog.d(QDTAG, "onRequestErrorCallBack");
            listView.hasMoreLoadData(true);

        } else if (params instanceof NetConfigs.RequestMobDetail) {
            errorToast();
        }
    }

    /**
     * Finishes one second after the toast so the message stays visible while the page is still
     * open.
     */
    private void errorToast() {
        displayToast(getText(R.string.article_error_toast).toString());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imageViewMobDetailClose) {
            finish();

        } else if (i == R.id.imageViewMobDetailShare) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            } else {
                shareDialog.show();
            }


        } else if (i == R.id.textViewMobDetailSend) {
            // Sending requires a login; without one the login screen opens instead.
            if (!MMServiceCenter.getService(UserInformationManager.class).isLogin()) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                // The opinion screen needs the post from the detail reply, so a tap before that
                // reply arrives only shows a data error.
                if (questionDetailsEntity == null || questionDetailsEntity.getResponse() == null || questionDetailsEntity.getResponse().getPost() == null) {
                    displayToast(R.string.data_error);
                    return;
                }
                Intent intent = new Intent(VotingMobDetailsActivity.this, MyOptionActivity.class);
                intent.putExtra("EXTRA_MY_OPINION", questionDetailsEntity.getResponse().getPost());
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClickOption(int optionId) {

    }

    /**
     * Requests a praise or its cancellation, depending on whether the option is already praised.
     *
     * @param optionId
     */
    @Override
    public void onClickPraise(int optionId) {
        // Genre 2 is sent when the option is already praised locally and 1 otherwise; onResponse
        // saves the genre with the option id.
        boolean isPraise = PraiseDAO.getInstance().isPraise(optionId, QDEnum.COPEnum.OPTION.value);
        getRequestManager().requestMobLiked(optionId, isPraise ? 2 : 1);
    }

    /**
     * Event-bus callback: new options for this mob are inserted through addNew, and the list
     * scrolls to the top to show them.
     */
    @Subscribe
    public void receiverAddNewMobEvent(EventAddNewMob event) {
        if (event.getMobId() == questionDetailsEntity.getResponse().getPost().getId()) {
            if (event.getOptions() != null) {
                mobListAdapter.addNew(event.getOptions());
                listView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Uses lastLoadTime from the latest options reply as the cursor.
        if (isHasMore) {
            requestMobOptions(lastLoadTime);
        }
    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onUIRefreshComplete() {
        listView.hasMoreLoadData(isHasMore);
    }

    @Override
    protected String getPageTag() {
        return "Mob详情";
    }
}
