/*
 * Models one feed post: its identity, texts, counters, cover image, timing and links, plus a
 * nested category and column. Gson fills it, and it is passed between Android components as a
 * Parcelable. getPageStyle overrides the stored page style for some genres by asking
 * Constants.QDPostGenreGenreType about the genre, while toString and the Parcel methods use the
 * raw stored value. The Parcel constructor and writeToParcel must keep one field order, ending
 * with the category, the column and the comment flag.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evvitia.data.Constants;

public class FeedMeta implements Parcelable {
    private int id;
    private int genre;
    private String title;
    private String description;//副标题
    /**
     * Several fields use snake_case JSON keys through SerializedName while their Java names are
     * camelCase. Fields without the annotation, such as id, genre, title and image, use their own
     * names as keys.
     */
    @SerializedName(value = "publish_time")
    private long publishTime;//发布时间
    @SerializedName(value = "comment_count")
    private int commentCount;
    @SerializedName(value = "praise_count")
    private int praiseCount;
    @SerializedName(value = "record_count")
    private int recordCount;//记录数
    @SerializedName(value = "super_tag")
    private String superTag;
    private String image;//封面图
    /**
     * appview and deeplink are public and are read or written directly rather than through
     * accessors.
     */
    public String appview;
    private FeedCategory category;
    private ColumnMeta column;
    @SerializedName(value = "start_time")
    private String startTime;
    @SerializedName(value = "page_style")
    private int pageStyle;
    public String deeplink;
    @SerializedName(value = "post_id")
    private int postId;
    @SerializedName(value = "comment_status")
    private boolean canComment;

    /**
     * category and column start as empty objects, so getCategory and getColumn return non-null
     * values on a new instance; startTime and deeplink stay null.
     */
    public FeedMeta() {
        id = 0;
        genre = 0;
        title = "";
        description = "";
        publishTime = 0;
        commentCount = 0;
        praiseCount = 0;
        recordCount = 0;
        superTag = "";
        image = "";
        appview = "";
        category = new FeedCategory();
        column = new ColumnMeta();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }


    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }


    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }


    public String getSuperTag() {
        return superTag;
    }

    public void setSuperTag(String superTag) {
        this.superTag = superTag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public FeedCategory getCategory() {
        return category;
    }

    public void setCategory(FeedCategory category) {
        this.category = category;
    }


    public ColumnMeta getColumn() {
        return column;
    }

    public void setColumn(ColumnMeta column) {
        this.column = column;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    // experiment series, weekly and featured genres always use page style 2
    public int getPageStyle() {
        // For a genre that is an experiment series, weekly or featured, the result is 2 even when
        // pageStyle holds 0 or 5; for any other genre the stored pageStyle is returned unchanged.
        int style;
        if (Constants.QDPostGenreGenreType.isExperimentSeries(genre) || Constants.QDPostGenreGenreType.isWeekly(genre) || Constants.QDPostGenreGenreType.isFeatured(genre)) {
            style = 2;
        } else {
            style = pageStyle;
        }
        return style;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    /**
     * Stores the raw value only; getPageStyle may still report 2 for the genres it overrides.
     */
    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    /**
     * Backed by the comment_status JSON key.
     */
    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    @Override
    public String toString() {
        // Prints the stored pageStyle, not the value getPageStyle would return.
        return "FeedMeta{" +
                "id=" + id +
                ", genre=" + genre +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", publishTime=" + publishTime +
                ", commentCount=" + commentCount +
                ", praiseCount=" + praiseCount +
                ", recordCount=" + recordCount +
                ", superTag='" + superTag + '\'' +
                ", image='" + image + '\'' +
                ", appview='" + appview + '\'' +
                ", category=" + category +
                ", column=" + column +
                ", startTime=" + startTime +
                ", pageStyle=" + pageStyle +
                ", deeplink=" + deeplink +
                ", postId=" + postId +
                ", canComment=" + canComment +
                '}';
    }


    /**
     * The field order must mirror writeToParcel exactly: the nested category and column are read
     * after postId, and canComment is read last.
     */
    protected FeedMeta(Parcel in) {
        id = in.readInt();
        genre = in.readInt();
        title = in.readString();
        description = in.readString();
        publishTime = in.readLong();
        commentCount = in.readInt();
        praiseCount = in.readInt();
        recordCount = in.readInt();
        superTag = in.readString();
        image = in.readString();
        appview = in.readString();
        startTime = in.readString();
        pageStyle = in.readInt();
        deeplink = in.readString();
        postId = in.readInt();
        // Nested Parcelables need their own class loaders. A null written for either comes back as
        // null, so in that case the constructor's non-null defaults do not survive.
        category = in.readParcelable(FeedCategory.class.getClassLoader());
        column = in.readParcelable(ColumnMeta.class.getClassLoader());
        // The comment flag travels as a byte, 1 for true and 0 for false.
        canComment = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw pageStyle, so the genre override in getPageStyle is applied again after
     * reading rather than stored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(genre);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(publishTime);
        dest.writeInt(commentCount);
        dest.writeInt(praiseCount);
        dest.writeInt(recordCount);
        dest.writeString(superTag);
        dest.writeString(image);
        dest.writeString(appview);
        dest.writeString(startTime);
        dest.writeInt(pageStyle);
        dest.writeString(deeplink);
        dest.writeInt(postId);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(column, flags);
        dest.writeByte((byte) (canComment ? 1 : 0));
    }

    /**
     * Android uses this to rebuild FeedMeta objects from a Parcel and to allocate typed arrays.
     */
    public static final Creator<FeedMeta> CREATOR = new Creator<FeedMeta>() {
        @Override
        public FeedMeta createFromParcel(Parcel in) {
            return new FeedMeta(in);
        }

        @Override
        public FeedMeta[] newArray(int size) {
            return new FeedMeta[size];
        }
    };
}
