/*
 * Holds the result of a choice test: a title, a result picture, result text, the picture's source
 * and a percentage string. It is carried through a Parcel by writing the five strings in a fixed
 * order and reading them back in the same order. Several accessors use different names from the
 * fields they wrap: getResultImg for result_pic, getResultText for content and getImgSource for
 * source.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabChoicePaperInfo implements Parcelable {

    private String title;
    private String result_pic;  //结果图
    private String content;     //结果内容
    private String source;  //结果图来源
    /**
     * Kept as a String and never parsed here, so its format is exactly what the source supplied.
     */
    private String percentage;  //参与的总测试人数

    /**
     * The only constructor; instances are built from a Parcel, through CREATOR, and the reads
     * follow writeToParcel's order.
     */
    protected LabChoicePaperInfo(Parcel in) {
        title = in.readString();
        result_pic = in.readString();
        content = in.readString();
        source = in.readString();
        percentage = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResultImg() {
        return result_pic;
    }

    public void setResultImg(String resultImg) {
        result_pic = resultImg;
    }

    public String getResultText() {
        return content;
    }

    public void setResultText(String resultText) {
        content = resultText;
    }

    public String getImgSource() {
        return source;
    }

    public void setImgSource(String imgSource) {
        source = imgSource;
    }

    public String getPercentage() {
        return percentage;
    }

    /**
     * Stores its peopleCount argument unchanged into percentage.
     */
    public void setPercentage(String peopleCount) {
        percentage = peopleCount;
    }

    public static final Creator<LabChoicePaperInfo> CREATOR = new Creator<LabChoicePaperInfo>() {
        @Override
        public LabChoicePaperInfo createFromParcel(Parcel in) {
            return new LabChoicePaperInfo(in);
        }

        @Override
        public LabChoicePaperInfo[] newArray(int size) {
            return new LabChoicePaperInfo[size];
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
        dest.writeString(percentage);
    }

}
