/*
 * The outcome of a vote on top of DetailInfoMeta. It holds a comment count, a LabVoteDoneOption, a
 * list of LabVoteDetailsOptions and a list of LabVoteDoneEveryonesAttitude entries for
 * participants. Each object field starts as an empty instance, so a fresh object holds no nulls.
 * writeToParcel appends them after the superclass part in the order option list, count, attitudes,
 * option. The protected Parcel constructor reads them back in that order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * LAB 投票结果类
 */
public class LabVoteResultInfo extends DetailInfoMeta {
    private int comment_count;
    /*投票结果的选项*/
    private LabVoteDoneOption option = new LabVoteDoneOption();

    /**
     * Parcelled first after the superclass part, but left out of the toString output.
     */
    private List<LabVoteDetailsOptions> mMultipleDatas = new ArrayList<>();
    /*投票参与用户集合*/
    private List<LabVoteDoneEveryonesAttitude> everyones_attitude = new ArrayList<>();

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int commentCount) {
        this.comment_count = commentCount;
    }

    public List<LabVoteDoneEveryonesAttitude> getEveryones_attitude() {
        return everyones_attitude;
    }

    public void setEveryones_attitude(List<LabVoteDoneEveryonesAttitude> everyonesAttitude) {
        this.everyones_attitude = everyonesAttitude;
    }

    public LabVoteDoneOption getOption() {
        return option;
    }

    public void setOption(LabVoteDoneOption option) {
        this.option = option;
    }

    public List<LabVoteDetailsOptions> getMultipleDatas() {
        return mMultipleDatas;
    }

    public void setMultipleDatas(List<LabVoteDetailsOptions> multipleDatas) {
        this.mMultipleDatas = multipleDatas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mMultipleDatas);
        dest.writeInt(this.comment_count);
        dest.writeTypedList(this.everyones_attitude);
        // Passes 0 rather than the received flags, so flags given by the caller are not forwarded
        // to the option's own writeToParcel.
        dest.writeParcelable(this.option, 0);
    }

    protected LabVoteResultInfo(Parcel in) {
        super(in);
        // Each read replaces the default empty value set by the field initializer.
        this.mMultipleDatas = in.createTypedArrayList(LabVoteDetailsOptions.CREATOR);
        this.comment_count = in.readInt();
        this.everyones_attitude = in.createTypedArrayList(LabVoteDoneEveryonesAttitude.CREATOR);
        // The class loader of LabVoteDoneOption resolves the class name stored by writeParcelable.
        // An option written as null comes back as null and replaces the default instance.
        this.option = in.readParcelable(LabVoteDoneOption.class.getClassLoader());
    }

    public static final Parcelable.Creator<LabVoteResultInfo> CREATOR = new Parcelable.Creator<LabVoteResultInfo>() {
        @Override
        public LabVoteResultInfo createFromParcel(Parcel source) {
            return new LabVoteResultInfo(source);
        }

        @Override
        public LabVoteResultInfo[] newArray(int size) {
            return new LabVoteResultInfo[size];
        }
    };

    public LabVoteResultInfo() {
    }

    @Override
    public String toString() {
        return "LabVoteResultInfo{" +
                "commentCount=" + comment_count +
                ", LabVoteDoneEveryonesAttitude=" + everyones_attitude +
                ", LabVoteDoneOption=" + option +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
