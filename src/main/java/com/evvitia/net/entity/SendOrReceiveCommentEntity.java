/*
 * Holds a SendOrReceiveCommentFeeds response on top of RespBaseMeta and offers a Parcel-based
 * constructor, reached through a Parcelable.Creator.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.SendOrReceiveCommentFeeds;
import com.ixdaro.network.response.RespBaseMeta;

/**
 * 发送或接收评论的entity
 */
public class SendOrReceiveCommentEntity extends RespBaseMeta {
    private SendOrReceiveCommentFeeds response = null;

    /**
     * Hands the whole Parcel to the RespBaseMeta constructor and reads nothing for response here,
     * so an entity built by CREATOR starts with a null response.
     */
    protected SendOrReceiveCommentEntity(Parcel in) {
        super(in);
    }

    public SendOrReceiveCommentFeeds getResponse() {
        return response;
    }

    public void setResponse(SendOrReceiveCommentFeeds response) {
        this.response = response;
    }

    public static final Parcelable.Creator<SendOrReceiveCommentEntity> CREATOR = new Parcelable.Creator<SendOrReceiveCommentEntity>() {
        @Override
        public SendOrReceiveCommentEntity createFromParcel(Parcel source) {
            return new SendOrReceiveCommentEntity(source);
        }

        @Override
        public SendOrReceiveCommentEntity[] newArray(int size) {
            return new SendOrReceiveCommentEntity[size];
        }
    };
}
