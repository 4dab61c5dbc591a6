/*
 * A vote page on top of DetailInfoMeta, holding a list of LabVoteDetailsQuestions that starts
 * empty. Parcelling appends the list after the superclass part. The Parcel constructor reads it
 * back through CREATOR, and the public no-arg constructor serves callers that build the object
 * directly.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * LAB投票列表类
 */
public class LabVoteInfo extends DetailInfoMeta {
    /*问题集合*/
    private List<LabVoteDetailsQuestions> questions = new ArrayList<>();

    public List<LabVoteDetailsQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<LabVoteDetailsQuestions> questions) {
        this.questions = questions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as a typed list, so each question uses its own writeToParcel and is rebuilt with
        // LabVoteDetailsQuestions.CREATOR.
        dest.writeTypedList(this.questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LabVoteInfo> CREATOR = new Parcelable.Creator<LabVoteInfo>() {
        @Override
        public LabVoteInfo createFromParcel(Parcel source) {
            return new LabVoteInfo(source);
        }

        @Override
        public LabVoteInfo[] newArray(int size) {
            return new LabVoteInfo[size];
        }
    };

    public LabVoteInfo() {
    }

    LabVoteInfo(Parcel in) {
        super(in);
        // Replaces the initial empty list. If a null list was written, questions becomes null
        // here.
        this.questions = in.createTypedArrayList(LabVoteDetailsQuestions.CREATOR);
    }

    @Override
    public String toString() {
        return "LabVoteInfo{"+
                "questions=" + questions +
                ", post=" + getPost() +
                ", share=" + getShare() +
                '}';
    }
}
