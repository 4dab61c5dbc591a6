/*
 * Models one feed item as Gson parses it and passes it between Android components through a
 * Parcel. The item nests FeedMeta, FeedAd, FeedCover, ArticleAuthor, WeeklyInfo and VideoInfo
 * objects, each written with writeParcelable so the reader rebuilds it through that class's
 * CREATOR. It also holds two NewsListBean lists, written with writeTypedList. Fields with defaults
 * (image, cover, newsList) keep them when the JSON has no key, but an explicit JSON null or a null
 * read from a Parcel replaces them with null. writeToParcel and the Parcel constructor follow the
 * same twelve-step order.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed item: the post plus how to show it. type is the display style
 * (Constants.FeedsDisplayType); an ad item carries advertisement, a video item videoInfo, a weekly
 * pick weeklyInfo and a composite headline indexType, headline_genre and newsList.
 */
public class FeedModel implements Parcelable {

    /**
     * Never null once parsed: ListFeedModelTypeAdapter reads post.genre of every item.
     */
    private FeedMeta post;
    /**
     * Defaults to empty rather than null, so a missing JSON key still leaves a usable string.
     */
    private String image = "";//封面图
    private int type;//显示样式
    private FeedAd advertisement;
    /**
     * Starts as an empty FeedCover, so getCover is non-null after parsing unless the JSON sends
     * null; a Parcel round trip returns whatever was written, null included.
     */
    private FeedCover cover = new FeedCover();
    /**
     * There is no setter, so only Gson or the Parcel constructor sets author.
     */
    private ArticleAuthor author;
    @SerializedName("weekly_info")
    private WeeklyInfo weeklyInfo;
    @SerializedName("video_info")
    private VideoInfo videoInfo;
    @SerializedName("index_type")
    private int indexType;//组合头条的样式
    /**
     * No SerializedName maps this field, so its snake_case name is the JSON key itself.
     */
    private int headline_genre;
    /**
     * Starts empty, but comes back null from a Parcel if null was written; createTypedArrayList
     * returns an ArrayList, which fits the declared type.
     */
    @SerializedName("news_list")
    private ArrayList<NewsListBean> newsList = new ArrayList<>();
    /**
     * Child items of a composite headline; a non-empty list shows the item as a composite.
     */
    private List<NewsListBean> list;

    public FeedModel() {
    }

    public FeedMeta getPost() {
        return post;
    }

    public void setPost(FeedMeta post) {
        this.post = post;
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

    public FeedAd getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(FeedAd advertisement) {
        this.advertisement = advertisement;
    }

    public FeedCover getCover() {
        return cover;
    }

    public void setCover(FeedCover cover) {
        this.cover = cover;
    }

    public ArticleAuthor getAuthor() {
        return author;
    }

    public WeeklyInfo getWeeklyInfo() {
        return weeklyInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public int getIndexType() {
        return indexType;
    }

    public int getHeadline_genre() {
        return headline_genre;
    }

    public ArrayList<NewsListBean> getNewsList() {
        return newsList;
    }

    public List<NewsListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "FeedModel{" +
                "post=" + post +
                ", image='" + image + '\'' +
                ", type=" + type +
                ", advertisement=" + advertisement +
                ", cover=" + cover +
                ", author=" + author +
                ", weeklyInfo=" + weeklyInfo +
                ", videoInfo=" + videoInfo +
                ", indexType=" + indexType +
                ", headline_genre=" + headline_genre +
                ", newsList=" + newsList +
                ", list=" + list +
                '}';
    }

    /**
     * Read order must mirror writeToParcel exactly.
     */
    protected FeedModel(Parcel in) {
        // readParcelable needs a class loader that can find each nested class. Any nested object
        // written as null reads back as null.
        post = in.readParcelable(FeedMeta.class.getClassLoader());
        image = in.readString();
        type = in.readInt();
        advertisement = in.readParcelable(FeedAd.class.getClassLoader());
        cover = in.readParcelable(FeedCover.class.getClassLoader());
        author = in.readParcelable(ArticleAuthor.class.getClassLoader());
        weeklyInfo = in.readParcelable(WeeklyInfo.class.getClassLoader());
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        indexType = in.readInt();
        headline_genre = in.readInt();
        // Both lists are read after the two ints, matching writeToParcel; a list written as null
        // carries a count of -1 and reads back as null.
        newsList = in.createTypedArrayList(NewsListBean.CREATOR);
        list = in.createTypedArrayList(NewsListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed through, so nested objects are written with the same write context as
        // this one.
        dest.writeParcelable(post, flags);
        dest.writeString(image);
        dest.writeInt(type);
        dest.writeParcelable(advertisement, flags);
        dest.writeParcelable(cover, flags);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(weeklyInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeInt(indexType);
        dest.writeInt(headline_genre);
        // writeTypedList writes the size and then each NewsListBean without its class name, which
        // is why the reader must name NewsListBean.CREATOR.
        dest.writeTypedList(newsList);
        dest.writeTypedList(list);
    }

    /**
     * When a FeedModel is read from a Parcel, createFromParcel calls the protected constructor
     * above.
     */
    public static final Creator<FeedModel> CREATOR = new Creator<FeedModel>() {
        @Override
        public FeedModel createFromParcel(Parcel in) {
            return new FeedModel(in);
        }

        @Override
        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };

    /**
     * The weekly pick box: type is QDEnum.WeeklyPickType (with or without icon).
     */
    public static class WeeklyInfo implements Parcelable {
        /**
         * Stays 0 when the JSON has no type key.
         */
        private int type;
        private String description;
        private String icon;
        /**
         * Maps the JSON key top_tip onto this camelCase field.
         */
        @SerializedName("top_tip")
        private String topTip;

        public WeeklyInfo() {
        }

        /**
         * Reads type first, then the three strings, mirroring writeToParcel.
         */
        protected WeeklyInfo(Parcel in) {
            type = in.readInt();
            description = in.readString();
            icon = in.readString();
            topTip = in.readString();
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getTopTip() {
            return topTip;
        }

        @Override
        public String toString() {
            return "WeeklyInfo{" +
                    "type=" + type +
                    ", description='" + description + '\'' +
                    ", icon='" + icon + '\'' +
                    ", topTip='" + topTip + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(description);
            dest.writeString(icon);
            dest.writeString(topTip);
        }

        public static final Creator<WeeklyInfo> CREATOR = new Creator<WeeklyInfo>() {
            @Override
            public WeeklyInfo createFromParcel(Parcel in) {
                return new WeeklyInfo(in);
            }

            @Override
            public WeeklyInfo[] newArray(int size) {
                return new WeeklyInfo[size];
            }
        };
    }

    /**
     * A video item's extra data; duration is shown as sent, for example "03:25".
     */
    public static class VideoInfo implements Parcelable {
        /**
         * Gson fills this; the Parcel carries it as one string, null included.
         */
        private String duration;

        public VideoInfo() {
        }

        protected VideoInfo(Parcel in) {
            duration = in.readString();
        }

        public String getDuration() {
            return duration;
        }

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "duration='" + duration + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(duration);
        }

        /**
         * Lets the framework rebuild a VideoInfo from a Parcel, as FeedModel's constructor does
         * for videoInfo.
         */
        public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
            @Override
            public VideoInfo createFromParcel(Parcel in) {
                return new VideoInfo(in);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };
    }
}
