/*
 * Pairs a row's display style with the record it shows; both setters return this so a bean can be
 * built in one chained expression. Until set, the style is 0 and the record is a bare Object.
 */
package com.evvitia.ui.itemviews.flowbeans;

public class MyMsgFlowBean {


    private int displayStyle = 0;
    private Object normalBean = new Object();

    public Object getNormalBean() {
        return normalBean;
    }

    public MyMsgFlowBean setNormalBean(Object normalBean) {
        this.normalBean = normalBean;
        return this;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public MyMsgFlowBean setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
        return this;
    }

}
