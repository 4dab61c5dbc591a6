/*
 * Holds one option of a who question as parsed from JSON and passed between screens as a
 * Parcelable. Gson fills id, title and score by name, and fills optionPicUrl from option_pic_url.
 * The Parcel constructor and writeToParcel carry the four fields in the same order, and CREATOR
 * rebuilds options through that constructor. Only getters are offered.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a lab who question. An option whose score is above zero is the right answer.
 */
public class LabWhoOptionInfo implements Parcelable {

    /*选项id*/
    private int id;
    /*选项文字*/
    private String title;
    /*选项图片*/
    @SerializedName("option_pic_url")
    private String optionPicUrl;
    /*选项分数*/
    private float score;

    public LabWhoOptionInfo() {
    }

    /**
     * Reads int, string, string, float in the order writeToParcel writes them.
     */
    protected LabWhoOptionInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        optionPicUrl = in.readString();
        score = in.readFloat();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOptionPicUrl() {
        return optionPicUrl;
    }

    /**
     * A float, so a JSON score such as 0.5 keeps its fraction.
     */
    public float getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "LabWhoOptionInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", optionPicUrl='" + optionPicUrl + '\'' +
                ", score=" + score +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order id, title, optionPicUrl, score must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(optionPicUrl);
        dest.writeFloat(score);
    }

    /**
     * Required by Parcelable; the framework finds it by name to rebuild single options and arrays
     * of them.
     */
    public static final Creator<LabWhoOptionInfo> CREATOR = new Creator<LabWhoOptionInfo>() {
        @Override
        public LabWhoOptionInfo createFromParcel(Parcel in) {
            return new LabWhoOptionInfo(in);
        }

        @Override
        public LabWhoOptionInfo[] newArray(int size) {
            return new LabWhoOptionInfo[size];
        }
    };
}
