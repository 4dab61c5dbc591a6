/*
 * Drives the comments, likes and sharing of one article or questionnaire detail screen. Taps from
 * the CommentsAdapter and the InputBar arrive through the listener interfaces it implements and
 * become EvvitiaNetwork requests. Every reply returns to onResponse or onResponseError, which
 * updates the adapter, the paging cursor and the bound QDCommentView. Successful comments and
 * likes also post an EventCOPChange on the bus and call the optional success listeners. loadData
 * must have received a view once before any list or view update is applied, because hasComment
 * gates them all.
 */
package com.evvitia.ui.ui.views;

import android.content.Intent;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.EventModel.EventCOPChange;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformationManager;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.EvvitiaNetwork;
import com.evvitia.ui.net.entity.CommentsEntity;
import com.evvitia.ui.net.entity.LikeItEntity;
import com.evvitia.ui.net.entity.SendCommentEntity;
import com.evvitia.ui.net.model.ArticleInfoShare;
import com.evvitia.ui.net.model.CommentMeta;
import com.evvitia.ui.ui.LoginActivity;
import com.evvitia.ui.ui.adapter.CommentsAdapter;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;

import java.util.HashMap;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * 管理评论列表的使用类
 * 可以作为评论的组件来用
 * <p/>
 * 使用方式需要注意:
 * QDCommentView 提供于 添加 CommentsAdapter item data
 */

