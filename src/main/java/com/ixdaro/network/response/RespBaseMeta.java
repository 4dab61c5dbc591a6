package com.ixdaro.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 所有接口返回的基类
 * Every response body is an envelope {"meta":{"status","msg"},"response":{...}}. This class holds
 * the "meta" part; each entity subclass adds its own "response" field.
 */
public class RespBaseMeta implements Parcelable {

    /**
     * The "meta" object. Null when the body has no "meta" key.
     */
    private Meta meta;

    public RespBaseMeta() {
    }

    protected RespBaseMeta(Parcel in) {
        this.meta = in.readParcelable(Meta.class.getClassLoader());
    }

    public Meta getMeta() {
        return meta;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call super.writeToParcel first, so the meta always comes first in the parcel.
        dest.writeParcelable(this.meta, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RespBaseMeta> CREATOR = new Creator<RespBaseMeta>() {
        @Override
        public RespBaseMeta createFromParcel(Parcel source) {
            return new RespBaseMeta(source);
        }

        @Override
        public RespBaseMeta[] newArray(int size) {
            return new RespBaseMeta[size];
        }
    };

    /**
     * 接口状态，status为200表示成功，其余为服务端的错误码（如10004登录失效），msg为提示文字
     */
    public static class Meta implements Parcelable {
        private int status;
        private String msg;

        public Meta() {
        }

        protected Meta(Parcel in) {
            this.status = in.readInt();
            this.msg = in.readString();
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.msg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Meta> CREATOR = new Creator<Meta>() {
            @Override
            public Meta createFromParcel(Parcel source) {
                return new Meta(source);
            }

            @Override
            public Meta[] newArray(int size) {
                return new Meta[size];
            }
        };
    }
}
