/*
 * Pairs an int id with a QuestionDetailOptions object in a plain mutable holder; nothing is set at
 * construction, so options stays null until setOptions runs.
 */
package com.evvitia.ui.data.EventModel;

import com.evvitia.ui.net.model.QuestionDetailOptions;

public class EventAddNewMob {

    private int mobId;
    private QuestionDetailOptions  options;

    public QuestionDetailOptions getOptions() {
        return options;
    }

    public void setOptions(QuestionDetailOptions options) {
        this.options = options;
    }

    public int getMobId() {
        return mobId;
    }

    public void setMobId(int mobId) {
        this.mobId = mobId;
    }

}
