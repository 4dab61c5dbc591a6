package com.evvitia.ui.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.FeedbackFeeds;
import com.ixdaro.app.UIData;

import java.util.List;

/**
 * Data of the feedback screen: the crash report to send along, the loaded conversation in
 * oldest-first order and the time of its first item.
 */
public class FeedbackData implements UIData {
    public String crashMsg;//崩溃信息，发送一次后清空
    public List<FeedbackFeeds> feedbackList;
    public String beforeTime;

    public FeedbackData() {
    }

    protected FeedbackData(Parcel in) {
        this.crashMsg = in.readString();
        this.feedbackList = in.createTypedArrayList(FeedbackFeeds.CREATOR);
        this.beforeTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.crashMsg);
        dest.writeTypedList(this.feedbackList);
        dest.writeString(this.beforeTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FeedbackData> CREATOR = new Parcelable.Creator<FeedbackData>() {
        @Override
        public FeedbackData createFromParcel(Parcel source) {
            return new FeedbackData(source);
        }

        @Override
        public FeedbackData[] newArray(int size) {
            return new FeedbackData[size];
        }
    };
}
