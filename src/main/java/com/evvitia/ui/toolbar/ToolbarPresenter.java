/*
 * Drives the toolbar of a post detail page. start() styles the view and loads the post, then fills
 * in the praise count, the comment count and the locally stored praise state. A praise tap updates
 * the count and the local record at once and flips a pending flag. requestPraise() later sends the
 * stored state to the server, but only while that flag is set. Back and share go to externally set
 * listeners when present, otherwise to the view or the share presenter. Comment, praise and
 * publish actions do nothing until the load has delivered a post.
 */
package com.evvitia.ui.toolbar;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.model.DetailInfoMeta;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

public class ToolbarPresenter implements ToolBarContract.Presenter {
    private ToolBarContract.View view;
    private QDDetailInfoRequest mInfoRequest;
    private QDEnum.DetailEnum mDetailEnum;
    private ShareDialogContract.Presenter mSharePresenter;
    private ToolBarContract.OnClickListener onBackClickListener;
    private ToolBarContract.OnClickListener onShareClickListener;
    private FeedMeta mFeedMeta;
    /**
     * Flipped on every praise tap, so it marks an odd number of taps since the last requestPraise:
     * two taps go true then false, and nothing is sent.
     */
    private boolean isPraiseChange;
    /**
     * Last visibility pushed to the view; start() sets it to true, so a following
     * setToolbarVisibility(true) changes nothing.
     */
    private boolean isShowToolbar;
    private PraiseDAO mPraiseDAO;

    public ToolbarPresenter(ToolBarContract.View view, QDEnum.DetailEnum detailEnum,
                            QDDetailInfoRequest infoRequest) {
        this.mDetailEnum = detailEnum;
        this.view = view;
        // Registers with the view so its toolbar events reach this presenter.
        this.view.setPresenter(this);
        this.mInfoRequest = infoRequest;
        this.mPraiseDAO = PraiseDAO.getInstance();
    }

    /**
     * Returns this for chaining. onShare and shareArticleHtml call the share presenter without a
     * null check, so it must be set before either runs.
     */
    public ToolbarPresenter setSharePresenter(ShareDialogContract.Presenter sharePresenter) {
        mSharePresenter = sharePresenter;
        return this;
    }

    @Override
    public void start() {
        isShowToolbar = true;
        view.buildStyle(mDetailEnum);
        // A success without a post leaves mFeedMeta null, so later actions return early; a failure
        // leaves the toolbar at its built defaults.
        mInfoRequest.load(view, new QDDetailInfoRequest.QDDetailInfoCallBack<DetailInfoMeta>() {
            @Override
            public void onSuccess(DetailInfoMeta detailInfoMeta) {
                mFeedMeta = detailInfoMeta.getPost();
                if (null == mFeedMeta) {
                    return;
                }
                init();
            }

            @Override
            public void onFail(RespError error) {
                return;
            }
        });
    }

    /**
     * Runs only after a post has loaded. The praise state is looked up under a category: lab vote
     * pages use the paper category and every other page uses the article category.
     */
    private void init() {
        view.setPraiseCount(mFeedMeta.getPraiseCount());
        view.setCommentCount(mFeedMeta.getCommentCount(), mFeedMeta.isCanComment());
        int postId = mFeedMeta.getId();
        String cate = QDEnum.COPEnum.ARTICLE.value;
        switch (mDetailEnum) {
            case ARTICLE:
                cate = QDEnum.COPEnum.ARTICLE.value;
                break;
            case LAB_VOTE:
            case LAB_VOTE_RESULT:
                cate = QDEnum.COPEnum.PAPER.value;
                break;
            default:
                cate = QDEnum.COPEnum.ARTICLE.value;
                break;
        }
        boolean isPraise = mPraiseDAO.isPraise(postId, cate);
        view.setPraise(isPraise);
    }

