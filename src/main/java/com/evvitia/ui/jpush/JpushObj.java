/*
 * Push message model that the push receivers fill from JSON payloads and pass to
 * ActivityController. It is also Parcelable, so it can be written to a Parcel and rebuilt from
 * one. writeToParcel and the Parcel constructor must handle the fields in the same order: title,
 * content, message id, genre, article genre, then the nested post.
 */
package com.evvitia.ui.jpush;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.FeedMeta;

public class JpushObj implements Parcelable {
    private String title;//标题
    private String content;//内容
    /**
     * The int fields start at 0 until a setter or the Parcel constructor assigns them.
     */
    private int message_id = 0;//消息id
    private int genre = 0;//新闻类型
    private int article_genre = 0;//文章类型
    /**
     * post is written as a nested Parcelable, so FeedMeta has to implement Parcelable for this to
     * compile.
     */
    private FeedMeta post;//文章结构

    public int getArticle_genre() {
        return article_genre;
    }

    public void setArticle_genre(int article_genre) {
        this.article_genre = article_genre;
    }

    public FeedMeta getPost() {
        return post;
    }

    public void setPost(FeedMeta post) {
        this.post = post;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "JpushObj{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", message_id=" + message_id +
                ", genre=" + genre +
                ", article_genre=" + article_genre +
                ", post=" + post +
                '}';
    }


    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.message_id);
        dest.writeInt(this.genre);
        dest.writeInt(this.article_genre);
        // flags is passed on so the nested FeedMeta is written under the same flags as this
        // object.
        dest.writeParcelable(this.post, flags);
    }

    /**
     * The only constructor, and it is protected, so code outside the package and its subclasses
     * gets instances from CREATOR.
     */
    protected JpushObj(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.message_id = in.readInt();
        this.genre = in.readInt();
        this.article_genre = in.readInt();
        // FeedMeta's class loader is passed so the nested Parcelable's class can be resolved when
        // reading.
        this.post = in.readParcelable(FeedMeta.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR field to rebuild JpushObj instances and arrays from a
     * Parcel.
     */
    public static final Creator<JpushObj> CREATOR = new Creator<JpushObj>() {
        @Override
        public JpushObj createFromParcel(Parcel source) {
            return new JpushObj(source);
        }

        @Override
        public JpushObj[] newArray(int size) {
            return new JpushObj[size];
        }
    };
}
