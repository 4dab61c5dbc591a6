/*
 * Wraps one FeedbackFeeds entry as a recycler list item, adding flags for whether it is feedback
 * and whether it is uploaded, plus a raw creation time that is only formatted when read.
 */
package com.evvitia.ui.feedback;

import android.text.TextUtils;

import com.evvitia.net.model.FeedbackFeeds;
import com.evvitia.util.DateUtil;
import com.evvitia.widget.recycler.Model;

import java.util.Date;

public class FeedBackItemData extends Model.ItemData {
    private FeedbackFeeds feedbackFeeds;
    private boolean isFeedback;
    private String createTime;
    private boolean isUpload;

    /**
     * createTime holds seconds since the epoch as a decimal string, multiplied by 1000 into
     * milliseconds for Date, so "1500000000" becomes 1500000000000 ms; empty or null yields null,
     * and non-numeric text makes Long.valueOf throw NumberFormatException.
     */
    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)) {
            return null;
        } else {
            return DateUtil.format(new Date(Long.valueOf(createTime) * 1000));
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isFeedback() {
        return isFeedback;
    }

    public void setFeedback(boolean feedback) {
        isFeedback = feedback;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public FeedBackItemData(FeedbackFeeds feedbackFeeds) {

        this.feedbackFeeds = feedbackFeeds;
    }

    public FeedbackFeeds getFeedbackFeeds() {
        return feedbackFeeds;
    }

    public void setFeedbackFeeds(FeedbackFeeds feedbackFeeds) {
        this.feedbackFeeds = feedbackFeeds;
    }



}