public class CommentController implements EvvitiaNetwork.OnRequestCallBackListener,
        CommentsAdapter.IOnCommentItemClick, OnRefreshAndLoadMoreListener, InputBar.InputBarInterface {

    /**
     * View bound by the latest non-null loadData call; it stays null until then, which keeps
     * hasComment false.
     */
    private QDCommentView mCommentView;
    private ShareDialog shareDialog;
    /**
     * Chooses the comment endpoint, the like type and the comment type; the constructor overwrites
     * this default.
     */
    private QDEnum.DetailEnum mDetailEnum = QDEnum.DetailEnum.ARTICLE;
    private EvvitiaNetwork evvitiaNetwork;
    /**
     * Server id of the article or questionnaire, used as the like target when no comment id is
     * given and as the owner of every sent comment.
     */
    private int articleOrPaperId;
    /**
     * Paging cursor, starting at 0: it is sent with each comment-page request and replaced by the
     * last_time of each parsed page.
     */
    private long lastCommentTime;
    /**
     * Shared by comment-page loads and praise requests, so while either is in flight the other is
     * skipped. Every load or praise response or error callback clears it; send-comment callbacks
     * leave it alone.
     */
    private boolean isLoading = false;
    /**
     * Set from the has_more flag of each parsed page; while it is true, loadData sends nothing and
     * the view is told there is no more to load.
     */
    private boolean isCommentEnd = false;
    private PraiseDAO praiseDAO;
    private CommentsAdapter commentsAdapter;
    private QDBaseActivity qdBaseActivity;
    private InputBar inputBar;

    private OnCommentSuccessListener onCommentSuccessListener;

    private OnPraiseSuccessListener onPraiseSuccessListener;

    /**
     * inputBar is dereferenced without a check, so it must not be null; a null adapter is allowed,
     * but then hasComment returns false and all list updates are skipped.
     */
    public CommentController(
            QDBaseActivity qdBaseActivity,
            CommentsAdapter commentsAdapter,
            InputBar inputBar,
            int articleOrPaperId,
            QDEnum.DetailEnum detailEnum) {
        this.qdBaseActivity = qdBaseActivity;
        this.commentsAdapter = commentsAdapter;
        this.articleOrPaperId = articleOrPaperId;
        this.mDetailEnum = detailEnum;
        this.inputBar = inputBar;

        evvitiaNetwork = new EvvitiaNetwork(this.qdBaseActivity, this);
        if (this.commentsAdapter != null) {
            this.commentsAdapter.setiOnCommentItemClick(this);
        }
        this.inputBar.setBarInterface(this);
        shareDialog = new ShareDialog(qdBaseActivity);
        this.praiseDAO = PraiseDAO.getInstance();

    }

    /**
     * articleInfoShare must not be null, since its getters are called directly; its four fields
     * are copied into a new ShareDataEntity that is handed to the share dialog.
     */
    public void setArticleInfoShare(final ArticleInfoShare articleInfoShare) {
        ShareDialog.ShareDataEntity shareDataEntity = new ShareDialog.ShareDataEntity();
        shareDataEntity.setImage(articleInfoShare.getImage());
        shareDataEntity.setText(articleInfoShare.getText());
        shareDataEntity.setTitle(articleInfoShare.getTitle());
        shareDataEntity.setUrl(articleInfoShare.getUrl());
        shareDialog.setShareDataEntity(shareDataEntity);
    }

    public OnCommentSuccessListener getOnCommentSuccessListener() {
        return onCommentSuccessListener;
    }

    public void setOnCommentSuccessListener(OnCommentSuccessListener onCommentSuccessListener) {
        this.onCommentSuccessListener = onCommentSuccessListener;
    }

    public OnPraiseSuccessListener getOnPraiseSuccessListener() {
        return onPraiseSuccessListener;
    }

    public void setOnPraiseSuccessListener(OnPraiseSuccessListener onPraiseSuccessListener) {
        this.onPraiseSuccessListener = onPraiseSuccessListener;
    }

    //发送点赞请求

    /**
     * praiseRequest 公用方法
     */
    @SuppressWarnings("incomplete-switch")
    private void requestPraise(int commentID) {
        // A positive commentID likes that comment; any other value (the input bar passes -1) likes
        // the article or questionnaire itself, with VOTE and VOTERESULT both mapped to the paper
        // type.
        if (!isLoading) {
            isLoading = true;
            String praise_type;
            int serverId = articleOrPaperId;
            if (commentID > 0) {
                praise_type = QDEnum.COPEnum.COMMENT.value;
                serverId = commentID;
            } else {
                switch (mDetailEnum) {
                    case ARTICLE:
                        praise_type = QDEnum.COPEnum.ARTICLE.value;
                        break;
                    case VOTE:
                        praise_type = QDEnum.COPEnum.PAPER.value;
                        break;
                    case VOTERESULT:
                        praise_type = QDEnum.COPEnum.PAPER.value;
                        break;
                    default:
                        praise_type = QDEnum.COPEnum.ARTICLE.value;
                        break;
                }
            }

            // 已点赞则取消(2), 否则点赞(1)
            boolean isPraise = praiseDAO.isPraise(serverId, praise_type);
            // The local record is written before the request is sent. Example: comment 57 already
            // liked saves 2 for (57, comment type) and requests 2. Neither response path touches
            // the record again.
            praiseDAO.save(serverId, isPraise ? 2 : 1, praise_type);
            evvitiaNetwork.requestLikeIt(praise_type, serverId, isPraise ? 2 : 1);
        }
    }

    private void requestComment(InputBar.CommentTarget commentObj, String commentText) {
        // Starts at the article type, so a detail kind not listed below still sends an article
        // comment.
        String comment_type = QDEnum.COPEnum.ARTICLE.value;
        switch (mDetailEnum) {
            case ARTICLE:
                comment_type = QDEnum.COPEnum.ARTICLE.value;
                break;
            case VOTE:
                comment_type = QDEnum.COPEnum.PAPER.value;
                break;
            case VOTERESULT:
                comment_type = QDEnum.COPEnum.PAPER.value;
                break;
        }

        // A null target is a top-level comment with parent 0, while a reply uses the target's id
        // as parent; a negative id sends nothing.
        int parentId = commentObj == null ? 0 : commentObj.getId();
        if (parentId >= 0) {
            evvitiaNetwork.requestSendComment(comment_type, commentText, articleOrPaperId, parentId);
        }
    }

    /**
     * Logged-out users are sent to LoginActivity and the target is not kept; logged-in users get
     * the input bar focused on the target, which is null for a top-level comment.
     */
    private void inputBarRequestComment(InputBar.CommentTarget commentObj) {

        if (!MMServiceCenter.getService(UserInformationManager.class).isLogin()) {
            Intent intentLogin = new Intent();
            intentLogin.setClass(qdBaseActivity, LoginActivity.class);
            qdBaseActivity.startActivity(intentLogin);
        } else {
            inputBar.requestFocusCommentTarget(commentObj);
        }
    }

    /*------- outside -------*/

    public void loadData(QDCommentView commentView) {

        //QDCommentView 不同的情况下刷新数据
        if (commentView != null) {
            // Rebinds only when a different view arrives. The old view's listener is cleared so
            // its load-more no longer reaches this controller. Passing null, as onLoadMore does,
            // keeps the current view.
            if (mCommentView == null || commentView != mCommentView) {
                if (mCommentView != null) {
                    mCommentView.setOnRefreshAndLoadMoreListener(null);
                }
                mCommentView = commentView;
                mCommentView.setOnRefreshAndLoadMoreListener(this);
            }
        }

        //是否可以从服务器请求数据 无数据/非正在加载状态
        if (!isCommentEnd && !isLoading) {
            // Picks the endpoint by detail kind; VOTE and VOTERESULT share the questionnaire
            // endpoint and both send the same id and cursor.
            isLoading = true;
            if (mDetailEnum == QDEnum.DetailEnum.ARTICLE) {
                evvitiaNetwork.requestArticleComments(articleOrPaperId, lastCommentTime);
            } else if (mDetailEnum == QDEnum.DetailEnum.VOTE) {
                evvitiaNetwork.requestQuestionnaireComments(articleOrPaperId, lastCommentTime);
            } else if (mDetailEnum == QDEnum.DetailEnum.VOTERESULT) {
                evvitiaNetwork.requestQuestionnaireComments(articleOrPaperId, lastCommentTime);
            }
        }
    }

    /**
     * True only once loadData has received a view and the constructor was given an adapter.
     */
    public boolean hasComment() {
        if (mCommentView == null || commentsAdapter == null) {
            return false;
        }
        return true;
    }

    /*********************************
     * QDNetwork Callback
     ******************************************/

    /**
     * 请求服务器后回调
     */
    @Override
    public void onResponse(QDRequestParamsInterface requestConfig, JsonData response) {
        // Cleared before parsing so a load or praise response frees the next load or praise.
        if (!(requestConfig instanceof NetConfigs.RequestSendComment)) {
            isLoading = false;
        }

        if (requestConfig instanceof NetConfigs.RequestSendComment) {
            /**
             * comment response
             */
            NetConfigs.RequestSendComment sendCommentRequestConfig = (NetConfigs.RequestSendComment) requestConfig;

            // Success needs a parsed entity, a non-null response and meta status 200. Comment id 0
            // marks a top-level comment, added as a parent row; any other id marks a reply, added
            // as a child row.
            SendCommentEntity entity = QDJsonUtil.Json2Object(response.toString(), SendCommentEntity.class);
            if (entity != null && entity.getResponse() != null && entity.getMeta().getStatus() == 200) {
                if (sendCommentRequestConfig.getCommentId() == 0) {
                    CommentMeta commentMeta = entity.translationParentModel();
                    if (hasComment()) {
                        commentsAdapter.addCommentParentView(commentMeta);
                    }
                } else {
                    if (hasComment()) {
                        commentsAdapter.addCommentChildView(entity.translationChildModel());
                    }
                }
                // The event carries the server's new comment count with praise count -1. Its
                // target is the article, or the paper for any other detail kind, when the comment
                // is top-level, and the replied-to comment id otherwise.
                int comment_count = entity.getResponse().getComment_count();
                EventCOPChange eventCOPChange = new EventCOPChange(mDetailEnum, articleOrPaperId);
                eventCOPChange.setCopId(sendCommentRequestConfig.getCommentId());
                eventCOPChange.setCopEnum(sendCommentRequestConfig.getCommentId() == 0 ? (mDetailEnum == QDEnum.DetailEnum.ARTICLE ? QDEnum.COPEnum.ARTICLE : QDEnum.COPEnum.PAPER) : QDEnum.COPEnum.COMMENT);
                eventCOPChange.setCommentCount(comment_count);
                eventCOPChange.setPraiseCount(-1);
                BusProvider.getInstance().post(eventCOPChange);

                if (onCommentSuccessListener != null) {
                    onCommentSuccessListener.callback(response.toString());
                }
            }

            // The server message is shown whether or not the comment succeeded, as long as the
            // body parsed.
            if (entity != null) {
                qdBaseActivity.displayToast(entity.getMeta().getMsg());
            }

        } else if (requestConfig instanceof NetConfigs.RequestArticleComments ||
                requestConfig instanceof NetConfigs.RequestQuestionnaireComments) {
            /**
             * Article or Questionnaire response
             */
            CommentsEntity commentsEntity = QDJsonUtil.Json2Object(response.toString(), CommentsEntity.class);

            if (commentsEntity != null && commentsEntity.getResponse() != null
                    && commentsEntity.getResponse().getComments() != null) {
                // Example: a page with has_more false sets isCommentEnd, so the next loadData
                // sends nothing. The cursor advances even when no adapter is bound, so a later
                // load continues after this page.
                isCommentEnd = !commentsEntity.getResponse().getComments().isHas_more();
                lastCommentTime = commentsEntity.getResponse().getComments().getLast_time();
                if (hasComment()) {
                    commentsAdapter.appendData(commentsEntity.getResponse().getComments().getList());
                }
            }

            // Called whether or not the page parsed. The error path calls it separately.
            onUIRefreshComplete();
        } else if (requestConfig instanceof NetConfigs.RequestLikeIt) {
            NetConfigs.RequestLikeIt likeItConfig = (NetConfigs.RequestLikeIt) requestConfig;

            LikeItEntity likeItEntity = QDJsonUtil.Json2Object(response.toString(), LikeItEntity.class);
            if (likeItEntity != null && likeItEntity.getResponse() != null
                    && likeItEntity.getMeta().getStatus() == 200) {
                // Only comment likes reach onPraiseSuccessListener, matched against the literal
                // "comment"; article and paper likes only post the bus event.
                if (likeItConfig.getPraise_type().equals("comment")) {
                    if (onPraiseSuccessListener != null) {
                        onPraiseSuccessListener.callback(response.toString());
                    }
                }

                // The target type mirrors requestPraise: comment for a comment like, otherwise
                // article or paper by detail kind. The comment count is -1 and the praise count
                // comes from the server.
                EventCOPChange eventCOPChange = new EventCOPChange(mDetailEnum, articleOrPaperId);
                eventCOPChange.setCopId(likeItConfig.getTypeId());
                eventCOPChange.setCopEnum(QDEnum.COPEnum.COMMENT.value.equals(likeItConfig.getPraise_type()) ? QDEnum.COPEnum.COMMENT : (mDetailEnum == QDEnum.DetailEnum.ARTICLE ? QDEnum.COPEnum.ARTICLE : QDEnum.COPEnum.PAPER));
                eventCOPChange.setCommentCount(-1);
                eventCOPChange.setPraiseCount(likeItEntity.getResponse().getPraise_count());
                BusProvider.getInstance().post(eventCOPChange);
            } else if (likeItEntity != null && likeItEntity.getMeta() != null) {
                qdBaseActivity.displayToast(likeItEntity.getMeta().getMsg());
            }
        }
    }

    /**
     * Cached responses are ignored, so the list is filled only from live replies.
     */
    @Override
    public void onResponseCache(QDRequestParamsInterface requestConfig, JsonData cacheJson) {

    }

    @Override
    public void onResponseError(QDRequestParamsInterface requestConfig, Object data) {
        // Frees the shared flag just as onResponse does. A failed send shows nothing. A failed
        // page load leaves the cursor unchanged, so the next load asks for the same page, and the
        // view is still told whether more can load.
        if (!(requestConfig instanceof NetConfigs.RequestSendComment)) {
            isLoading = false;
        }
        if (requestConfig instanceof NetConfigs.RequestArticleComments ||
                requestConfig instanceof NetConfigs.RequestQuestionnaireComments) {
            /**
             * Article or Questionnaire
             */
            onUIRefreshComplete();
        }
    }

    /******************************************* -------------------- 监听回调 -------------------- ************************************/

    /**
     * 评论的点赞被点击
     *
     * @param commentParentId
     */
    @Override
    public void onParentLikedClick(int commentParentId) {
        // The id goes straight to requestPraise, where only a positive value is treated as a
        // comment like.
        requestPraise(commentParentId);
    }

    @Override
    public void onCommentClick(InputBar.CommentTarget commentObj) {
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Reply_Tapped);
        inputBarRequestComment(commentObj);
    }

    /**
     * refresh
     */
    @Override
    public void onRefreshBegin() {
    }

    /**
     * LoadMore
     */
    @Override
    public void onLoadMore() {
        // Null keeps the bound view; the request is dropped while another load or like is in
        // flight or once the end was reached.
        loadData(null);
    }

    @Override
    public void onUIRefreshComplete() {
        if (hasComment()) {
            // Tells the view whether another page can be requested.
            mCommentView.hasMoreLoadData(!isCommentEnd);
        }
    }

    @Override
    public void inputBarOnClickBtn(InputBar.EInputBarBtnType type) {
        // Share logs the detail kind before opening the dialog; praise likes the article or
        // questionnaire through -1; comment starts a top-level comment, or opens login when logged
        // out.
        if (type == InputBar.EInputBarBtnType.share) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Share", mDetailEnum.value);
            MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(
                    AnalyticsHelper.EventKey.QD_Share_Tapped,
                    map);
            shareDialog.show();
        } else if (type == InputBar.EInputBarBtnType.praise) {
            MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(
                    AnalyticsHelper.EventKey.QD_Article_Favored);
            requestPraise(-1);
        } else if (type == InputBar.EInputBarBtnType.comment) {
            MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(
                    AnalyticsHelper.EventKey.QD_Recommend_Article_Tapped);
            inputBarRequestComment(null);
        }
    }

    @Override
    public void inputBarOnClickSendBtn(String sendComment, InputBar.CommentTarget commentObj) {
        // The event is counted even when requestComment sends nothing for a negative target id.
        requestComment(commentObj, sendComment);
        MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(
                AnalyticsHelper.EventKey.QD_Reply_Sent);
    }

    /**
     * Receives the raw send-comment response JSON, only after a successful comment.
     */
    public interface OnCommentSuccessListener {
        public void callback(String sendCommentEntity);
    }

    /**
     * Receives the raw like response JSON, only after a successful comment like.
     */
    public interface OnPraiseSuccessListener {
        public void callback(String likeItEntity);
    }


}
