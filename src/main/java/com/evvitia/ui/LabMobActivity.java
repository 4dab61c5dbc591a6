/*
 * Shows one mob page: the mob id is parsed from the launching URI, the page is built, and then two
 * network requests run, one for the mob's details and one for a paged list of its options. The
 * detail callback fills the header views, the input bar's share info and the danmu view, and keeps
 * the details and share data in fields. The options callback feeds the adapter and tells the
 * refresh view whether more pages exist, and onLoadMore asks for the next page. Clicking share on
 * an option fills a reusable share card, which is rendered to a PNG when the share dialog asks for
 * its data.
 */
package com.evvitia.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.Event.EventAddNewMob;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobDetailsEntity;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabMobDetailsBarrage;
import com.evvitia.net.model.LabMobDetailsFeeds;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.net.model.LabMobOptionsFeeds;
import com.evvitia.ui.adapter.MobOptionAdapter;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.views.HowManyAttendenTextView;
import com.evvitia.ui.views.InputBar;
import com.evvitia.ui.views.QRefreshView;
import com.evvitia.ui.views.ShareDialog;
import com.evvitia.ui.views.XCDanmuView;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.List;

public class LabMobActivity extends QDBaseActivity implements QRefreshView.IRefreshCallBack {

    /**
     * mobID
     */
    private int mMobId;

    /**
     * 输入框
     */
    private InputBar mInputBar;
    /**
     * mob头部View的注入
     */
    private LabMobHeaderViewHolder mLabMobHeaderViewHolder;

    /**
     * 适配器
     */
    private MobOptionAdapter mLabMobOptionsAdapter;
    /**
     * Mob想法列表请求，控制加载
     */
    private QDGetListRequest mMopOptionsRequest;

    /**
     * 底部工具栏
     */
    @Bind(R.id.includeArticleBottomTools)
    View mIncludeArticleBottomTools;

    /**
     * 刷新，下拉统一
     */
    @Bind(R.id.qRefreshView)
    QRefreshView mQRefreshView;

    /**
     * mob详细信息
     */
    private LabMobDetailsFeeds mobDetailsFeeds;

