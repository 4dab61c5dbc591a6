/*
 * Pairs an article author with that author's article feeds and carries both between Android
 * components as a Parcelable. writeToParcel writes the author and then the feeds as nested
 * parcelables. The private Parcel constructor reads them back in that order, using each class's
 * own loader. CREATOR routes incoming parcels to that constructor.
 */
package com.evvitia.ui.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.ui.net.model.ArticleFeeds;
import com.evvitia.ui.net.model.ArticleInfoAuthor;

public class AuthorArticleListResponseEntity implements Parcelable {
    /**
     * Both fields start as empty objects, so a freshly built instance returns non-null values from
     * its getters until a setter replaces them.
     */
    private ArticleInfoAuthor author = new ArticleInfoAuthor();

    private ArticleFeeds feeds = new ArticleFeeds();

    public AuthorArticleListResponseEntity() {

    }

    /**
     * Replaces the default objects with whatever was parcelled, so a null written by the sender
     * comes back as null.
     */
    private AuthorArticleListResponseEntity(Parcel in) {
        author = in.readParcelable( ArticleInfoAuthor.class.getClassLoader() );
        feeds = in.readParcelable( ArticleFeeds.class.getClassLoader() );
    }

    public ArticleInfoAuthor getAuthor() {
        return author;
    }

    public void setAuthor(ArticleInfoAuthor author) {
        this.author = author;
    }

    public ArticleFeeds getFeeds() {
        return feeds;
    }

    public void setFeeds(ArticleFeeds feeds) {
        this.feeds = feeds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The order here, author first and then feeds, must match the reads in the Parcel
        // constructor.
        dest.writeParcelable( author, 0 );
        dest.writeParcelable( feeds, 0 );
    }

    public static final Creator<AuthorArticleListResponseEntity> CREATOR = new Creator<AuthorArticleListResponseEntity>() {

        @Override
        public AuthorArticleListResponseEntity createFromParcel( Parcel source ) {
            return new AuthorArticleListResponseEntity( source );
        }

        @Override
        public AuthorArticleListResponseEntity[] newArray( int size ) {
            return new AuthorArticleListResponseEntity[size];
        }
    };

    @Override
    public String toString() {
        return "ArticleLists{" +
                "author=" + author +
                ", feeds=" + feeds +
                '}';
    }
}
