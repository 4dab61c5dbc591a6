/*
 * Groups one ArticleFeedPost, one ArticleInfoShare and a list of QuestionDetailQuestions, each
 * reached through a getter and setter.
 */
package com.evvitia.ui.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 问答 详情 数据结构
 */
public class QuestionDetailFeeds {
    /**
     * post and share start null, while questions starts as an empty list so it can be iterated
     * before setQuestions runs.
     */
    private ArticleFeedPost post = null;
    private ArticleInfoShare share = null;
    private List<QuestionDetailQuestions> questions = new ArrayList<>();//多个问答

    public ArticleFeedPost getPost() {
        return post;
    }

    public void setPost(ArticleFeedPost post) {
        this.post = post;
    }

    public ArticleInfoShare getShare() {
        return share;
    }

    public void setShare(ArticleInfoShare share) {
        this.share = share;
    }

    public List<QuestionDetailQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionDetailQuestions> questions) {
        this.questions = questions;
    }
}
