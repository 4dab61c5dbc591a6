/*
 * Holds one test option, with its title, content, picture and a whole-number percentage, parsed
 * from JSON and carried as a Parcelable. Gson matches fields by name except optionPic, which is
 * filled from option_pic_url. The Parcel constructor and writeToParcel move the five fields in one
 * fixed order, and CREATOR rebuilds options through that constructor.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a lab test (tot) question. percent is the share of readers who picked it.
 */
public class LabTotOptionInfo implements Parcelable {

    /*选项id*/
    private int id;
    /*选项标题*/
    private String title;
    /*选项内容*/
    private String content;
    /*选项图片*/
    @SerializedName("option_pic_url")
    private String optionPic;
    /*选择该选项的人数百分比*/
    private int percent;

    public LabTotOptionInfo() {
    }

    /**
     * Reads int, three strings, int; swapping two of the strings here would silently mix title,
     * content and picture, because they share a type.
     */
    protected LabTotOptionInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        optionPic = in.readString();
        percent = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOptionPic() {
        return optionPic;
    }

    /**
     * An int, so a JSON value with a fraction such as 37.5 makes parsing fail rather than being
     * rounded.
     */
    public int getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return "LabTotOptionInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", optionPic='" + optionPic + '\'' +
                ", percent=" + percent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order id, title, content, optionPic, percent must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(optionPic);
        dest.writeInt(percent);
    }

    /**
     * Required by Parcelable; the framework finds it by name to rebuild single options and arrays
     * of them.
     */
    public static final Creator<LabTotOptionInfo> CREATOR = new Creator<LabTotOptionInfo>() {
        @Override
        public LabTotOptionInfo createFromParcel(Parcel in) {
            return new LabTotOptionInfo(in);
        }

        @Override
        public LabTotOptionInfo[] newArray(int size) {
            return new LabTotOptionInfo[size];
        }
    };
}
