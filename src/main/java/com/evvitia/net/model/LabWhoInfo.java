/*
 * A character quiz paper on top of DetailInfoMeta, with two LabWhoQuestionInfo lists taken from
 * the JSON keys person_questions and normal_questions. Neither list has an initial value, so both
 * stay null until they are set or filled. writeToParcel appends person questions and then normal
 * questions after the superclass part. The protected Parcel constructor, reached through CREATOR,
 * reads them in that order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 形象测试题目
 */
public class LabWhoInfo  extends DetailInfoMeta{

    @SerializedName("person_questions")
    private List<LabWhoQuestionInfo> personQuestions;

    @SerializedName("normal_questions")
    private List<LabWhoQuestionInfo> normalQuestions;

    public List<LabWhoQuestionInfo> getPersonQuestions() {
        return personQuestions;
    }

    public void setPersonQuestions(List<LabWhoQuestionInfo> labWhoQuestionsInfo) {
        this.personQuestions = labWhoQuestionsInfo;
    }

    public List<LabWhoQuestionInfo> getNormalQuestions() {
        return normalQuestions;
    }

    public void setNormalQuestions(List<LabWhoQuestionInfo> normalQuestions) {
        this.normalQuestions = normalQuestions;
    }

    protected LabWhoInfo(Parcel in) {
        super(in);
        // Both lists share LabWhoQuestionInfo.CREATOR, so only their order in the parcel keeps
        // them apart.
        this.personQuestions = in.createTypedArrayList(LabWhoQuestionInfo.CREATOR);
        this.normalQuestions = in.createTypedArrayList(LabWhoQuestionInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.personQuestions);
        dest.writeTypedList(this.normalQuestions);
    }

    public static final Parcelable.Creator<LabWhoInfo> CREATOR = new Parcelable.Creator<LabWhoInfo>() {
        @Override
        public LabWhoInfo createFromParcel(Parcel source) {
            return new LabWhoInfo(source);
        }

        @Override
        public LabWhoInfo[] newArray(int size) {
            return new LabWhoInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
