/*
 * Holds one vote question's genre code and its options, parsed from JSON and passed between
 * screens as a Parcelable. Options are nested LabVoteDetailsOptions objects, parcelled one by one
 * through their own writeToParcel and rebuilt with LabVoteDetailsOptions.CREATOR.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One lab vote question. genre tells single from multiple choice (QDEnum.LabVoteSelection).
 */
public class LabVoteDetailsQuestions implements Parcelable {

    private int genre = 0;
    /**
     * Starts as an empty list so that a question parsed without an options key can be iterated
     * without a null check; an explicit JSON null still replaces it with null.
     */
    private List<LabVoteDetailsOptions> options = new ArrayList<>();

    public LabVoteDetailsQuestions() {
    }

    /**
     * The order genre, options must match writeToParcel. A null list reads back as null.
     */
    protected LabVoteDetailsQuestions(Parcel in) {
        genre = in.readInt();
        options = in.createTypedArrayList(LabVoteDetailsOptions.CREATOR);
    }

    public int getGenre() {
        return genre;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every holder of
     * this question.
     */
    public List<LabVoteDetailsOptions> getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "LabVoteDetailsQuestions{" +
                "genre=" + genre +
                ", options=" + options +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(genre);
        dest.writeTypedList(options);
    }

    public static final Creator<LabVoteDetailsQuestions> CREATOR = new Creator<LabVoteDetailsQuestions>() {
        @Override
        public LabVoteDetailsQuestions createFromParcel(Parcel in) {
            return new LabVoteDetailsQuestions(in);
        }

        @Override
        public LabVoteDetailsQuestions[] newArray(int size) {
            return new LabVoteDetailsQuestions[size];
        }
    };
}
