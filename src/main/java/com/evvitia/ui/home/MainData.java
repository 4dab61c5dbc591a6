/*
 * Holds the home screen's state and flattens it to a Parcel. That state is the sidebar categories,
 * the home and labs feed responses, and the tab and pull-down ad resources. Because several
 * screens share one object, each reads only the parts it loads. writeToParcel writes the fields
 * and the Parcel constructor reads them back in the same order: the category list, the two feeds,
 * then the two ad resources.
 */
package com.evvitia.ui.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.controller.AdController;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.NewsCategoryFeeds;
import com.ixdaro.app.UIData;

import java.util.ArrayList;

/**
 * Data of the home screen, shared by MainActivity, MainFragment and the two feed fragments.
 * LabFeedActivity uses it too for its single labs feed.
 */
public class MainData implements UIData {
    public ArrayList<NewsCategoryFeeds> newsCategoryFeeds;//侧边栏的分类
    public FeedsResponse homeFeedsResponse;//首页信息流
    public FeedsResponse labFeedsResponse;//研究所信息流
    public AdController.SplashResource tabAdSources;//首页tab广告
    public AdController.SplashResource pullDownAdSources;//下拉广告

    public MainData() {
    }

    /**
     * Same order as writeToParcel. The ad resources are Serializable, not Parcelable.
     */
    protected MainData(Parcel in) {
        // The list is rebuilt element by element through NewsCategoryFeeds.CREATOR.
        this.newsCategoryFeeds = in.createTypedArrayList(NewsCategoryFeeds.CREATOR);
        // Both feeds have the same type, so only their order decides which entry becomes home and
        // which becomes labs. Swapping these two lines without also swapping them in writeToParcel
        // would mix up the feeds.
        this.homeFeedsResponse = in.readParcelable(FeedsResponse.class.getClassLoader());
        this.labFeedsResponse = in.readParcelable(FeedsResponse.class.getClassLoader());
        // The cast expects the serialized object to be a SplashResource; any other type would
        // throw ClassCastException here.
        this.tabAdSources = (AdController.SplashResource) in.readSerializable();
        this.pullDownAdSources = (AdController.SplashResource) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.newsCategoryFeeds);
        dest.writeParcelable(this.homeFeedsResponse, flags);
        dest.writeParcelable(this.labFeedsResponse, flags);
        // These go through Java serialization, unlike the Parcelable fields written above.
        dest.writeSerializable(this.tabAdSources);
        dest.writeSerializable(this.pullDownAdSources);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MainData> CREATOR = new Parcelable.Creator<MainData>() {
        @Override
        public MainData createFromParcel(Parcel source) {
            return new MainData(source);
        }

        @Override
        public MainData[] newArray(int size) {
            return new MainData[size];
        }
    };
}
