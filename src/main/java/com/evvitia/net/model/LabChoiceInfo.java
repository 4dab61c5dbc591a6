/*
 * Adds two lists of choice questions, a person set and a normal set, to the data that
 * DetailInfoMeta holds, and carries them through a Parcel after the parent's fields. The only
 * constructor takes a Parcel, and CREATOR uses it.
 */
package com.evvitia.net.model;

import android.os.Parcel;

import java.util.List;

public class LabChoiceInfo extends DetailInfoMeta {

    private List<LabChoiceQuestionInfo> person_questions;
    private List<LabChoiceQuestionInfo> normal_questions;

    public List<LabChoiceQuestionInfo> getPersonQuestions() {
        return person_questions;
    }

    public void setPersonQuestions(List<LabChoiceQuestionInfo> person_questions) {
        this.person_questions = person_questions;
    }

    public List<LabChoiceQuestionInfo> getNormalQuestions() {
        return normal_questions;
    }

    public void setNormalQuestions(List<LabChoiceQuestionInfo> normal_questions) {
        this.normal_questions = normal_questions;
    }

    /**
     * Reads the parent's fields, then person_questions, then normal_questions, which is the order
     * writeToParcel writes them in.
     */
    protected LabChoiceInfo(Parcel in) {
        super(in);
        person_questions = in.createTypedArrayList(LabChoiceQuestionInfo.CREATOR);
        normal_questions = in.createTypedArrayList(LabChoiceQuestionInfo.CREATOR);
    }

    public static final Creator<LabChoiceInfo> CREATOR = new Creator<LabChoiceInfo>() {
        @Override
        public LabChoiceInfo createFromParcel(Parcel in) {
            return new LabChoiceInfo(in);
        }

        @Override
        public LabChoiceInfo[] newArray(int size) {
            return new LabChoiceInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker, and createTypedArrayList turns it back into
        // null, so either list can come back null after a round trip.
        dest.writeTypedList(person_questions);
        dest.writeTypedList(normal_questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
