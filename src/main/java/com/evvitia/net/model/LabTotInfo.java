/*
 * Describes one quiz paper on top of DetailInfoMeta: a style code, a gender question, a slide
 * question and a list of normal questions. Either single question may be null. writeToParcel
 * appends the four fields after the superclass part. The package-private Parcel constructor,
 * reached through CREATOR, reads them back in the same order: int, parcelable, parcelable, typed
 * list.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 测试类 LABtestidea
 */

public class LabTotInfo extends DetailInfoMeta{

    /*问题样式*/
    private int question_style;
    /*性别问题*/
    private LabTotQuestionInfo gender_question;
    /*滑动问题*/
    private LabTotQuestionInfo slide_question;
    /*普通问题*/
    private List<LabTotQuestionInfo> normal_questions;

    public int getQuestionStyle() {
        return question_style;
    }

    public void setQuestionStyle(int question_style) {
        this.question_style = question_style;
    }

    public LabTotQuestionInfo getGenderQuestion() {
        return gender_question;
    }

    public void setGenderQuestion(LabTotQuestionInfo genderQuestion) {
        this.gender_question = genderQuestion;
    }

    public LabTotQuestionInfo getSlideQuestion() {
        return slide_question;
    }

    public void setSlideQuestion(LabTotQuestionInfo slideQuestion) {
        this.slide_question = slideQuestion;
    }

    public List<LabTotQuestionInfo> getNormalQuestions() {
        return normal_questions;
    }

    public void setNormalQuestions(List<LabTotQuestionInfo> normalQuestions) {
        this.normal_questions = normalQuestions;
    }

    @Override
    public String toString() {
        return "LabTotInfo{" +
                "question_style=" + question_style +
                ", paper=" + getPost() +
                ", share=" + getShare() +
                ", gender_question=" + gender_question +
                ", slide_question=" + slide_question +
                ", normal_questions=" + normal_questions +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(question_style);
        // writeParcelable stores the concrete class name before the question's own fields, and it
        // writes a null marker for a missing question, so null survives the round trip.
        dest.writeParcelable(gender_question, flags);
        dest.writeParcelable(slide_question, flags);
        // The length prefix written here lets createTypedArrayList rebuild the list, and it turns
        // a null list back into null.
        dest.writeTypedList(normal_questions);
    }
    public static final Parcelable.Creator<LabTotInfo> CREATOR = new Parcelable.Creator<LabTotInfo>() {
        public LabTotInfo createFromParcel(Parcel source) {
            return new LabTotInfo(source);
        }

        public LabTotInfo[] newArray(int size) {
            return new LabTotInfo[size];
        }
    };

    LabTotInfo(Parcel in){
        super(in);
        question_style = in.readInt();
        // The class loader of LabTotQuestionInfo lets the Parcel resolve the class name stored by
        // writeParcelable and find its CREATOR.
        gender_question = in.readParcelable(LabTotQuestionInfo.class.getClassLoader());
        slide_question = in.readParcelable(LabTotQuestionInfo.class.getClassLoader());
        // Must stay the last read, because normal_questions is the last value written after the
        // two single questions.
        normal_questions = in.createTypedArrayList(LabTotQuestionInfo.CREATOR);
    }
}
