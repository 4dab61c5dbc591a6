/*
 * Holds one entry of the "my messages" comment list and passes it between screens as a Parcelable.
 * Gson fills it from JSON: unannotated fields use their own names as keys, and annotated ones use
 * their SerializedName key. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. The nested Post goes through its own Parcelable methods, and the two booleans
 * travel as single bytes. Post carries the id, genre and type of the post a message refers to.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 我的消息 评论数据结构 (a comment sent to or by the user, or a system message)
 */
public class SendOrReceiveCommentFeed implements Parcelable {
    /**
     * Strings start empty and numbers start at zero. These defaults stay whenever the JSON omits a
     * key, because Gson builds the object through the no-arg constructor.
     */
    private String description = "";
    /**
     * Starts as an empty Post, so getPost returns non-null for parsed data that lacks a post. It
     * can still become null through setPost or the Parcel constructor.
     */
    private Post post = new Post();
    private String target_username = "";
    private String title = "";//标题
    private int target_id = 0;
    private String banner = "";
    private String target_content = "";
    /**
     * Unlike the other strings, username has no default, so it stays null until it is set, parsed
     * or read back.
     */
    private String username;
    private String userface = "";
    private int publish_time = 0;
    private int genre = 0;
    private String content = "";
    private String type = "";
    private String target_userface = "";
    private String url = "";
    private int type_id = 0;
    private int comment_id = 0;
    /**
     * Filled from the comment_count key. Only a getter exists, so outside code cannot change the
     * count after parsing.
     */
    @SerializedName("comment_count")
    private int commentCount = 0;
    /**
     * 0 for a comment on a post, 1 for a reply to a user.
     */
    @SerializedName("target_type")
    private int targetType = 0;
    @SerializedName("post_image")
    private String postImage = "";
    @SerializedName("post_title")
    private String postTitle = "";
    /**
     * A fake entry shows its text disabled and cannot be replied to.
     */
    private boolean fake = false;
    /**
     * Filled from the boolean comment_status key. Written to the Parcel as one byte after fake.
     */
    @SerializedName("comment_status")
    private boolean canComment = false;

    /**
     * Leaves every field at its declared default, which Gson relies on for keys the JSON omits.
     */
    public SendOrReceiveCommentFeed() {

    }

