/*
 * Holds three ad lists received together, two of AdFullScreen entries and one of AdCombo entries,
 * and carries them through a Parcel. writeToParcel and the Parcel constructor must keep the same
 * splash, tab, combo order, because each list is read back by position. Each list starts empty, so
 * a getter returns null only after a setter or a parcel supplies null.
 */
package com.evvitia.ui.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdFeeds implements Parcelable {


    private ArrayList<AdFullScreen> splash = new ArrayList<AdFullScreen>();
    private ArrayList<AdFullScreen> tab = new ArrayList<AdFullScreen>();
    private ArrayList<AdCombo> combo = new ArrayList<AdCombo>();

    public AdFeeds() {
    }

    public ArrayList<AdCombo> getCombo() {
        return combo;
    }

    public void setCombo(ArrayList<AdCombo> combo) {
        this.combo = combo;
    }

    public ArrayList<AdFullScreen> getSplash() {
        return splash;
    }

    public void setSplash(ArrayList<AdFullScreen> splash) {
        this.splash = splash;
    }

    public ArrayList<AdFullScreen> getTab() {
        return tab;
    }

    public void setTab(ArrayList<AdFullScreen> tab) {
        this.tab = tab;
    }

    /**
     * Reads the lists in the order writeToParcel wrote them. A list written as null comes back as
     * null here rather than as the empty default.
     */
    protected AdFeeds(Parcel in) {
        splash = in.createTypedArrayList(AdFullScreen.CREATOR);
        tab = in.createTypedArrayList(AdFullScreen.CREATOR);
        combo = in.createTypedArrayList(AdCombo.CREATOR);
    }

    public static final Creator<AdFeeds> CREATOR = new Creator<AdFeeds>() {
        @Override
        public AdFeeds createFromParcel(Parcel in) {
            return new AdFeeds(in);
        }

        @Override
        public AdFeeds[] newArray(int size) {
            return new AdFeeds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: splash, tab, then combo.
        dest.writeTypedList(splash);
        dest.writeTypedList(tab);
        dest.writeTypedList(combo);
    }

    @Override
    public String toString() {
        return "AdFeeds{" +
                "splash=" + splash +
                ", tab=" + tab +
                ", combo=" + combo +
                '}';
    }
}
