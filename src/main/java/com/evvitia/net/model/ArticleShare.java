/*
 * Carries share data parsed from JSON and passes it through a Parcel. The four strings are written
 * and read in one fixed order: url, title, image, text. Reordering either side would swap the
 * values silently, with no error. Any field may be null when its key is absent, and a null string
 * comes back from the Parcel as null.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Share data of an article, column or lab page: the link, its title, picture and text.
 */
public class ArticleShare implements Parcelable {

    private String url;
    private String title;
    private String image;
    private String text;

    public ArticleShare() {
    }

    /**
     * Must read the strings in exactly the order writeToParcel writes them; CREATOR calls this
     * constructor to rebuild an object.
     */
    protected ArticleShare(Parcel in) {
        url = in.readString();
        title = in.readString();
        image = in.readString();
        text = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "ArticleShare{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(text);
    }

    /**
     * The framework finds this field by name to create ArticleShare objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<ArticleShare> CREATOR = new Creator<ArticleShare>() {
        @Override
        public ArticleShare createFromParcel(Parcel in) {
            return new ArticleShare(in);
        }

        @Override
        public ArticleShare[] newArray(int size) {
            return new ArticleShare[size];
        }
    };
}
