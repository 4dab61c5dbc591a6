/*
 * Carries one push message (id, type, a nested JPushPost, title and content) as a Parcelable so it
 * can be put into an Intent or Bundle and rebuilt on the other side. The Parcel constructor reads
 * fields back in the same order that writeToParcel writes them: two ints, the nested post, then
 * the two strings.
 */
package com.evvitia.ui.ui.jpush;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.ui.net.model.JPushPost;

public class JpushObj implements Parcelable{

    /**
     message_id	消息编号
     genre	消息类型
     post	内容
     title	标题
     content	内容
     */

    private int message_id=0;
    private int genre=0;
    /**
     * Starts as an empty JPushPost so getPost is non-null on an object built with the no-arg
     * constructor; setPost or the Parcel constructor can replace it, including with null.
     */
    private JPushPost post = new JPushPost();
    private String title;
    private String content;

    public JpushObj(){

    }

    /**
     * Must read the same types in the same order as writeToParcel; a field added in one place but
     * not at the same position in the other shifts every later read onto the wrong bytes.
     */
    protected JpushObj(Parcel in) {
        message_id = in.readInt();
        genre = in.readInt();
        post = in.readParcelable(JPushPost.class.getClassLoader());
        title = in.readString();
        content = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<JpushObj> CREATOR = new Creator<JpushObj>() {
        @Override
        public JpushObj createFromParcel(Parcel in) {
            return new JpushObj(in);
        }

        @Override
        public JpushObj[] newArray(int size) {
            return new JpushObj[size];
        }
    };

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

    public JPushPost getPost() {
        return post;
    }

    public void setPost(JPushPost post) {
        this.post = post;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(message_id);
        dest.writeInt(genre);
                // Reading the post back needs JPushPost's class loader, which the Parcel
                // constructor passes to readParcelable.
                dest.writeParcelable(post, 0);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public String toString() {
        return "JpushObj{" +
                "message_id=" + message_id +
                ", genre=" + genre +
                ", post=" + post +
                ", title=" + title +
                ", content=" + content +
                '}';
    }
}
