/*
 * The result of a quiz on top of DetailInfoMeta. It holds the actual and expected scores, a
 * maximum score, an array of percentages, two LabTotFriendInfo lists for celebrities and friends,
 * and the answer options of the slide style. All scores are floats here, while LabTotQuestionInfo
 * keeps its maximum score as an int. writeToParcel appends these after the superclass part. The
 * protected Parcel constructor, reached through CREATOR, reads them back in the same order: two
 * floats, three typed lists, a float and a float array.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 测试结果Model
 */

public class LabTotResultInfo extends DetailInfoMeta {
    public static final Parcelable.Creator<LabTotResultInfo> CREATOR = new Parcelable.Creator<LabTotResultInfo>() {
        @Override
        public LabTotResultInfo createFromParcel(Parcel source) {
            return new LabTotResultInfo(source);
        }

        @Override
        public LabTotResultInfo[] newArray(int size) {
            return new LabTotResultInfo[size];
        }
    };

    /**
     * 实际分数
     */
    private float real_score;

    /**
     * 预估分数
     */
    private float expect_score;

    /**
     * 明星
     */
    private List<LabTotFriendInfo> celebrity;

    /**
     * 朋友
     */
    private List<LabTotFriendInfo> friends;

    /**
     * 滑动样式的答案
     */
    private List<LabTotOptionInfo> options;

    /**
     * 最高分数
     */
    private float max_score;

    /**
     * 百分比
     */
    private float[] percent_list;

    public List<LabTotOptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<LabTotOptionInfo> slideOptions) {
        this.options = slideOptions;
    }

    public List<LabTotFriendInfo> getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(List<LabTotFriendInfo> celebrity) {
        this.celebrity = celebrity;
    }

    public float getRealScore() {
        return real_score;
    }

    public void setRealScore(float realScore) {
        this.real_score = realScore;
    }

    public float getExpectScore() {
        return expect_score;
    }

    public void setExpectScore(float expectScore) {
        this.expect_score = expectScore;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it also changes this result.
     */
    public float[] getPercentArray() {
        return percent_list;
    }

    /**
     * Keeps the caller's array rather than a copy, so later changes by the caller show up here.
     */
    public void setPercentArray(float[] array) {
        this.percent_list = array;
    }

    public List<LabTotFriendInfo> getFriendList() {
        return friends;
    }

    public void setFriendList(List<LabTotFriendInfo> friendList) {
        this.friends = friendList;
    }

    public float getMaxScore() {
        return max_score;
    }

    public void setMaxScore(float maxScore) {
        this.max_score = maxScore;
    }

    @Override
    public String toString() {
        return "LabTotResultInfo{" +
                "real_score=" + real_score +
                ", expect_score=" + expect_score +
                ", max_score=" + max_score +
                ", percent_list=" + percent_list +
                ", celebrity=" + celebrity +
                ", friends=" + friends +
                ", slide_options=" + options +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.real_score);
        dest.writeFloat(this.expect_score);
        dest.writeTypedList(celebrity);
        dest.writeTypedList(friends);
        dest.writeTypedList(options);
        dest.writeFloat(this.max_score);
        // writeFloatArray writes the length followed by the values. A null array is written as
        // length -1, which createFloatArray turns back into null.
        dest.writeFloatArray(this.percent_list);
    }

    protected LabTotResultInfo(Parcel in) {
        super(in);
        this.real_score = in.readFloat();
        this.expect_score = in.readFloat();

        // celebrity and friends share one CREATOR, so only their position in the parcel tells them
        // apart. Swapping their writes in writeToParcel would swap the two lists here without any
        // error.
        this.celebrity = in.createTypedArrayList(LabTotFriendInfo.CREATOR);
        this.friends = in.createTypedArrayList(LabTotFriendInfo.CREATOR);
        this.options = in.createTypedArrayList(LabTotOptionInfo.CREATOR);
        // max_score is read after the three lists because it was written after them. Reading it
        // earlier would take the first bytes of a list length as a float.
        this.max_score = in.readFloat();
        this.percent_list = in.createFloatArray();
    }
}
