package com.evvitia.data.database.entity;

/**
 * One row of lab_who_table, as LabWhoDAO reads it: the answers a user sent for a paper and the
 * result the server gave, both as JSON.
 */
public class LabWhoDBEntity {

    private Long id;
    private int paperId;
    private int userId;
    private String submitString;
    private String resultString;

    public LabWhoDBEntity() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSubmitString(String submitString) {
        this.submitString = submitString;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

}
