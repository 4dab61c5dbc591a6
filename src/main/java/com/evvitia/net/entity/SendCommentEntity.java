/*
 * Wraps the SendCommentFeeds returned after sending a comment and makes the entity Parcelable by
 * writing only that nested object, so a Parcel round trip restores just the response field.
 * translationParentModel reaches through the response to its CommentMeta.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.SendCommentFeeds;
import com.evvitia.ui.comment.model.CommentMeta;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 发送评论 entity
 */
public class SendCommentEntity extends RespBaseMeta implements Parcelable{
    private SendCommentFeeds response;

    public SendCommentFeeds getResponse() {
        return response;
    }

    public void setResponse(SendCommentFeeds response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
    }

    public SendCommentEntity() {
    }

    private SendCommentEntity(Parcel in) {
        // Reads back the single value written in writeToParcel, using the SendCommentFeeds class
        // loader to resolve its type.
        this.response = in.readParcelable(SendCommentFeeds.class.getClassLoader());
    }

    public static final Creator<SendCommentEntity> CREATOR = new Creator<SendCommentEntity>() {
        @Override
        public SendCommentEntity createFromParcel(Parcel source) {
            return new SendCommentEntity(source);
        }

        @Override
        public SendCommentEntity[] newArray(int size) {
            return new SendCommentEntity[size];
        }
    };

    @Override
    public String toString() {
        return "SendCommentEntity{" +
                "response=" + response +
                '}';
    }

    /**
     * Needs a response to be set: if none is set, getResponse() yields null and the chained
     * getComment() throws NullPointerException.
     */
    public CommentMeta translationParentModel() {
        return getResponse().getComment();
    }
}
