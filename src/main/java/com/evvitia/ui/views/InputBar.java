/*
 * A bottom action bar for detail screens with back, comment, praise, "say" and share buttons,
 * shown or hidden by detail type. The host calls buildInputBarStyle with a root view to bind the
 * widgets and set visibility and counts. It calls buildShareInfo, and for vote results
 * setVoteResult, before the user shares. A praise tap flips the state and count on screen at once
 * and raises praiseStateChanged. Only requestPraise writes the state to PraiseDAO and sends it to
 * the server, so the host must call it to commit. The widgets are unbound on detach.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.data.DataBase.PraiseDAO;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.ui.LabMobUploadActivity;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * InputBar Style:
 *          article:    | 返回按钮 | 评论按钮 |  开心按钮  | 分享按钮 |
 *          labMob:     | 返回按钮 |      我要说按钮     | 分享按钮 |
 *          websiew:    | 返回按钮 |      评论按钮       | 分享按钮 |
 *          err:        | 返回按钮 |                    |         |
 */
public class InputBar extends RelativeLayout {




    @Bind(R.id.ivArticleBottomToolsBack)
    ImageView                    mIvArticleBottomToolsBack;      // 返回

    @Bind(R.id.ivArticleBottomToolsLabMobSay)
    ImageView                    mIvArticleBottomToolsLabMobSay; // 我要说，只有在实验室Mob文章中使用

    @Bind(R.id.ivArticleBottomToolsComment)
    ImageView                    mIvArticleBottomToolsComment;   // 评论

    @Bind(R.id.tvArticleBottomToolsCommentNum)
    CommentOrPraiseTextView      mTvArticleBottomToolsCommentNum;       // 评论个数

    @Bind(R.id.tvArticleBottomToolsPraiseNum)
    CommentOrPraiseTextView      mTvArticleBottomToolsPraiseNum;        // 开心个数

    @Bind(R.id.ivArticleBottomToolsPraise)
    ImageView                    mIvArticleBottomToolsPraise;    // 开心图标

    @Bind(R.id.ivArticleBottomToolsShare)
    ImageView                    mIvArticleBottomToolsShare;     // 分享

    @Bind(R.id.includeArticleBottomShareTools)
    View                         mIncludeArticleBottomShareTools;


    @Bind(R.id.rvArticleBottomShareToolsComment)
    View                         mRvArticleBottomShareToolsComment;      // 评论整个容器

    @Bind(R.id.rvArticleBottomShareToolsPraise)
    View                         mRvArticleBottomShareToolsPraise;       // 开心整体容器


    @Nullable @Bind(R.id.view_stub)
    ViewStub    stub;

    /**
     * Stays null until the first praise tap and then works as a flag, so the ViewStub is inflated
     * only once; a ViewStub cannot be inflated a second time.
     */
    private View mViewStubRootView = null;

    private ImageView substitutePraise;

    /**
     * Filled by casting the constructor context, so this view must be built with a QDBaseActivity
     * context or the constructor throws ClassCastException.
     */
    private QDBaseActivity mQDBaseActivity;

    private ShareDialog mShareDialog;

    /**
     * The share card for vote results, built on the first shareImage call and reused after that.
     */
    private View shareView;

    private QDEnum.DetailEnum mDetailEnum = QDEnum.DetailEnum.ARTICLE;

    /**
     * Path of the rendered share card; once set it is returned as is and the card is not saved
     * again.
     */
    private String shareImageFilePath;

    private FeedMeta mFeedMeta;

    private int comment_count;

    /**
     * Local praise state, read from PraiseDAO in buildPraiseStatus and flipped on each praise tap.
     */
    private boolean isPraised;

    /**
     * Null until buildShareInfo is called; shareImage's dialog delegate reads text, title, url and
     * image from it.
     */
    private ArticleShare articleShare = null;

    /**
     * Seeded from feedMeta and then moved up or down by one on each praise tap.
     */
    private int praise_count;

    private ShareDialog.ShareDataEntity shareDataEntity;

    private PraiseDAO mPraiseDAO;

    private CommentDialog commentDialog;

