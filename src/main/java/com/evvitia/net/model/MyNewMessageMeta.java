/*
 * Counts of new items for the user in four categories: system messages, comments, praises and
 * feedback. All default to zero and travel through a Parcel as four ints. writeToParcel writes
 * them in the order comment, praise, system message, feedback, which differs from the field
 * declaration order. The Parcel constructor reads in that same write order, so both sides must
 * change together or the counts swap.
 */
package com.evvitia.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyNewMessageMeta implements Parcelable {

    private int system_message_count;
    private int comment_count;
    private int praise_count;
    private int feedback_count;

    public int getSystem_message_count() {
        return system_message_count;
    }

    public void setSystem_message_count(int system_message_count) {
        this.system_message_count = system_message_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getFeedback_count() {
        return feedback_count;
    }

    public void setFeedback_count(int feedback_count) {
        this.feedback_count = feedback_count;
    }

    public MyNewMessageMeta() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here, not the field order above, is what the Parcel constructor has to
        // follow.
        dest.writeInt(comment_count);
        dest.writeInt(praise_count);
        dest.writeInt(system_message_count);
        dest.writeInt(feedback_count);
    }

    protected MyNewMessageMeta(Parcel in) {

        // Reads follow writeToParcel one for one. If writeToParcel wrote 3, 5, 1, 0, then
        // comment_count is 3, praise_count 5, system_message_count 1 and feedback_count 0.
        comment_count = in.readInt();
        praise_count = in.readInt();
        system_message_count = in.readInt();
        feedback_count = in.readInt();
    }

    public static final Creator<MyNewMessageMeta> CREATOR = new Creator<MyNewMessageMeta>() {

        @Override
        public MyNewMessageMeta createFromParcel(Parcel s) {
            return new MyNewMessageMeta(s);
        }

        @Override
        public MyNewMessageMeta[] newArray(int size) {
            return new MyNewMessageMeta[size];
        }
    };

    @Override
    public String toString() {
        return "MyNewMessageMeta{" +
                "system_message_count=" + system_message_count +
                ", comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", feedback_count=" + feedback_count +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
