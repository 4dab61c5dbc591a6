/*
 * Holds one who question, with its id, text, picture and LabWhoOptionInfo options, parsed from
 * JSON and passed between screens as a Parcelable. Options are written one by one through their
 * own writeToParcel and rebuilt with LabWhoOptionInfo.CREATOR. setOptions is the only mutator, and
 * it stores the caller's list itself rather than a copy.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One question of a lab who paper with its options.
 */
public class LabWhoQuestionInfo implements Parcelable {

    /*问题id*/
    private int id;
    /*问题的内容*/
    private String content;
    /*问题的图片*/
    private String image;
    /*问题的选项*/
    private List<LabWhoOptionInfo> options;

    public LabWhoQuestionInfo() {
    }

    /**
     * Field order must match writeToParcel: id, content, image, options. An options list written
     * as null is read back as null.
     */
    protected LabWhoQuestionInfo(Parcel in) {
        id = in.readInt();
        content = in.readString();
        image = in.readString();
        options = in.createTypedArrayList(LabWhoOptionInfo.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list, not a copy; it is null when the JSON had no options key, since the
     * field has no initial value.
     */
    public List<LabWhoOptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<LabWhoOptionInfo> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "LabWhoQuestionInfo{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", options=" + options +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(image);
        // Writes the option count and then each option, which createTypedArrayList reads back in
        // the same order.
        dest.writeTypedList(options);
    }

    public static final Creator<LabWhoQuestionInfo> CREATOR = new Creator<LabWhoQuestionInfo>() {
        @Override
        public LabWhoQuestionInfo createFromParcel(Parcel in) {
            return new LabWhoQuestionInfo(in);
        }

        @Override
        public LabWhoQuestionInfo[] newArray(int size) {
            return new LabWhoQuestionInfo[size];
        }
    };
}
