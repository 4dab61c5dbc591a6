/*
 * Holds one choice question with its text, picture and option list, parsed from JSON and moved
 * between screens as a Parcelable. The options are nested LabChoiceOptionInfo objects, so
 * parcelling writes each one through its own writeToParcel, and reading rebuilds them with
 * LabChoiceOptionInfo.CREATOR. setOptions is the only mutator, and it stores the given list itself
 * rather than a copy, so later changes to that list show through getOptions.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One question of a lab choice paper with its options.
 */
public class LabChoiceQuestionInfo implements Parcelable {

    /*问题id*/
    private int id;
    /*问题的内容*/
    private String content;
    /*问题的图片*/
    private String image;
    /*问题的选项*/
    private List<LabChoiceOptionInfo> options;

    public LabChoiceQuestionInfo() {
    }

    /**
     * Field order must match writeToParcel: id, content, image, options. An options list written
     * as null is read back as null.
     */
    protected LabChoiceQuestionInfo(Parcel in) {
        id = in.readInt();
        content = in.readString();
        image = in.readString();
        options = in.createTypedArrayList(LabChoiceOptionInfo.CREATOR);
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
    public List<LabChoiceOptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<LabChoiceOptionInfo> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "LabChoiceQuestionInfo{" +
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
        // Writes the option count and then each option through its own writeToParcel, which
        // createTypedArrayList reads back in the same order.
        dest.writeTypedList(options);
    }

    public static final Creator<LabChoiceQuestionInfo> CREATOR = new Creator<LabChoiceQuestionInfo>() {
        @Override
        public LabChoiceQuestionInfo createFromParcel(Parcel in) {
            return new LabChoiceQuestionInfo(in);
        }

        @Override
        public LabChoiceQuestionInfo[] newArray(int size) {
            return new LabChoiceQuestionInfo[size];
        }
    };
}
