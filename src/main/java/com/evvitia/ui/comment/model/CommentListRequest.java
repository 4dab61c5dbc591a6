/*
 * Builds the paged URL for fetching the comments of an article or a paper by id, with each page
 * parsed into CommentsFeeds.
 */
package com.evvitia.ui.comment.model;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.QDGetListRequest;

public class CommentListRequest extends QDGetListRequest<CommentsFeeds> {
    private int mQdId;
    private boolean isArticle;

    public CommentListRequest(int qdId, boolean article, QDGetListCallBack<CommentsFeeds> callBack) {
        super(CommentsFeeds.class, callBack);
        mQdId = qdId;
        isArticle = article;
    }

    @Override
    protected String getUrl(String paginationKey) {
        // Example: article id 42 with pagination key p2 gives API_HOST + API_ROUTER +
        // /comments/index/article/42/p2.json; a false flag puts paper in place of article.
        return isArticle ? String.format("%s%s/comments/index/article/%s/%s.json", NetConfigs.API_HOST, NetConfigs.API_ROUTER, mQdId, paginationKey)
                : String.format("%s%s/comments/index/paper/%s/%s.json", NetConfigs.API_HOST, NetConfigs.API_ROUTER, mQdId, paginationKey);
    }
}
