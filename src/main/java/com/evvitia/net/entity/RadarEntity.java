/*
 * Holds a parsed radar response: this RespBaseMeta subclass wraps a RadarResponse, which carries
 * the list of RadarFeeds items and can be written to and rebuilt from an Android Parcel. Only the
 * inner RadarResponse implements Parcelable. The outer entity just exposes it through a getter and
 * setter, and toString prints it before the base class's own text.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.RadarFeeds;
import com.ixdaro.network.response.RespBaseMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达部分的数据结构,转换雷达的数据需要使用
 */
public class RadarEntity extends RespBaseMeta{
    /**
     * Starts as an empty RadarResponse, so getResponse() is non-null on a fresh entity until
     * setResponse replaces it, possibly with null.
     */
    private RadarResponse response = new RadarResponse();

    public RadarResponse getResponse() {
        return response;
    }

    public void setResponse(RadarResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "RadarEntity{" +
                "response=" + response +
                "} " + super.toString();
    }

    public static class RadarResponse implements Parcelable{
        private List<RadarFeeds> radars = new ArrayList<>();

        public RadarResponse(){}

        public List<RadarFeeds> getRadars() {
            return radars;
        }

        public void setRadars(List<RadarFeeds> radars) {
            this.radars = radars;
        }

        @Override
        public String toString() {
            return "RadarResponse{" +
                    "radars=" + radars +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a typed list so the Parcel constructor can rebuild it with
            // RadarFeeds.CREATOR. Both sides must stay in step, or reading will misinterpret the
            // bytes.
            dest.writeTypedList(this.radars);
        }

        protected RadarResponse(Parcel in) {
            this.radars = in.createTypedArrayList(RadarFeeds.CREATOR);
        }

        public static final Creator<RadarResponse> CREATOR = new Creator<RadarResponse>() {
            @Override
            public RadarResponse createFromParcel(Parcel source) {
                return new RadarResponse(source);
            }

            @Override
            public RadarResponse[] newArray(int size) {
                return new RadarResponse[size];
            }
        };
    }
}
