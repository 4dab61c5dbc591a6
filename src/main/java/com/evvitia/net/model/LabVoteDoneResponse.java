/*
 * Holds a comment count, a list of LabVoteDoneEveryonesAttitude entries, a LabVoteDoneOption and
 * share data, and moves them across Parcels. writeToParcel writes the count, then the typed list,
 * then the two nested Parcelables, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabVoteDoneResponse implements Parcelable {

    private int comment_count;
    /**
     * Starts as an empty list, so a new object returns an empty list rather than null.
     */
    private List<LabVoteDoneEveryonesAttitude> everyones_attitude =
            new ArrayList<LabVoteDoneEveryonesAttitude>();
    private LabVoteDoneOption option = new LabVoteDoneOption();
    private ArticleShare share = new ArticleShare();

    public LabVoteDoneResponse() {

    }


    protected LabVoteDoneResponse(Parcel in) {
        comment_count = in.readInt();
        // Pairs with writeTypedList: it rebuilds elements through
        // LabVoteDoneEveryonesAttitude.CREATOR without reading a class name, and returns null if a
        // null list was written.
        everyones_attitude = in.createTypedArrayList(LabVoteDoneEveryonesAttitude.CREATOR);
        option = in.readParcelable(LabVoteDoneOption.class.getClassLoader());
        share = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    public static final Creator<LabVoteDoneResponse> CREATOR = new Creator<LabVoteDoneResponse>() {
        @Override
        public LabVoteDoneResponse createFromParcel(Parcel in) {
            return new LabVoteDoneResponse(in);
        }

        @Override
        public LabVoteDoneResponse[] newArray(int size) {
            return new LabVoteDoneResponse[size];
        }
    };

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<LabVoteDoneEveryonesAttitude> getEveryones_attitude() {
        return everyones_attitude;
    }

    public void setEveryones_attitude(List<LabVoteDoneEveryonesAttitude> everyones_attitude) {
        this.everyones_attitude = everyones_attitude;
    }

    public LabVoteDoneOption getOption() {
        return option;
    }

    public void setOption(LabVoteDoneOption option) {
        this.option = option;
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
        dest.writeInt(comment_count);
        // Writes the size, then each element's own fields with no class name, so every element
        // must be a LabVoteDoneEveryonesAttitude that the reader's single CREATOR can rebuild.
        dest.writeTypedList(everyones_attitude);
        dest.writeParcelable(option,0);
        dest.writeParcelable(share,0);
    }

    @Override
    public String toString() {
        // The labels differ from the field names: comment_count prints as commentCount, and the
        // list and option print under their class names.
        return "LabVoteDoneResponse{" +
                "commentCount=" + comment_count +
                ", LabVoteDoneEveryonesAttitude=" + everyones_attitude +
                ", LabVoteDoneOption=" + option +
                ", share=" + share +
                '}';
    }
}
