/*
 * Holds one feedback entry, either text or an image URL, from a user or from customer service, and
 * carries it between Android components through a Parcel. writeToParcel writes the six string
 * fields in a fixed order, and the Parcel constructor reads them back in that same order; CREATOR
 * builds instances through that constructor. The accessors rename the stored fields: created_at is
 * the create time, user_type is the author and content_type is the type.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackFeeds implements Parcelable
{

    /**
     * Intended values of content_type, read through getType(); nothing in this class checks that a
     * stored value is one of them.
     */
    public static final String TYPE_IMG = "image";   //图片类型
    public static final String TYPE_TEXT = "text";   //文字类型

    //作者属性
    public static final String AUTHOR_USER = "user";    //用户发表的反馈
    public static final String AUTHOR_SERVICE = "admin";    //客服的回复

    private String id;  //主键id
    private String created_at;  //创建时间
    private String content; //反馈内容
    private String image_url;   //图片反馈的图片url
    private String user_type;   //作者
    private String content_type;    //反馈类型

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCreateTime()
    {
        return created_at;
    }

    public void setCreateTime(String createTime) {created_at = createTime; }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl()
    {
        return image_url;
    }

    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }

    public String getAuthor()
    {
        return user_type;
    }

    public void setAuthor(String author) {
        this.user_type = author;
    }

    public String getType()
    {
        return content_type;
    }

    public void setType(String type) {
        this.content_type = type;
    }

    /**
     * Leaves every field null until the setters or a parser fill them.
     */
    public FeedbackFeeds()
    {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads puts values into the
     * wrong fields without any error, because all six are strings.
     */
    protected FeedbackFeeds(Parcel in)
    {
        id = in.readString();
        created_at = in.readString();
        content = in.readString();
        image_url = in.readString();
        user_type = in.readString();
        content_type = in.readString();
    }

    @Override
    public String toString() {
        return "FeedbackFeeds{" +
                "id='" + id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", content='" + content + '\'' +
                ", image_url='" + image_url + '\'' +
                ", user_type='" + user_type + '\'' +
                ", content_type='" + content_type + '\'' +
                '}';
    }

    public static final Creator<FeedbackFeeds> CREATOR = new Creator<FeedbackFeeds>() {
        @Override
        public FeedbackFeeds createFromParcel(Parcel in) {
            return new FeedbackFeeds(in);
        }

        @Override
        public FeedbackFeeds[] newArray(int size) {
            return new FeedbackFeeds[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(created_at);
        dest.writeString(content);
        dest.writeString(image_url);
        dest.writeString(user_type);
        dest.writeString(content_type);
    }

}
