/*
 * Holds one line of text and its list of keywords, parsed from JSON by field name and passed as a
 * Parcelable, with description first and keywords second.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One line of a composite headline; the keywords are highlighted in the description.
 */
public class NewsListBean implements Parcelable {

    private String description;
    private List<String> keywords;

    public NewsListBean() {
    }

    protected NewsListBean(Parcel in) {
        description = in.readString();
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given a
        // null list.
        keywords = in.createStringArrayList();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself; it is null when the JSON had no keywords key.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    public String toString() {
        return "NewsListBean{" +
                "description='" + description + '\'' +
                ", keywords=" + keywords +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeStringList(keywords);
    }

    public static final Creator<NewsListBean> CREATOR = new Creator<NewsListBean>() {
        @Override
        public NewsListBean createFromParcel(Parcel in) {
            return new NewsListBean(in);
        }

        @Override
        public NewsListBean[] newArray(int size) {
            return new NewsListBean[size];
        }
    };
}
