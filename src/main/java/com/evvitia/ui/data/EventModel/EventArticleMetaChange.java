/*
 * Identifies a changed detail item by its DetailEnum kind and int id, both required by the only
 * constructor; the setters let the same instance be pointed at another item later.
 */
package com.evvitia.ui.data.EventModel;

import com.evvitia.ui.data.QDEnum;

public class EventArticleMetaChange {

    public EventArticleMetaChange(QDEnum.DetailEnum detailEnum,int detailId){
        this.detailEnum=detailEnum;
        this.detailId=detailId;
    }
    private QDEnum.DetailEnum detailEnum;
    private int detailId;

    public QDEnum.DetailEnum getDetailEnum() {
        return detailEnum;
    }

    public void setDetailEnum(QDEnum.DetailEnum detailEnum) {
        this.detailEnum = detailEnum;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }
}
