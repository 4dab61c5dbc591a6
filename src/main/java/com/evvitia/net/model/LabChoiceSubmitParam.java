package com.evvitia.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a lab choice paper. The list of answers is sent as JSON in the "options"
 * parameter and kept as JSON in LabChoiceDAO.
 */
public class LabChoiceSubmitParam {

    /*选项id*/
    private int id;
    /*问题id*/
    @SerializedName("question_id")
    private int questionId;
    /*选项分数*/
    private float score;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "LabChoiceSubmitParam{" +
                "id=" + id +
                ", questionId=" + questionId +
                ", score=" + score +
                '}';
    }
}
