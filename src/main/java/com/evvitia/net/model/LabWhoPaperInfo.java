/*
 * Holds the result of a who paper as four strings, parsed from JSON with each field matched by its
 * own name, and passed as a Parcelable. The Parcel constructor and writeToParcel both use the
 * order title, result_pic, content, source, and CREATOR rebuilds instances through that
 * constructor. Only getters are offered.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a lab who paper: a title, a result picture with its source and an explanation.
 * getResultPic maps to the JSON key result_pic.
 */
public class LabWhoPaperInfo implements Parcelable {

    private String title;
    /**
     * Named with an underscore so that Gson's default name matching fills it without a
     * SerializedName annotation.
     */
    private String result_pic;  //结果图
    private String content;     //结果内容
    private String source;  //结果图来源

    public LabWhoPaperInfo() {
    }

    /**
     * Four strings in a row: reading them in any order other than writeToParcel's would not fail,
     * but would put each value into the wrong field.
     */
    protected LabWhoPaperInfo(Parcel in) {
        title = in.readString();
        result_pic = in.readString();
        content = in.readString();
        source = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getResultPic() {
        return result_pic;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public static final Creator<LabWhoPaperInfo> CREATOR = new Creator<LabWhoPaperInfo>() {
        @Override
        public LabWhoPaperInfo createFromParcel(Parcel in) {
            return new LabWhoPaperInfo(in);
        }

        @Override
        public LabWhoPaperInfo[] newArray(int size) {
            return new LabWhoPaperInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(result_pic);
        dest.writeString(content);
        dest.writeString(source);
    }

    @Override
    public String toString() {
        return "LabWhoPaperInfo{" +
                "title='" + title + '\'' +
                ", result_pic='" + result_pic + '\'' +
                ", content='" + content + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