    // 状态标识点赞状态是否改变
    private boolean praiseStateChanged = false;

    /**
     * Vote options drawn onto the share card; they must be set before the first shareImage call,
     * because the card is built only once.
     */
    private ArrayList<LabVoteDetailsOptions> voteResult;

    public InputBar(Context context) {
        this(context, null);
    }

    public InputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mQDBaseActivity = (QDBaseActivity) context;
        mShareDialog = new ShareDialog(mQDBaseActivity);
        mPraiseDAO = PraiseDAO.getInstance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    /**
     * Binds the widgets, applies the default layout (bar, back and comment shown; say and praise
     * hidden), then adjusts it by type. Example: ARTICLE shows the praise container; LAB_MOB shows
     * say and hides comment; LAB_VOTE, LAB_VOTE_RESULT and WEB_VIEW keep the defaults; ERROR hides
     * the bar.
     */
    public void buildInputBarStyle(QDEnum.DetailEnum detailEnum, View rootView, @Nullable FeedMeta feedMeta) {
        // Views are looked up in rootView rather than in this layout, so the bar's widgets may sit
        // anywhere in the host hierarchy.
        ButterKnife.bind(this, rootView);
        mDetailEnum = detailEnum;
        mFeedMeta = feedMeta;


        // 显示工具条
        mIncludeArticleBottomShareTools.setVisibility(VISIBLE);
        // 隐藏我要说
        mIvArticleBottomToolsLabMobSay.setVisibility(GONE);
        mRvArticleBottomShareToolsComment.setVisibility(VISIBLE);
        // 隐藏开心按钮
        mRvArticleBottomShareToolsPraise.setVisibility(GONE);
        mIvArticleBottomToolsBack.setVisibility(VISIBLE);
        if (mDetailEnum == QDEnum.DetailEnum.ARTICLE) {
            mRvArticleBottomShareToolsPraise.setVisibility(VISIBLE);
        } else if (mDetailEnum == QDEnum.DetailEnum.LAB_MOB){
            // 显示我要说按钮,隐藏评论
            mIvArticleBottomToolsLabMobSay.setVisibility(VISIBLE);
            mRvArticleBottomShareToolsComment.setVisibility(GONE);
        } else if (mDetailEnum == QDEnum.DetailEnum.LAB_VOTE || mDetailEnum == QDEnum.DetailEnum.LAB_VOTE_RESULT) {

        } else if (mDetailEnum == QDEnum.DetailEnum.WEB_VIEW) {

        } else if (mDetailEnum == QDEnum.DetailEnum.ERROR) {
            // 隐藏操作条
            mIncludeArticleBottomShareTools.setVisibility(GONE);
            // 隐藏开心按钮
            mRvArticleBottomShareToolsPraise.setVisibility(GONE);
            // ERROR returns before feedMeta is read, so feedMeta may be null only for ERROR; every
            // other type reads it below.
            return;
        }
        // 初始化评论数量
        comment_count = feedMeta.getComment_count();
        mTvArticleBottomToolsCommentNum.setCommentTotalNum(comment_count);
        // A count of 0 hides the label; 3 shows it with that number.
        mTvArticleBottomToolsCommentNum.setVisibility(feedMeta.getComment_count() == 0 ? GONE : VISIBLE);

        // 初始化点赞状态
        praise_count = feedMeta.getPraise_count();
        buildPraiseStatus(feedMeta.getId(), praise_count, detailEnum);

    }

    /**
     * Reads the saved praise state under the ARTICLE key for articles and the LAB_PAPER key for
     * every other type, then sets the icon and count; the count label is hidden when the count is
     * zero.
     */
    private void buildPraiseStatus(int serverId, int praiseCount, QDEnum.DetailEnum mDetailEnum) {
        String type = QDEnum.RequestCommentOrPraiseEnum.LAB_PAPER.value;
        if (mDetailEnum == QDEnum.DetailEnum.ARTICLE) {
            type = QDEnum.RequestCommentOrPraiseEnum.ARTICLE.value;
        }
        isPraised = mPraiseDAO.isPraise(serverId, type);
        mIvArticleBottomToolsPraise.setSelected(isPraised);
        mTvArticleBottomToolsPraiseNum.setPraiseNum(praiseCount);
        mTvArticleBottomToolsPraiseNum.setVisibility(praiseCount == 0 ? GONE : VISIBLE);
    }

