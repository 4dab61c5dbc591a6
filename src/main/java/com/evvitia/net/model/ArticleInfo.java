package com.evvitia.net.model;

import android.os.Parcel;

import java.util.List;

/**
 * 文章详情内部信息. The post (文章对象) and share (文章分享对象) come from DetailInfoMeta.
 */
public class ArticleInfo extends DetailInfoMeta {

    /**
     * All fields start null, and getters return null until the matching setter runs.
     */
    private ArticleAuthor author;  //作者信息
    private List<FeedModel> recommend;   //推荐块1
    private List<FeedModel> recommend_two;   //推荐块2
    private List<FeedModel> recommend_three;   //推荐块3
    private List<FeedModel> recommend_four;   //推荐块4
    private List<FeedModel> recommend_five;   //推荐块5
    private List<FeedModel> related;  //相关文章

    public ArticleAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleAuthor author) {
        this.author = author;
    }

    public List<FeedModel> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<FeedModel> recommend) {
        this.recommend = recommend;
    }

    public List<FeedModel> getRecommend_two() {
        return recommend_two;
    }

    public void setRecommend_two(List<FeedModel> recommend_two) {
        this.recommend_two = recommend_two;
    }

    public List<FeedModel> getRecommend_three() {
        return recommend_three;
    }

    public void setRecommend_three(List<FeedModel> recommend_three) {
        this.recommend_three = recommend_three;
    }

    public List<FeedModel> getRecommend_four() {
        return recommend_four;
    }

    public void setRecommend_four(List<FeedModel> recommend_four) {
        this.recommend_four = recommend_four;
    }

    public List<FeedModel> getRecommend_five() {
        return recommend_five;
    }

    public void setRecommend_five(List<FeedModel> recommend_five) {
        this.recommend_five = recommend_five;
    }

    public List<FeedModel> getRelated() {
        return related;
    }

    public void setRelated(List<FeedModel> related) {
        this.related = related;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the DetailInfoMeta post and share first, then author, each with its class name so a
     * reader can pick the matching CREATOR, then the six lists in declaration order. The Parcel
     * constructor consumes them in this same order. A null object or list is written as a null
     * marker rather than skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.author, 0);
        dest.writeTypedList(recommend);
        dest.writeTypedList(recommend_two);
        dest.writeTypedList(recommend_three);
        dest.writeTypedList(recommend_four);
        dest.writeTypedList(recommend_five);
        dest.writeTypedList(related);
    }

    public ArticleInfo() {
    }

    protected ArticleInfo(Parcel in) {
        super(in);
        this.author = in.readParcelable(ArticleAuthor.class.getClassLoader());
        this.recommend = in.createTypedArrayList(FeedModel.CREATOR);
        this.recommend_two = in.createTypedArrayList(FeedModel.CREATOR);
        this.recommend_three = in.createTypedArrayList(FeedModel.CREATOR);
        this.recommend_four = in.createTypedArrayList(FeedModel.CREATOR);
        this.recommend_five = in.createTypedArrayList(FeedModel.CREATOR);
        this.related = in.createTypedArrayList(FeedModel.CREATOR);
    }

    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel source) {
            return new ArticleInfo(source);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
}