    /**
     * 分享数据
     */
    private ArticleShare articleShare = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_mob);
        ButterKnife.bind(this);
        // -1 is the "no valid id" sentinel; it stays -1 unless the URI host matches the mob type
        // string and the path parses.
        mMobId = -1;
        Uri mobUri = getIntent().getData();
        // The host is compared with a string resource, so only URIs of the mob type are accepted;
        // getHost is checked for null first because equals is called on it.
        if (mobUri != null && mobUri.getHost() != null && mobUri.getHost().equals(getString(R.string.ias_type_mob))) {
            try {
                // All slashes are stripped before parsing, so a path "/123" gives 123, and a path
                // "/12/3" also gives 123.
                mMobId = Integer.valueOf(mobUri.getPath().replace("/", ""));
            } catch (NumberFormatException e) {
                // A non-numeric path such as "/abc" falls back to the sentinel, so the page closes
                // below instead of crashing.
                mMobId = -1;
            }
        }

        // A path of "/-1" also lands here as invalid. In the else branch buidViewRes must run
        // before both requests, because their callbacks use mInputBar, the header holder and the
        // adapter that it creates.
        if (-1 == mMobId) {
            displayToast("数据解析错误");
            finish();
        } else {
            // 记录已读并构建页面
            buidViewRes();

            // 请求mob数据
            requestLabMobDetail(mMobId);

            //请求mob下面的评论数据
            requestLabMobOptions();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求Mob的详细信息
     *
     * @param mobId Mob的id
     */
    private void requestLabMobDetail(int mobId) {
        EvvitiaCGI.defaultCGI()
                .requestLabMobDetail(mobId, LabMobDetailsEntity.class, new QDNetWorkCallBack<LabMobDetailsEntity>() {
                    @Override
                    public void onSuccess(ReqEntity<LabMobDetailsEntity> netParams, RespEntity<LabMobDetailsEntity> data) {
                        LabMobDetailsEntity labMobDetailsEntity = data.getResponseMeta();

                        // If the entity, its response or the post is null, nothing is updated and
                        // no error is shown, so the header stays empty.
                        if (labMobDetailsEntity != null && labMobDetailsEntity.getResponse() != null
                                && labMobDetailsEntity.getResponse().getPost() != null) {
                            // Kept for the share click, which does nothing until this is set.
                            mobDetailsFeeds = labMobDetailsEntity.getResponse();

                            // 头部View-Mob详情信息
                            buildHeaderViewDatas(labMobDetailsEntity.getResponse().getPost());

                            // 分享信息
                            articleShare = labMobDetailsEntity.getResponse().getShare();
                            // articleShare may be null here; it is also read later by the share
                            // dialog and the QR step.
                            mInputBar.buildShareInfo(articleShare);

                            if (!mLabMobHeaderViewHolder.mDanmakuView.isWorking()) {
                                mLabMobHeaderViewHolder.mDanmakuView.stop();
                            }
                            // 设置弹幕
                            mLabMobHeaderViewHolder.configDanmu(labMobDetailsEntity.getResponse().getOptions());
                            // Started only after configDanmu has handed the barrage options to the
                            // view.
                            mLabMobHeaderViewHolder.mDanmakuView.start();

                        }
                    }

                    @Override
                    public void onFail(ReqEntity<LabMobDetailsEntity> netParams, RespError failData) {
                        // On failure only a toast is shown; mobDetailsFeeds stays null, so share
                        // clicks stay ignored.
                        ToastUtil.showRequestErrorToast(failData);
                    }
                })
                .setRequestInvoker(this);
    }

    /**
     * 请求Mob下面的意见
     */
    private void requestLabMobOptions() {
        // The list request is created once and reused, so later calls and loadMore work on the
        // same object and the same mob id.
        if (mMopOptionsRequest == null) {
            mMopOptionsRequest = new QDGetListRequest(QDEnum.FeedsFragmentEnum.MOB_OPTIONS, new QDGetListRequest.QDGetListCallBack() {
                @Override
                public void onGetListSuccess(String responseString, boolean isFirstPage, boolean hasMore, boolean isCache) {
                    // The raw response string is parsed into the options model here, inside the
                    // callback.
                    LabMobOptionsFeeds labMobOptionsFeeds = QDJsonUtil.Json2Object(responseString, LabMobOptionsFeeds.class);

                    // The first page goes to buildTopData and every later page goes to
                    // buildLoadMoreData on the adapter.
                    if (isFirstPage) {
                        // 第一页或者刷新
                        mLabMobOptionsAdapter.buildTopData(labMobOptionsFeeds.getOptions());
                    } else {
                        // 加载更多
                        mLabMobOptionsAdapter.buildLoadMoreData(labMobOptionsFeeds.getOptions());
                    }
                    // hasMore is passed on so the refresh view knows whether onLoadMore may be
                    // triggered again.
                    mQRefreshView.hasMoreLoadData(hasMore);

                    // Called on success and on failure alike, so the refresh indicator always
                    // finishes.
                    onRequestCompleted();
                }

                @Override
                public void onGetListFail(RespError failData) {
                    QLog.w(QDTAG, "ERROR onGetListFail: " + failData.getMessage());
                    onRequestCompleted();
                }
            }, this);
            // The id is set as a string before the first load, e.g. 123 becomes "123".
            mMopOptionsRequest.setQdID(mMobId + "");
        }
        mMopOptionsRequest.load();
    }

    /**
     * 构建Mob的头部信息信息 和 弹幕信息
     *
     * @param ifm Mob信息
     */
    private void buildHeaderViewDatas(FeedMeta ifm) {
        ImageManager.displayImage(this, ifm.getImage(), mLabMobHeaderViewHolder.mSdvLabMobLogo);
        mLabMobHeaderViewHolder.mTvLabMobTitle.setText(ifm.getTitle());
        mLabMobHeaderViewHolder.mTvLabMobContent.setText(ifm.getDescription());

        // A mob published today shows the "new" image and hides the count; an older one hides the
        // image and shows the count.
        if (QDUtil.isToday(ifm.getPublish_time())) {
            // 当前的为新的
            mLabMobHeaderViewHolder.mIvHowManyAttendedNew.setVisibility(View.VISIBLE);
            mLabMobHeaderViewHolder.mTvHowManyAttendedNumber.setVisibility(View.GONE);
        } else {
            // 历史
            mLabMobHeaderViewHolder.mIvHowManyAttendedNew.setVisibility(View.GONE);
            mLabMobHeaderViewHolder.mTvHowManyAttendedNumber.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the count into a string, so setText receives text, e.g.
            // 42 becomes "42".
            mLabMobHeaderViewHolder.mTvHowManyAttendedNumber.setText("" + ifm.getRecord_count());
        }

        // 输入框
        mInputBar.buildInputBarStyle(QDEnum.DetailEnum.LAB_MOB, mIncludeArticleBottomTools, ifm);
    }

    /**
     * 构建页面资源
     */
    private void buidViewRes() {
        // The mob is recorded as read as soon as the page is built, before its details have
        // loaded.
        ReadDAO.getInstance().read(mMobId, QDEnum.DetailEnum.LAB_MOB);

        // 输入框,底部工具条
        mInputBar = new InputBar(this);


        // Inflated with no parent; the view is then added to the refresh view as its list header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_lab_mob_headerview, null);
        mLabMobHeaderViewHolder = new LabMobHeaderViewHolder(headerView);

        // 20 dp is converted to pixels for the item margin on both sides; the staggered layout,
        // header and fixed size are all set before the adapter is attached at the end of this
        // method.
        int bothSidesMargin = LocalDisplay.dp2px(20);
        mQRefreshView.setItemViewBothSidesMargin(bothSidesMargin);
        mQRefreshView.configRecyclerViewWithStaggeredStyle(true, 2, LocalDisplay.dp2px(5));
        mQRefreshView.addHeaderView(headerView);
        mQRefreshView.setHasFixedSize(true);
        // 取消下拉刷新
        mQRefreshView.setPullDownRefreshDisabled();

        mLabMobOptionsAdapter = new MobOptionAdapter(this, mMobId);
        mLabMobOptionsAdapter.setListener(new MobOptionAdapter.MobOptionItemListener() {
            @Override
            public void onClickPublish(int mobId) {
                // A publish click from the adapter is handed straight to the input bar.
                mInputBar.iWantUFuckMe();
            }

            @Override
            public void onClickShare(int mobId, LabMobOptionsFeed labMobOptionsFeed, int suggestColor) {
                // Share clicks are ignored until the detail request has succeeded, because the
                // card needs the post title.
                if (mobDetailsFeeds == null) {
                    return;
                }

                // The share card holder is created on the first click and reused, and each click
                // overwrites its texts, color and option id.
                if (shareViewHolder == null) {
                    shareViewHolder = new MobShareCardViewHolder(LabMobActivity.this);
                }

                shareViewHolder.mobShareImage.setBackgroundColor(suggestColor);
                shareViewHolder.mobShareDes.setText(labMobOptionsFeed.getContent());
                shareViewHolder.mobSharePraise.setMobPraiseNum(labMobOptionsFeed.getPraise_count());
                shareViewHolder.mobShareTitle.setText(mobDetailsFeeds.getPost().getTitle());
                shareViewHolder.userStatus.setTextColor(Color.WHITE);
                // The QR file is made once per activity and reused. It uses the share URL if
                // articleShare is loaded, or else the post's appview, and a null result is retried
                // on the next click.
                if (null == qrFile) {
                    if (articleShare == null) {
                        qrFile = QDUtil.createShareCardQRImage(mobDetailsFeeds.getPost().getAppview(), LabMobActivity.this);
                    } else {
                        qrFile = QDUtil.createShareCardQRImage(articleShare.getUrl(), LabMobActivity.this);
                    }
                    if (qrFile != null) {
                        shareViewHolder.ivQR.setImageURI(Uri.fromFile(qrFile));
                    }
                }

                // A logged-in user's name and icon go on the card; otherwise the string is filled
                // with "我".
                if (getUserInformationManager().isLogin()) {
                    shareViewHolder.userStatus.setText(
                            getString(R.string.share_lab_mob, getUserInformationManager().getUserInformation().getUserName()));
                    ImageManager.displayRoundAsCircleImage(LabMobActivity.this, getUserInformationManager().getUserInformation().getUserIcon(), shareViewHolder.userIcon);
                } else {
                    shareViewHolder.userStatus.setText(
                            getString(R.string.share_lab_mob, "我"));
                }

                // Stored so that getShareImageFilePath can give each option its own image file
                // name.
                shareViewHolder.optionId = labMobOptionsFeed.getId();
                ShareDialog s = new ShareDialog(LabMobActivity.this, true);
                s.setDelegate(new ShareDialog.ShareDialogDelegate() {
                    @Override
                    public void configShareEntity(ShareDialog shareDialog) {
                        ShareDialog.ShareDataEntity entity = new ShareDialog.ShareDataEntity();
                        // The card is saved to disk only when the dialog asks for its data; text,
                        // image, title and url are added only when articleShare is loaded.
                        entity.setLocalImagePath(getShareImageFilePath());
                        if (articleShare != null) {
                            entity.setText(articleShare.getText());
                            entity.setImageUrl(articleShare.getImage());
                            entity.setTitle(articleShare.getTitle());
                            entity.setUrl(articleShare.getUrl());
                        }
                        shareDialog.setShareDataEntity(entity);
                    }
                });
                s.show();
            }
        });
        mQRefreshView.setAdapter(mLabMobOptionsAdapter);

        // call back
        mQRefreshView.setRefreshCallBack(this);

    }


    /**
     * Handles posted new-option events. Only events for this page's mob id with a non-null option
     * reach the adapter; all others are ignored.
     */
    @Subscribe
    public void receiverAddNewMobEvent(EventAddNewMob event) {
        if (event.getMobId() == mMobId) {
            if (event.getLabMobAddNewOption() != null) {
                // 当前添加了新的Mob评论
                mLabMobOptionsAdapter.translationAndAddData(event.getLabMobAddNewOption());
            }
        }
    }


    /**
     * 收到网络请求后设置下拉刷新不可见
     */
    private void onRequestCompleted() {
        // Ends the refresh or load-more state of the refresh view after any options request.
        mQRefreshView.onRefreshComplete();
    }


    @Override
    protected String getPageTag() {
        return "好奇心研究所-我说";
    }

    @Override
    public void onScrolledToTop() {

    }

    /**
     * Left empty; pull-down refresh is disabled in buidViewRes.
     */
    @Override
    public void onRefreshBegin() {
    }

    @Override
    public void onLoadMore() {
        // The request is null when onCreate finished early because the id was invalid, so
        // load-more does nothing then.
        if (mMopOptionsRequest != null) {
            mMopOptionsRequest.loadMore();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The holder is null if the page closed early; a running danmu view is stopped, and the
        // adapter's handlePraise runs before super.onDestroy.
        if (mLabMobHeaderViewHolder != null && mLabMobHeaderViewHolder.mDanmakuView.isWorking()) {
            mLabMobHeaderViewHolder.mDanmakuView.stop();
        }
        if (mLabMobOptionsAdapter != null) {
            mLabMobOptionsAdapter.handlePraise();
        }
        super.onDestroy();
    }

    /**
     * 注入mob头部View
     */
    class LabMobHeaderViewHolder {
        @Bind(R.id.sdvLabMobLogo)
        ImageView mSdvLabMobLogo;

        @Bind(R.id.tvHowManyAttendedNumber)
        HowManyAttendenTextView mTvHowManyAttendedNumber;

        @Bind(R.id.ivHowManyAttendedNew)
        ImageView mIvHowManyAttendedNew;

        @Bind(R.id.tvLabMobTitle)
        TextView mTvLabMobTitle;

        @Bind(R.id.tvLabMobContent)
        TextView mTvLabMobContent;

        @Bind(R.id.danmakuView)
        XCDanmuView mDanmakuView;

        boolean isInitDanmu = false;

        /**
         * Binds the annotated fields against the header view, not against the activity's own
         * layout.
         */
        LabMobHeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the flag and passes the barrage list to the danmu view; the caller starts the view
         * afterwards.
         */
        void configDanmu(List<LabMobDetailsBarrage> options) {
            isInitDanmu = true;
            mDanmakuView.initDanmuItemViews(options);
        }

    }


    // -------------------------------share ---------------------------------------

    private MobShareCardViewHolder shareViewHolder;
    /**
     * Cached QR image for the share card, kept for the life of the activity.
     */
    private File qrFile;


    /**
     * mob分享卡片
     */
    class MobShareCardViewHolder {
        View shareView;
        ImageView mobShareImage;
        TextView mobShareDes;
        CommentOrPraiseTextView mobSharePraise;
        TextView mobShareTitle;
        TextView userStatus;
        ImageView userIcon;
        ImageView ivQR;

        int optionId;

        public MobShareCardViewHolder(Context context) {
            // The card is inflated with no parent and never attached; it exists only to be drawn
            // to an image file.
            shareView = LayoutInflater.from(context).inflate(R.layout.view_share_mob, null);
            mobShareImage = (ImageView) shareView.findViewById(R.id.mobShareImage);
            mobShareDes = (TextView) shareView.findViewById(R.id.mobShareDes);
            mobSharePraise = (CommentOrPraiseTextView) shareView.findViewById(R.id.mobSharePraise);
            mobShareTitle = (TextView) shareView.findViewById(R.id.mobShareTitle);
            userStatus = (TextView) shareView.findViewById(R.id.userStatus);
            userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
            // The QR image view has id ivMobQR, unlike the names of the other fields.
            ivQR = (ImageView) shareView.findViewById(R.id.ivMobQR);
        }
    }


    /**
     * 获取S-Mob分享的View的Image文件
     */
    public String getShareImageFilePath() {
        // Returns null until a share click has created the card holder.
        if (shareViewHolder == null) {
            return null;
        }

        // The file name combines the mob id and the last clicked option id, e.g. mob 123 and
        // option 7 give "shareMob-123-7.png".
        return QDUtil.saveShareViewToDisk(shareViewHolder.shareView, "shareMob-" + mMobId + "-" + shareViewHolder.optionId + ".png", true);
    }


}