    /**
     * A null argument clears articleShare but leaves the entity already set on mShareDialog in
     * place.
     */
    public void buildShareInfo(ArticleShare articleShare) {
        this.articleShare = articleShare;
        if (articleShare != null) {
            shareDataEntity = new ShareDialog.ShareDataEntity();
            shareDataEntity.setImageUrl(articleShare.getImage());
            shareDataEntity.setText(articleShare.getText());
            shareDataEntity.setTitle(articleShare.getTitle());
            shareDataEntity.setUrl(articleShare.getUrl());
            mShareDialog.setShareDataEntity(shareDataEntity);
        }
    }

    /**
     * Logged-out users are logged as a login-channel analytics event and sent to RegisterActivity.
     * Logged-in users open LabMobUploadActivity with mFeedMeta under KEY_LAB_MOB_UPLOAD. The
     * isFastDoubleClick check adds a second guard on top of the debounced listener.
     */
    @OnClick(R.id.ivArticleBottomToolsLabMobSay)
    public void iWantUFuckMe() {
        if (QDUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        if (!mQDBaseActivity.getUserInformationManager().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("login", "通过我说进登录");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_Mob, map);
            intent.setClass(mQDBaseActivity, RegisterActivity.class);
        } else {
            intent.setClass(mQDBaseActivity, LabMobUploadActivity.class);
            intent.putExtra("KEY_LAB_MOB_UPLOAD", mFeedMeta);
        }
        mQDBaseActivity.startActivity(intent);
    }

    @OnClick(R.id.ivArticleBottomToolsBack)
    public void goBack() {
        mQDBaseActivity.finish();
    }

