/*
 * One quiz question: id, text, genre code, position within its group, background image URL, its
 * LabTotOptionInfo options and a maximum score. It is Parcelable on its own, with no superclass
 * state. writeToParcel writes the seven fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them in that same order. LabTotInfo embeds it both as single
 * parcelable fields and as a typed list.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *
 * 测试问题的数据结构
 */

public class LabTotQuestionInfo implements Parcelable{
    /**
     * LabTotInfo hands this CREATOR to createTypedArrayList, and readParcelable looks it up by
     * name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<LabTotQuestionInfo> CREATOR = new Parcelable.Creator<LabTotQuestionInfo>() {
        @Override
        public LabTotQuestionInfo createFromParcel(Parcel source) {
            return new LabTotQuestionInfo(source);
        }

        @Override
        public LabTotQuestionInfo[] newArray(int size) {
            return new LabTotQuestionInfo[size];
        }
    };

    /*问题id*/
    private int id;
    /*问题的内容*/
    private String content;
    /*问题的类型*/
    private int genre;
    /*在该组的位置*/
    private int position;
    /*问题的背景图片*/
    private String background_pic_url;
    /*问题的选项*/
    private List<LabTotOptionInfo> options;
    /*最高分*/
    private int max_score;

    /**
     * Named values for the genre field. Only these two are defined here, so any other genre value
     * has no constant in this class.
     */
    public static final int GENRE_SELECT = 1;
    /**滑动样式*/
    public static final int GENRE_SLIDE = 3;

    @Override
    public String toString() {
        return "LabTotQuestionInfo{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", genre=" + genre +
                ", position=" + position +
                ", background_pic_url='" + background_pic_url + '\'' +
                ", max_score=" + max_score +
                ", options=" + options +
                '}';
    }

    /**
     * Reads mirror writeToParcel exactly: int, String, int, int, String, typed list, int. A new
     * field has to be added at the same spot on both sides.
     */
    protected LabTotQuestionInfo(Parcel in) {
        id = in.readInt();
        content = in.readString();
        genre = in.readInt();
        position = in.readInt();
        background_pic_url = in.readString();
        options = in.createTypedArrayList(LabTotOptionInfo.CREATOR);
        max_score = in.readInt();
    }

    public int getMaxScore() {
        return max_score;
    }

    public void setMaxScore(int max_score) {
        this.max_score = max_score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBackgroundPic() {
        return background_pic_url;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.background_pic_url = backgroundPic;
    }

    public List<LabTotOptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<LabTotOptionInfo> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.genre);
        dest.writeInt(this.position);
        dest.writeString(this.background_pic_url);
        // Each option is written by its own writeToParcel without a class name, after a length
        // prefix, so reading needs LabTotOptionInfo.CREATOR.
        dest.writeTypedList(options);
        // max_score comes after the list on both sides, so it is read only once the whole options
        // list has been consumed.
        dest.writeInt(this.max_score);
    }
}
