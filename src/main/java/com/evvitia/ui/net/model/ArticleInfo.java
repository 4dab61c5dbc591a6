package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文章详情内部信息
 */
public class ArticleInfo implements Parcelable {

    /**
     * All fields start null, and getters return null until the matching setter runs.
     */
    private ArticleFeedPost post;   //文章对象
    private ArticleInfoShare share;  //文章分享对象
    private ArticleInfoAuthor author;  //作者信息
    private List<ArticleMeta> recommend;   //推荐块1
    private List<ArticleMeta> recommend_two;   //推荐块2
    private List<ArticleMeta> recommend_three;   //推荐块3
    private List<ArticleMeta> recommend_four;   //推荐块4
    private List<ArticleMeta> recommend_five;   //推荐块5
    private List<ArticleMeta> related;  //相关文章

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

    public ArticleInfoAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleInfoAuthor author) {
        this.author = author;
    }

    public List<ArticleMeta> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ArticleMeta> recommend) {
        this.recommend = recommend;
    }

    public List<ArticleMeta> getRecommend_two() {
        return recommend_two;
    }

    public void setRecommend_two(List<ArticleMeta> recommend_two) {
        this.recommend_two = recommend_two;
    }

    public List<ArticleMeta> getRecommend_three() {
        return recommend_three;
    }

    public void setRecommend_three(List<ArticleMeta> recommend_three) {
        this.recommend_three = recommend_three;
    }

    public List<ArticleMeta> getRecommend_four() {
        return recommend_four;
    }

    public void setRecommend_four(List<ArticleMeta> recommend_four) {
        this.recommend_four = recommend_four;
    }

    public List<ArticleMeta> getRecommend_five() {
        return recommend_five;
    }

    public void setRecommend_five(List<ArticleMeta> recommend_five) {
        this.recommend_five = recommend_five;
    }

    public List<ArticleMeta> getRelated() {
        return related;
    }

    public void setRelated(List<ArticleMeta> related) {
        this.related = related;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three objects first, each with its class name so a reader can pick the matching
     * CREATOR, then the six lists in declaration order. A reader must consume them in this same
     * order. A null object or list is written as a null marker rather than skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.post, 0);
        dest.writeParcelable(this.share, 0);
        dest.writeParcelable(this.author, 0);
        dest.writeTypedList(recommend);
        dest.writeTypedList(recommend_two);
        dest.writeTypedList(recommend_three);
        dest.writeTypedList(recommend_four);
        dest.writeTypedList(recommend_five);
        dest.writeTypedList(related);
    }
}