    /**
     * Must read the same types in the same sequence as writeToParcel. If one side is changed
     * without the other, each later field reads the wrong bytes.
     */
    protected SendOrReceiveCommentFeed(Parcel in) {
        description = in.readString();
        // If a null post was written, this returns null and replaces the default empty Post.
        post = in.readParcelable(Post.class.getClassLoader());
        target_username = in.readString();
        title = in.readString();
        target_id = in.readInt();
        banner = in.readString();
        target_content = in.readString();
        // Parcel returns null here when a null username was written, so the field round-trips as
        // null.
        username = in.readString();
        userface = in.readString();
        publish_time = in.readInt();
        genre = in.readInt();
        content = in.readString();
        type = in.readString();
        target_userface = in.readString();
        url = in.readString();
        type_id = in.readInt();
        comment_id = in.readInt();
        commentCount = in.readInt();
        targetType = in.readInt();
        postImage = in.readString();
        postTitle = in.readString();
        // Any nonzero byte counts as true. writeToParcel writes only 1 for true or 0 for false.
        fake = in.readByte() != 0;
        canComment = in.readByte() != 0;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * May return null after a Parcel round trip or a setPost(null). Callers that reach into the
     * post should expect that.
     */
    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public String getTarget_username() {
        return target_username;
    }

    public void setTarget_username(String target_username) {
        this.target_username = target_username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTarget_content() {
        return target_content;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget_userface() {
        return target_userface;
    }

    public void setTarget_userface(String target_userface) {
        this.target_userface = target_userface;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * A getter without a setter, like the fields below it, so these values change only through
     * JSON or a Parcel.
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns 0 for a comment on a post and 1 for a reply to a user. If the JSON lacks
     * target_type, the default of 0 remains.
     */
    public int getTargetType() {
        return targetType;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public boolean isFake() {
        return fake;
    }

    public boolean isCanComment() {
        return canComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // writeParcelable records the class name along with the data, so readParcelable can find
        // Post.CREATOR through Post's class loader. A null post is written as null.
        dest.writeParcelable(post, 0);
        dest.writeString(target_username);
        dest.writeString(title);
        dest.writeInt(target_id);
        dest.writeString(banner);
        dest.writeString(target_content);
        dest.writeString(username);
        dest.writeString(userface);
        dest.writeInt(publish_time);
        dest.writeInt(genre);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(target_userface);
        dest.writeString(url);
        dest.writeInt(type_id);
        dest.writeInt(comment_id);
        dest.writeInt(commentCount);
        dest.writeInt(targetType);
        dest.writeString(postImage);
        dest.writeString(postTitle);
        // The boolean is stored as a single byte, 1 or 0, which the constructor turns back into a
        // boolean with != 0.
        dest.writeByte((byte) (fake ? 1 : 0));
        dest.writeByte((byte) (canComment ? 1 : 0));
    }

    /**
     * The Parcel framework uses this when it rebuilds an entry, for example from a Bundle or from
     * an array of entries.
     */
    public static final Creator<SendOrReceiveCommentFeed> CREATOR = new Creator<SendOrReceiveCommentFeed>() {
        @Override
        public SendOrReceiveCommentFeed createFromParcel(Parcel in) {
            return new SendOrReceiveCommentFeed(in);
        }

        @Override
        public SendOrReceiveCommentFeed[] newArray(int size) {
            return new SendOrReceiveCommentFeed[size];
        }
    };

    /**
     * Prints every field, with the nested post expanded through Post.toString, or as "null" when
     * it is absent.
     */
    @Override
    public String toString() {
        return "SendOrReceiveCommentFeed{" +
                "description='" + description + '\'' +
                ", post=" + post +
                ", target_username='" + target_username + '\'' +
                ", title='" + title + '\'' +
                ", target_id=" + target_id +
                ", banner='" + banner + '\'' +
                ", target_content='" + target_content + '\'' +
                ", username='" + username + '\'' +
                ", userface='" + userface + '\'' +
                ", publish_time=" + publish_time +
                ", genre=" + genre +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", target_userface='" + target_userface + '\'' +
                ", url='" + url + '\'' +
                ", type_id=" + type_id +
                ", comment_id=" + comment_id +
                ", commentCount=" + commentCount +
                ", targetType=" + targetType +
                ", postImage='" + postImage + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", fake=" + fake +
                ", canComment=" + canComment +
                '}';
    }

    /**
     * The post a message is about. type is the comment target kind sent back with a reply.
     */
    public static class Post implements Parcelable {
        /**
         * Default values hold when the JSON has no post, or a post with missing keys. Post has no
         * setters, so only parsing or a Parcel sets these fields.
         */
        private int id = 0;
        private int genre = 0;
        private String type = "";

        public Post() {
        }

        /**
         * Reads id, genre and then type, matching the order Post.writeToParcel writes them. The
         * outer class calls this indirectly through CREATOR when it reads its post.
         */
        protected Post(Parcel in) {
            id = in.readInt();
            genre = in.readInt();
            type = in.readString();
        }

        public int getId() {
            return id;
        }

        public int getGenre() {
            return genre;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "Post{" +
                    "id=" + id +
                    ", genre=" + genre +
                    ", type='" + type + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in the same order the Post Parcel constructor reads them. Adding a
            // field means changing both places together.
            dest.writeInt(id);
            dest.writeInt(genre);
            dest.writeString(type);
        }

        /**
         * Found by readParcelable in the outer constructor through this static field name, so the
         * field must stay public, static and named CREATOR.
         */
        public static final Creator<Post> CREATOR = new Creator<Post>() {
            @Override
            public Post createFromParcel(Parcel in) {
                return new Post(in);
            }

            @Override
            public Post[] newArray(int size) {
                return new Post[size];
            }
        };
    }
}
