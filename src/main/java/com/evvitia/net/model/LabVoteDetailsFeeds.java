/*
 * Bundles a list of LabVoteDetailsQuestions, a post and share data, and moves them across Parcels.
 * Unlike LabMobDetailsFeeds, the list comes first: writeToParcel writes questions, then post, then
 * share, and the Parcel constructor reached through CREATOR reads them in that order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabVoteDetailsFeeds implements Parcelable {
    public LabVoteDetailsFeeds() {
    }

    private List<LabVoteDetailsQuestions> questions = new ArrayList<>();
    /**
     * Unlike share, post starts as null, so getPost can return null on a newly built object.
     */
    private FeedMeta post = null;
    private ArticleShare share = new ArticleShare();

    protected LabVoteDetailsFeeds(Parcel in) {
        questions = new ArrayList<>();
        // readList appends into the list it is given, so a new empty list replaces the default
        // before the read.
        in.readList(questions, LabVoteDetailsQuestions.class.getClassLoader());
        post = in.readParcelable(FeedModel.class.getClassLoader());
        share = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    public static final Creator<LabVoteDetailsFeeds> CREATOR = new Creator<LabVoteDetailsFeeds>() {
        @Override
        public LabVoteDetailsFeeds createFromParcel(Parcel in) {
            return new LabVoteDetailsFeeds(in);
        }

        @Override
        public LabVoteDetailsFeeds[] newArray(int size) {
            return new LabVoteDetailsFeeds[size];
        }
    };

    public List<LabVoteDetailsQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<LabVoteDetailsQuestions> questions) {
        this.questions = questions;
    }

    public FeedMeta getPost() {
        return post;
    }

    public void setPost(FeedMeta post) {
        this.post = post;
    }

    public ArticleShare getShare() {
        return share;
    }

    public void setShare(ArticleShare share) {
        this.share = share;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Questions are written first so the constructor can read them first; any change to this
        // order needs the same change in the constructor.
        dest.writeList(questions);
        dest.writeParcelable(post, 0);
        dest.writeParcelable(share, 0);
    }

    @Override
    public String toString() {
        return "LabVoteDetailsFeeds{" +
                "questions=" + questions +
                ", post=" + post +
                ", share=" + share +
                '}';
    }
}