    /**
     * LAB_VOTE_RESULT shares a rendered image card; every other type logs a share event and opens
     * the shared dialog filled in by buildShareInfo.
     */
    @OnClick(R.id.ivArticleBottomToolsShare)
    public void share() {
        if (mDetailEnum == QDEnum.DetailEnum.LAB_VOTE_RESULT) {
            shareImage();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("share", "文章详情toolbar分享");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Share_Sent, map);
            mShareDialog.show();
        }
    }

    /**
     * The card is built on the first call only, so later calls reuse its title, user line and vote
     * rows as they were. Each call creates a new dialog whose delegate renders the card to disk
     * only when the dialog asks for its share entity.
     */
    private void shareImage() {
        if (shareView == null) {
            shareView = LayoutInflater.from(mQDBaseActivity).inflate(R.layout.view_share_vote, null);

            TextView       tvShareVoteTitle = (TextView) shareView.findViewById(R.id.tvShareVoteTitle);
            TextView       userStatus = (TextView) shareView.findViewById(R.id.userStatus);
            ImageView      ivShareVoteImage = (ImageView) shareView.findViewById(R.id.ivShareVoteImage);
            ImageView      userIcon = (ImageView) shareView.findViewById(R.id.userIcon);


            tvShareVoteTitle.setText(mFeedMeta.getTitle());
            userStatus.setText(mQDBaseActivity.getString(R.string.share_lab_vote, mQDBaseActivity.getUserInformationManager().getUserInformation().getUserName()));
            userStatus.setText(mQDBaseActivity.getString(R.string.share_lab_vote, mQDBaseActivity.getUserInformationManager().getUserInformation().getUserName()));

            // The feed image is decoded from its file in the image cache rather than fetched.
            ivShareVoteImage.setImageBitmap(BitmapFactory.decodeFile(ImageManager.getCachedImageOnDisk(mFeedMeta.getImage()).getAbsolutePath()));

            ImageManager.displayRoundAsCircleImage(getContext(),mQDBaseActivity.getUserInformationManager().getUserInformation().getUserIcon(), userIcon);

            LinearLayout resultContainer = (LinearLayout) shareView.findViewById(R.id.linShareVoteResultContainer);

            if (voteResult != null && voteResult.size() > 0) {
                View view;
                LinearLayout llLabVoteOption;
                ImageView sdvLabVoteOptionsLogo;
                TextView tvLabVoteOptionsTitle;
                ImageView ivLabVoteOptionsSelected;
                // Adds one option row per vote result; index runs from 0 to size - 1.
                for (int index = 0; index <= voteResult.size() - 1; index ++) {
                    view     = LayoutInflater.from(mQDBaseActivity).inflate(R.layout.view_lab_vote_options, null);
                    llLabVoteOption = (LinearLayout) view.findViewById(R.id.llLabVoteOption);
                    sdvLabVoteOptionsLogo = (ImageView) view.findViewById(R.id.sdvLabVoteOptionsLogo);
                    tvLabVoteOptionsTitle = (TextView) view.findViewById(R.id.tvLabVoteOptionsTitle);
                    ivLabVoteOptionsSelected = (ImageView) view.findViewById(R.id.ivLabVoteOptionsSelected);
                    // 显示 Logo
                    ImageManager.displayLocalImageForSnap(getContext(), voteResult.get(index).getImage(), sdvLabVoteOptionsLogo);
                    // 设置背景颜色
                    llLabVoteOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_background));
                    // 设置标题颜色，Title 显示
                    tvLabVoteOptionsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.vote_option_textcolor_day));
                    tvLabVoteOptionsTitle.setText(voteResult.get(index).getContent());

                    // Every row is shown as selected, since each entry is part of the result being
                    // shared.
                    ivLabVoteOptionsSelected.setSelected(true);

                    // 添加控件
                    resultContainer.addView(view);
                }
            }

            ImageView    ivQR = (ImageView) shareView.findViewById(R.id.ivQR);
            // 设置 QR Code
            File file = QDUtil.createShareCardQRImage(shareDataEntity.getUrl(), mQDBaseActivity);
            if (file != null) {
                ivQR.setImageURI(Uri.fromFile(file));
            }
        }

        ShareDialog voteShareDialog = new ShareDialog(getContext(), true);

        // The delegate builds a new entity on demand: the local path of the rendered card plus the
        // text, title, url and image from articleShare.
        voteShareDialog.setDelegate(new ShareDialog.ShareDialogDelegate() {
            @Override
            public void configShareEntity(ShareDialog shareDialog) {
                ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
                shareDataEntity.setLocalImagePath(getShareImageFilePath());
                shareDataEntity.setText(articleShare.getText());
                shareDataEntity.setTitle(articleShare.getTitle());
                shareDataEntity.setUrl(articleShare.getUrl());
                shareDataEntity.setImageUrl(articleShare.getImage());
                shareDialog.setShareDataEntity(shareDataEntity);
            }
        });
        voteShareDialog.show();
    }

    /**
     * Invalidates and saves shareView to disk once, then returns the cached path. It returns null
     * before shareImage has built the card. If saving gives null, the next call tries again.
     */
    public String getShareImageFilePath() {
        if (shareImageFilePath == null && shareView != null) {
            // 调用 invalidate 刷新视图
            shareView.invalidate();
            shareImageFilePath = QDUtil.saveShareViewToDisk(shareView, "shareVoteResultImage.jpg", false);
        }
        return shareImageFilePath;
    }

    @OnClick(R.id.ivArticleBottomToolsComment)
    public void comment() {
        if (commentDialog == null) {
            // The dialog is created once with the comment count at that moment and reused on later
            // taps.
            commentDialog = new CommentDialog(mQDBaseActivity, mDetailEnum, mFeedMeta.getId());
            commentDialog.setCommentCount(comment_count);
            commentDialog.getWindow().setSoftInputMode(8);
            commentDialog.getWindow().setWindowAnimations(R.style.CommentAlertDialogAnimation);      // 添加动画
        }
        commentDialog.show();
    }

    /**
     * The host can check this flag to decide whether requestPraise needs to run.
     */
    public boolean isPraiseStateChanged() {
        return praiseStateChanged;
    }

    public void setPraiseStateChanged(boolean praiseStateChanged) {
        this.praiseStateChanged = praiseStateChanged;
    }

    /**
     * Shows the guide dialog only until the config flag is set. Then it flips isPraised, animates
     * the icon and moves the count by one. Example: a count of 5, not praised, becomes 6 after one
     * tap and 5 again after the next. Nothing is saved here.
     */
    @OnClick(R.id.ivArticleBottomToolsPraise)
    public void praise() {
        if (!MManagerCenter.getManager(QDConfigManager.class).isPraiseGuideShow()) {
            PraiseGuideDialog guideDialog = new PraiseGuideDialog(mQDBaseActivity);
            guideDialog.show();
            MManagerCenter.getManager(QDConfigManager.class).setIsPraiseGuideShow(true);
        }

        // Stops any animation left from an earlier tap before the state flips.
        mIvArticleBottomToolsPraise.clearAnimation();
        setPraiseStateChanged(true);
        isPraised = !isPraised;


        // Inflates the stub on the first tap and keeps its substitute praise icon for later taps.
        if (mViewStubRootView == null) {
            mViewStubRootView = stub.inflate();
            substitutePraise = (ImageView) mViewStubRootView.findViewById(R.id.substitutePraise);
        }
        substitutePraise.setSelected(isPraised);


        Animation animation = AnimationUtils.loadAnimation(mQDBaseActivity, R.anim.anim_praise);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The icon stays highlighted while the animation plays and shows the new state
                // only when it ends.
                mIvArticleBottomToolsPraise.setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 设置点赞和取消点赞图标
                mIvArticleBottomToolsPraise.setSelected(isPraised);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A new animation starts only if none is attached or the attached one has ended.
        if(mIvArticleBottomToolsPraise.getAnimation() == null || mIvArticleBottomToolsPraise.getAnimation().hasEnded()) {
            mIvArticleBottomToolsPraise.startAnimation(animation);
        }

        // 点赞数量加减 1
        if (isPraised) {
            praise_count ++;
        } else {
            praise_count --;
        }
        mTvArticleBottomToolsPraiseNum.setPraiseNum(praise_count);
        // The label is hidden when the count reaches 0.
        mTvArticleBottomToolsPraiseNum.setVisibility(praise_count == 0 ? GONE : VISIBLE);
    }


    /**
     * Clears praiseStateChanged, saves the current state in PraiseDAO, then sends the same praised
     * or unpraised value to the server for the feed id.
     */
    public void requestPraise() {
        // 重置点赞状态改变标识
        setPraiseStateChanged(false);
        final int serverId = mFeedMeta.getId();
        // 发送点赞请求
        String type;
        // Both vote types map to PAPER; every other type, including LAB_MOB and WEB_VIEW, falls
        // back to ARTICLE.
        switch (mDetailEnum) {
            case ARTICLE: {
                type = QDEnum.COPEnum.ARTICLE.value;
                break;
            }
            case LAB_VOTE:
            case LAB_VOTE_RESULT: {
                type = QDEnum.COPEnum.PAPER.value;
                break;
            }
            default: {
                type = QDEnum.COPEnum.ARTICLE.value;
                break;
            }
        }
        // 本地保存
        mPraiseDAO.save(serverId, isPraised ? QDEnum.PraiseSelection.PRAISED.value : QDEnum.PraiseSelection.UNPRAISE.value, type);
        // 服务器请求
        EvvitiaCGI.defaultCGI().requestLikeIt(type, serverId, isPraised ? QDEnum.PraiseSelection.PRAISED.value : QDEnum.PraiseSelection.UNPRAISE.value, LikeItEntity.class, new QDNetWorkCallBack<LikeItEntity>() {
            @Override
            public void onSuccess(ReqEntity<LikeItEntity> netParams, RespEntity<LikeItEntity> data) {
            }

            @Override
            public void onFail(ReqEntity<LikeItEntity> netParams, RespError failData) {
            }
        });

    }

    /**
     * Must come before the first vote-result share, since the card rows are built from this list
     * only once.
     */
    public void setVoteResult(ArrayList<LabVoteDetailsOptions> voteResult) {
        this.voteResult = voteResult;
    }
}
