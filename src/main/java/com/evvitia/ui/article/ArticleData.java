package com.evvitia.ui.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.ixdaro.app.UIData;

/**
 * Data of the article screen. articleId and type come from the intent; feedMeta and articleShare
 * arrive with the detail info.
 */
public class ArticleData implements UIData {
    public int articleId = -1;
    /**
     * Kept when the intent's style is not 1 to 3.
     */
    public ArticleDetailContract.ArticleType type = ArticleDetailContract.ArticleType.NormalArticle;
    public FeedMeta feedMeta;
    public ArticleShare articleShare;

    public ArticleData() {
    }

    protected ArticleData(Parcel in) {
        this.articleId = in.readInt();
        this.type = (ArticleDetailContract.ArticleType) in.readSerializable();
        this.feedMeta = in.readParcelable(FeedMeta.class.getClassLoader());
        this.articleShare = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.articleId);
        dest.writeSerializable(this.type);
        dest.writeParcelable(this.feedMeta, flags);
        dest.writeParcelable(this.articleShare, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ArticleData> CREATOR = new Parcelable.Creator<ArticleData>() {
        @Override
        public ArticleData createFromParcel(Parcel source) {
            return new ArticleData(source);
        }

        @Override
        public ArticleData[] newArray(int size) {
            return new ArticleData[size];
        }
    };
}
