/*
 * Holds one column's display data for a feed list: a style code, a payload object and a flag for
 * showing the article count. The style and payload setters return the bean itself so calls can be
 * chained, but the flag setter returns nothing.
 */
package com.evvitia.ui.itemviews.flowbeans;

import java.io.Serializable;

/**
 * 本类用于进入模块title,和模块的array
 */
public class ColumnsFlowBean implements Serializable {
    private boolean isArticleCountShowed;
    /**
     * Starts at -1 and stays there until setColumnStyle assigns a value.
     */
    private int columnStyle = -1;
    /**
     * Starts as a plain Object rather than null, so getColumnFlowBean and toString do not yield
     * null before any setter runs.
     */
    private Object columnFlowBean = new Object();//模块title和array

    public boolean isArticleCountShowed() {
        return isArticleCountShowed;
    }

    public void setIsArticleCountShowed(boolean isArticleCountShowed) {
        this.isArticleCountShowed = isArticleCountShowed;
    }

    public Object getColumnFlowBean() {
        return columnFlowBean;
    }

    public ColumnsFlowBean setColumnFlowBean(Object columnFlowBean) {
        this.columnFlowBean = columnFlowBean;
        return this;
    }

    public int getColumnStyle() {
        return columnStyle;
    }

    public ColumnsFlowBean setColumnStyle(int columnStyle) {
        this.columnStyle = columnStyle;
        return this;
    }


    @Override
    public String toString() {
        return "ColumnsFlowBean{" +
                "columnStyle=" + columnStyle +
                ", columnFlowBean=" + columnFlowBean +
                ", isArticleCountShowed=" + isArticleCountShowed +
                '}';
    }
}