    @Override
    public void onComment() {
        if (mFeedMeta == null) {
            return;
        }

        view.goToCommentActivity(mDetailEnum, mFeedMeta.getId(), mFeedMeta.getCommentCount(), mFeedMeta.isCanComment());
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Comment_Click.toString(),"articleComment",mFeedMeta.getTitle());
    }

    @Override
    public void onPraise() {
        if (mFeedMeta == null) {
            return;
        }

        // XOR with true toggles the pending flag on each tap.
        isPraiseChange ^= true;
        int postId = mFeedMeta.getId();
        String cate = QDEnum.COPEnum.ARTICLE.value;
        switch (mDetailEnum) {
            case ARTICLE:
                cate = QDEnum.COPEnum.ARTICLE.value;
                break;
            case LAB_VOTE:
            case LAB_VOTE_RESULT:
                cate = QDEnum.COPEnum.PAPER.value;
                break;
            default:
                cate = QDEnum.COPEnum.ARTICLE.value;
                break;
        }
        boolean isPraise = mPraiseDAO.isPraise(postId, cate);
        // Shows the praise hint once, on the first tap that would add a praise, and records in
        // config that it has been shown.
        if (!MManagerCenter.getManager(QDConfigManager.class).isPraiseGuideShow() && !isPraise) {
            view.showPraiseHintDialog();
            MManagerCenter.getManager(QDConfigManager.class).setIsPraiseGuideShow(true);
        }

        // Undoes an existing praise or adds one; for example, a count of 10 that is already
        // praised becomes 9 and ends unpraised. Only the undo is reported to analytics.
        if (isPraise) {
            mFeedMeta.setPraiseCount(mFeedMeta.getPraiseCount() - 1);
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Article_Favored.name(),
                    "articlePraise", mFeedMeta.getTitle());
        } else {
            mFeedMeta.setPraiseCount(mFeedMeta.getPraiseCount() + 1);
        }
        // The new state is saved locally before any server call; requestPraise reads it from here.
        mPraiseDAO.save(postId, !isPraise, cate);
        view.setPraiseCount(mFeedMeta.getPraiseCount());
        view.setPraise(!isPraise);
    }

    @Override
    public void requestPraise() {
        if (!isPraiseChange) {
            return;
        }
        // The flag is cleared before the null check, so a pending change is dropped even when no
        // post is loaded.
        isPraiseChange = false;
        if (mFeedMeta == null) {
            return;
        }
        int postId = mFeedMeta.getId();
        String cate = QDEnum.COPEnum.ARTICLE.value;
        switch (mDetailEnum) {
            case ARTICLE:
                cate = QDEnum.COPEnum.ARTICLE.value;
                break;
            case LAB_VOTE:
            case LAB_VOTE_RESULT:
                cate = QDEnum.COPEnum.PAPER.value;
                break;
            default:
                cate = QDEnum.COPEnum.ARTICLE.value;
                break;
        }
        // Sends the locally stored final state, so several taps before this call become one
        // request.
        boolean isPraise = mPraiseDAO.isPraise(postId, cate);
        mPraiseDAO.save(postId, isPraise, cate);
        EvvitiaCGI.defaultCGI().requestLikeIt(cate, postId, isPraise, LikeItEntity.class, new QDNetWorkCallBack<LikeItEntity>() {
            @Override
            public boolean onStart() {
                // onStart reports whether the network is available; the other callbacks ignore the
                // result, so local state stays as it is whatever the server answers.
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<LikeItEntity> req, RespEntity<LikeItEntity> resp) {
            }

            @Override
            public void onFail(ReqEntity<LikeItEntity> req, RespError err) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onBack() {
        // An external back listener replaces the default of closing the activity.
        if (onBackClickListener != null) {
            onBackClickListener.onClick();
        } else {
            view.closeActivity();
        }
    }

    @Override
    public void setCollapseButton(boolean show) {
        view.setCollapseButton(show);
    }

    @Override
    public void onShare() {
        if (onShareClickListener != null) {
            onShareClickListener.onClick();
            return;
        }
        mSharePresenter.show();
    }

    @Override
    public void onMobPublish() {
        // Ignores rapid repeat taps before opening the publish screen.
        if (QDUtil.isFastDoubleClick()) {
            return;
        }
        if (mFeedMeta == null) {
            return;
        }

        view.goToMobPublishActivity(mFeedMeta.getId());
    }

    @Override
    public void shareArticleHtml(String html) {
        // Only article pages share their HTML.
        if (mDetailEnum != QDEnum.DetailEnum.ARTICLE) {
            return;
        }
        mSharePresenter.showWithHtml(html);
    }

    @Override
    public void onCommentChange(String cate, int postId) {
        if (mFeedMeta == null) {
            return;
        }

        // The count rises by one only for events about this post; each matching call adds one.
        if (cate.equals(mDetailEnum.value) && postId == mFeedMeta.getId()) {
            mFeedMeta.setCommentCount(mFeedMeta.getCommentCount() + 1);
            view.setCommentCount(mFeedMeta.getCommentCount(), mFeedMeta.isCanComment());
        }
    }

    @Override
    public void setOnShareClickListener(ToolBarContract.OnClickListener onClickListener) {
        onShareClickListener = onClickListener;
    }

    @Override
    public void setOnBackClickListener(ToolBarContract.OnClickListener onClickListener) {
        onBackClickListener = onClickListener;
    }

    @Override
    public void setToolbarVisibility(boolean visibility) {
        // Skips calls that would not change visibility, so the view is only touched on real
        // changes.
        if (isShowToolbar == visibility) {
            return;
        }
        isShowToolbar = visibility;
        view.setVisibility(visibility);
    }

    @Override
    public void changeToolbarBackground(float alpha) {
        view.changeBackground(alpha);
    }
}
