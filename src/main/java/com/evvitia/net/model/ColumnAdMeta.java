/*
 * Describes one column ad: id, name, description, icon and two images, genre, show type, post
 * count, share details, its position on the main and column pages, and the target platform. Most
 * fields start at 0, an empty string or a new ArticleShare, and underscore JSON keys reach
 * camel-case fields through @SerializedName. canShow decides from appType whether the ad applies
 * here. The Parcelable methods write and read the fields in one fixed sequence.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ColumnAdMeta implements Parcelable {

    /**
     * These defaults keep the getters non-null for a fresh object, but a JSON null or a null
     * setter argument still replaces them.
     */
    private int id = 0;
    private String name = "";
    private String description = "";
    private String icon = "";
    private String image = "";
    @SerializedName("image_large")
    private String imageLarge = "";
    private int genre = 0;
    @SerializedName("show_type")
    private int showType = 0;
    @SerializedName("post_count")
    private int postCount = 0;
    private ArticleShare share = new ArticleShare();
    /**
     * There is no initializer, so both locations are 0 when the JSON has no main_page_location or
     * column_page_location.
     */
    @SerializedName("main_page_location")
    private int mainLocation;
    @SerializedName("column_page_location")
    private int columnLocation;
    /**
     * There is no default, so canShow is false until app_type arrives.
     */
    @SerializedName("app_type")
    private String appType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public void setImageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public ArticleShare getShare() {
        return share;
    }

    public void setShare(ArticleShare share) {
        this.share = share;
    }

    public int getMainLocation() {
        return mainLocation;
    }

    public void setMainLocation(int mainLocation) {
        this.mainLocation = mainLocation;
    }

    public int getColumnLocation() {
        return columnLocation;
    }

    public void setColumnLocation(int columnLocation) {
        this.columnLocation = columnLocation;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * True only for exactly all or android: android passes, while Android and ios fail. A null
     * appType stops at isEmpty before equals runs.
     */
    public boolean canShow() {
        return !TextUtils.isEmpty(appType) && (appType.equals("all") || appType.equals("android"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is not the declaration order, because share is written last, after appType. The
     * Parcel constructor must read in this same sequence, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.image);
        dest.writeString(this.imageLarge);
        dest.writeInt(this.genre);
        dest.writeInt(this.showType);
        dest.writeInt(this.postCount);
        dest.writeInt(this.mainLocation);
        dest.writeInt(this.columnLocation);
        dest.writeString(this.appType);
        dest.writeParcelable(this.share, flags);
    }

    /**
     * Mirrors writeToParcel step for step. share uses ArticleShare's class loader to find its
     * CREATOR and comes back null if it was written as null.
     */
    protected ColumnAdMeta(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.image = in.readString();
        this.imageLarge = in.readString();
        this.genre = in.readInt();
        this.showType = in.readInt();
        this.postCount = in.readInt();
        this.mainLocation = in.readInt();
        this.columnLocation = in.readInt();
        this.appType = in.readString();
        this.share = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    /**
     * Used by ColumnAdInfoResponse and ColumnListResponse to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ColumnAdMeta> CREATOR = new Parcelable.Creator<ColumnAdMeta>() {
        @Override
        public ColumnAdMeta createFromParcel(Parcel source) {
            return new ColumnAdMeta(source);
        }

        @Override
        public ColumnAdMeta[] newArray(int size) {
            return new ColumnAdMeta[size];
        }
    };
}
