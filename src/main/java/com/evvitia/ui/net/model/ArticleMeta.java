/*
 * Describes one entry of an article list: an optional post, a list of design strings, an author, a
 * cover, an ad config, an image string and an integer type. Every field but post starts as an
 * empty object or value, and type starts at 1. The Parcel constructor reads back the seven fields
 * in the order writeToParcel writes them. The nested objects go through writeParcelable, so each
 * carries its class name and may be null.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArticleMeta implements Parcelable {
    /**
     * Unlike the other object fields, post has no default, so a fresh instance returns null from
     * getPost.
     */
    private ArticleFeedPost post;
    private ArrayList<String> designs = new ArrayList<String>();
    private ArticleInfoAuthor author = new ArticleInfoAuthor();
    private ArticleCover cover = new ArticleCover();
    private AdConfig advertisement = new AdConfig();
    private String image = "";
    /**
     * Defaults to 1; this class attaches no meaning to any value.
     */
    private int type = 1;

    public ArticleMeta() {
    }

    public ArticleFeedPost getPost() {
        return post;
    }

    public void setPost(ArticleFeedPost post) {
        this.post = post;
    }

    public ArrayList<String> getDesigns() {
        return designs;
    }

    public void setDesigns(ArrayList<String> designs) {
        this.designs = designs;
    }

    public ArticleInfoAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleInfoAuthor author) {
        this.author = author;
    }

    public ArticleCover getCover() {
        return cover;
    }

    public void setCover(ArticleCover cover) {
        this.cover = cover;
    }

    public AdConfig getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdConfig advertisement) {
        this.advertisement = advertisement;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected ArticleMeta(Parcel in) {
        post = in.readParcelable(ArticleFeedPost.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, and that null
        // replaces the empty default.
        designs = in.createStringArrayList();
        author = in.readParcelable(ArticleInfoAuthor.class.getClassLoader());
        cover = in.readParcelable(ArticleCover.class.getClassLoader());
        advertisement = in.readParcelable(AdConfig.class.getClassLoader());
        image = in.readString();
        type = in.readInt();
    }

    public static final Creator<ArticleMeta> CREATOR = new Creator<ArticleMeta>() {
        @Override
        public ArticleMeta createFromParcel(Parcel in) {
            return new ArticleMeta(in);
        }

        @Override
        public ArticleMeta[] newArray(int size) {
            return new ArticleMeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write matches the read at the same position in the Parcel constructor. Adding a field
     * means adding it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(post, 0);
        dest.writeStringList(designs);
        dest.writeParcelable(author, 0);
        dest.writeParcelable(cover, 0);
        dest.writeParcelable(advertisement, 0);
        dest.writeString(image);
        dest.writeInt(type);
    }

    @Override
    public String toString() {
        return "ArticleMeta{" +
                "post=" + post +
                ", designs=" + designs +
                ", author=" + author +
                ", cover=" + cover +
                ", advertisement=" + advertisement +
                ", image='" + image + '\'' +
                ", type=" + type +
                '}';
    }
}
