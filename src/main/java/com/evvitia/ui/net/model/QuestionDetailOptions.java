/*
 * Describes one selectable option with text, an image with its width and height, counters, a
 * selection flag and an ArticleInfoAuthor. It implements Parcelable: writeToParcel emits the
 * fields in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them
 * back in the same order, rebuilding the nested author through its own Parcelable support.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 问答 选项 数据结构
 */
public class QuestionDetailOptions implements Parcelable {
    private int id = 0;
    private String content = "";
    private String image = "";
    private int height = 0;
    private int width = 0;
    /**
     * perfect starts at 1 while the other ints start at 0; the code here only stores and returns
     * it.
     */
    private int perfect = 1;
    private int praise_count = 0;
    /**
     * Has no initializer, so it starts false; it travels through the parcel as a single byte.
     */
    private boolean selected;//选中或未选中
    private ArticleInfoAuthor author = null;

    public QuestionDetailOptions() {

    }

    private QuestionDetailOptions(Parcel in) {
        id = in.readInt();
        content = in.readString();
        image = in.readString();
        height = in.readInt();
        width = in.readInt();
        perfect = in.readInt();
        praise_count = in.readInt();
        // Any non-zero byte reads back as true; writeToParcel writes 1 for true and 0 for false,
        // so true round-trips as 1 != 0.
        selected = in.readByte() != 0;
        // Uses ArticleInfoAuthor's class loader to find its CREATOR; a null author written by
        // writeParcelable reads back as null.
        author = in.readParcelable(ArticleInfoAuthor.class.getClassLoader());
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getPerfect() {
        return perfect;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArticleInfoAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleInfoAuthor author) {
        this.author = author;
    }

    @Override
    public String toString() {
        return "QuestionDetailOptions{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", perfect=" + perfect +
                ", praise_count=" + praise_count +
                ", selected=" + selected +
                ", author=" + author +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeInt(perfect);
        dest.writeInt(praise_count);
        dest.writeByte((byte) (selected ? 1 : 0));
        // Written last to match the constructor, which reads author after the selected byte.
        dest.writeParcelable(author, 0);
    }

    /**
     * createFromParcel delegates to the private constructor, and newArray allocates an array of
     * the requested size for the Parcel machinery.
     */
    public static final Creator<QuestionDetailOptions> CREATOR = new Creator<QuestionDetailOptions>() {
        @Override
        public QuestionDetailOptions createFromParcel(Parcel in) {
            return new QuestionDetailOptions(in);
        }

        @Override
        public QuestionDetailOptions[] newArray(int size) {
            return new QuestionDetailOptions[size];
        }
    };
}
