/*
 * Wraps the result of sending a comment in the shared base entity and makes it Parcelable. The
 * whole payload travels as a single nested parcelable. Two helpers turn the returned comment into
 * models for display: translationParentModel hands back the comment itself, and
 * translationChildModel builds a reply-style child feed from it. Both helpers need a response that
 * carries a comment.
 */
package com.evvitia.ui.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.ui.net.model.CommentChildFeed;
import com.evvitia.ui.net.model.CommentMeta;
import com.evvitia.ui.net.model.SendCommentFeeds;

public class SendCommentEntity extends BaseEntity implements Parcelable {
    private SendCommentFeeds response;

    public SendCommentFeeds getResponse() {
        return response;
    }

    public void setResponse( SendCommentFeeds response ) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The read in the private constructor must match this single nested write.
        dest.writeParcelable( response, flags );
    }

    public SendCommentEntity() {
    }

    private SendCommentEntity( Parcel in ) {
        // Uses the payload class's loader so the nested parcelable can be found when it is
        // rebuilt.
        response = in.readParcelable( SendCommentFeeds.class.getClassLoader() );
    }

    public static final Creator<SendCommentEntity> CREATOR = new Creator<SendCommentEntity>() {

        @Override
        public SendCommentEntity createFromParcel( Parcel source ) {
            return new SendCommentEntity( source );
        }

        @Override
        public SendCommentEntity[] newArray( int size ) {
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
     * Returns the response's comment object itself, not a new one, so changes to the result are
     * seen through this entity too.
     */
    public CommentMeta translationParentModel() {
        return getResponse().getComment();
    }

    /**
     * Builds a fresh child feed and copies six values from the response's comment onto it: id,
     * publish time, author, content, root id and parent user. Nothing else is set on the new
     * object. If response is null, the first getter call throws.
     */
    public CommentChildFeed translationChildModel() {
        CommentChildFeed commentChildFeed = new CommentChildFeed();
        commentChildFeed.setId( response.getComment().getId() );
        commentChildFeed.setPublish_time( response.getComment().getPublish_time() );
        commentChildFeed.setAuthor( response.getComment().getAuthor() );
        commentChildFeed.setContent( response.getComment().getContent() );
        commentChildFeed.setRoot_id( response.getComment().getRoot_id() );
        commentChildFeed.setParent_user( response.getComment().getParent_user() );
        return commentChildFeed;
    }

}
