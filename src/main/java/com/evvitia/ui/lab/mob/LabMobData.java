/*
 * Holds the data for a mob detail page, namely an id, feed metadata and share info, and lets it
 * travel in a Parcel. writeToParcel and the Parcel constructor must keep the same order: the int
 * id, then the feed meta, then the share info. Changing the order on only one side would misread
 * the fields.
 */
package com.evvitia.ui.lab.mob;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.ixdaro.app.UIData;

public class LabMobData implements UIData {
    public int mobId;
    public FeedMeta feedMeta;
    public ArticleShare articleShare;

    public LabMobData() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mobId);
        dest.writeParcelable(this.feedMeta, flags);
        dest.writeParcelable(this.articleShare, flags);
    }

    protected LabMobData(Parcel in) {
        this.mobId = in.readInt();
        this.feedMeta = in.readParcelable(FeedMeta.class.getClassLoader());
        this.articleShare = in.readParcelable(ArticleShare.class.getClassLoader());
    }

    public static final Parcelable.Creator<LabMobData> CREATOR = new Parcelable.Creator<LabMobData>() {
        @Override
        public LabMobData createFromParcel(Parcel source) {
            return new LabMobData(source);
        }

        @Override
        public LabMobData[] newArray(int size) {
            return new LabMobData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }
}
