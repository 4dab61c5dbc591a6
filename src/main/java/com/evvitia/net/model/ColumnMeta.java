/*
 * Holds one column's display and subscription data as a plain model. It is filled field by field,
 * either from JSON or from an Android Parcel, and copied back out through writeToParcel and
 * CREATOR. The Parcel constructor and writeToParcel share a fixed field order that both must keep.
 * Identity is reduced to the id: hashCode returns it and equals compares hash codes, so two
 * instances with the same id count as the same column in lists and sets, whatever their other
 * fields hold.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专栏类model
 */
public class ColumnMeta implements Parcelable {
    /**
     * The only field that equals and hashCode look at.
     */
    private int id;
    private String name;
    private String description;
    private String icon;
    private String image;
    private String image_large;
    private String content_provider;//内容提供者
    private int genre;//专栏类型
    private int show_type;//展示类型
    private int subscriber_num;//订阅人数
    private boolean subscribe_status;//是否已经订阅
    private int post_count;
    private String column_tag;
    private ArticleShare share;//分享数据

    /**
     * Strings start empty and share starts as an empty ArticleShare, so callers get non-null
     * values before any data is set. content_provider and column_tag stay null and location stays
     * 0, because they are not assigned here.
     */
    public ColumnMeta() {
        id = 0;
        name = "";
        description = "";
        icon = "";
        image = "";
        image_large = "";
        genre = 0;
        show_type = 0;
        subscriber_num = 0;
        subscribe_status = false;
        post_count = 0;
        share = new ArticleShare();
    }

    public int getGenre() {
        return genre;
    }

    /**
     * Most setters return this so calls can be chained, as in new
     * ColumnMeta().setId(5).setName(name); the content_provider, column_tag and location setters
     * return nothing and cannot be chained.
     */
    public ColumnMeta setGenre(int genre) {
        this.genre = genre;
        return this;
    }

    public int getId() {
        return id;
    }

    public ColumnMeta setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ColumnMeta setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ColumnMeta setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public ColumnMeta setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getImage() {
        return image;
    }

    public ColumnMeta setImage(String image) {
        this.image = image;
        return this;
    }

    public String getImageLarge() {
        return image_large;
    }

    public ColumnMeta setImageLarge(String image_large) {
        this.image_large = image_large;
        return this;
    }

    public String getContent_provider() {
        return content_provider;
    }

    public void setContent_provider(String content_provider) {
        this.content_provider = content_provider;
    }

    public int getShow_type() {
        return show_type;
    }

    public ColumnMeta setShow_type(int show_type) {
        this.show_type = show_type;
        return this;
    }

    public int getSubscriber_num() {
        return subscriber_num;
    }

    public ColumnMeta setSubscriber_num(int subscriber_num) {
        this.subscriber_num = subscriber_num;
        return this;
    }

    public boolean isSubscribe_status() {
        return subscribe_status;
    }

    public ColumnMeta setSubscribe_status(boolean subscribe_status) {
        this.subscribe_status = subscribe_status;
        return this;
    }

    public int getPost_count() {
        return post_count;
    }

    public ColumnMeta setPost_count(int post_count) {
        this.post_count = post_count;
        return this;
    }

    public String getColumn_tag() {
        return column_tag;
    }

    public void setColumn_tag(String column_tag) {
        this.column_tag = column_tag;
    }

    public ArticleShare getShare() {
        return share;
    }

    public ColumnMeta setShare(ArticleShare share) {
        this.share = share;
        return this;
    }

    /**
     * Not filled by the constructor and left out of toString, but still carried through the Parcel
     * between column_tag and share.
     */
    private int location;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only ids through hashCode: a ColumnMeta with id 5 named A equals one with id 5
        // named B, while any object that is not a ColumnMeta, including null, gives false.
        if (obj instanceof ColumnMeta)
            return hashCode() == obj.hashCode();
        return false;
    }

    @Override
    public String toString() {
        return "ColumnMeta{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", image='" + image + '\'' +
                ", image_large='" + image_large + '\'' +
                ", content_provider='" + content_provider + '\'' +
                ", genre=" + genre +
                ", show_type=" + show_type +
                ", subscriber_num=" + subscriber_num +
                ", subscribe_status=" + subscribe_status +
                ", post_count=" + post_count +
                ", column_tag='" + column_tag + '\'' +
                ", share=" + share +
                '}';
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read onto the wrong value.
     */
    protected ColumnMeta(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        icon = in.readString();
        image = in.readString();
        image_large = in.readString();
        content_provider = in.readString();
        genre = in.readInt();
        show_type = in.readInt();
        subscriber_num = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        subscribe_status = in.readByte() != 0;
        post_count = in.readInt();
        column_tag = in.readString();
        location = in.readInt();
        // Share is read last with the ArticleShare class loader so the nested Parcelable can be
        // rebuilt; it comes back null if null was written.
        share = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(image);
        dest.writeString(image_large);
        dest.writeString(content_provider);
        dest.writeInt(genre);
        dest.writeInt(show_type);
        dest.writeInt(subscriber_num);
        dest.writeByte((byte) (subscribe_status ? 1 : 0));
        dest.writeInt(post_count);
        dest.writeString(column_tag);
        dest.writeInt(location);
        dest.writeParcelable(share, flags);
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the Parcel constructor,
     * and to make typed arrays of a given size.
     */
    public static final Creator<ColumnMeta> CREATOR = new Creator<ColumnMeta>() {
        @Override
        public ColumnMeta createFromParcel(Parcel in) {
            return new ColumnMeta(in);
        }

        @Override
        public ColumnMeta[] newArray(int size) {
            return new ColumnMeta[size];
        }
    };
}
