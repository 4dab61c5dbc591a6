/*
 * Carries a page of praise records: PraisesOnMyFeeds holds a last_key string, a has_more flag and
 * a list of PraisesOnMyMeta items, and the entity wraps it as its response. The nested class is
 * Parcelable and writes its three fields in a fixed order, which its Parcel constructor reads back
 * in that same order. Its setters return the instance so calls can be chained. The outer entity is
 * rebuilt from a parcel through CREATOR and the RespBaseMeta parcel constructor.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.PraisesOnMyMeta;
import com.ixdaro.network.response.RespBaseMeta;

import java.util.ArrayList;

public class PraisesOnMyEntity extends RespBaseMeta {

    /**
     * Builds instances through the protected Parcel constructor, which hands the parcel to
     * RespBaseMeta.
     */
    public static final Parcelable.Creator<PraisesOnMyEntity> CREATOR = new Parcelable.Creator<PraisesOnMyEntity>() {
        @Override public PraisesOnMyEntity createFromParcel(Parcel source) {
            return new PraisesOnMyEntity(source);
        }

        @Override public PraisesOnMyEntity[] newArray(int size) {
            return new PraisesOnMyEntity[size];
        }
    };
    /**
     * Has no default, so getResponse is null until it is set.
     */
    private PraisesOnMyFeeds response;

    public PraisesOnMyFeeds getResponse() {
        return response;
    }
    public void setResponse(PraisesOnMyFeeds response) {
        this.response = response;
    }

    /**
     * Delegates the parcel to the RespBaseMeta constructor, which reads the inherited state.
     */
    protected PraisesOnMyEntity(Parcel in) {
        super(in);
    }

    public static class PraisesOnMyFeeds implements Parcelable {

        /**
         * The three fields start non-null or false, so a feeds object built by hand is ready to
         * read without null checks on the list.
         */
        private String last_key = "";
        private boolean has_more = false;
        private ArrayList<PraisesOnMyMeta> praises = new ArrayList<PraisesOnMyMeta>();

        public String getLast_key() {
            return last_key;
        }

        /**
         * Returns this so several setters can be chained in one expression.
         */
        public PraisesOnMyFeeds setLast_key(String last_key) {
            this.last_key = last_key;
            return this;
        }

        public boolean isHas_more() {
            return has_more;
        }

        public PraisesOnMyFeeds setHas_more(boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        public ArrayList<PraisesOnMyMeta> getPraises() {
            return praises;
        }

        public PraisesOnMyFeeds setPraises(ArrayList<PraisesOnMyMeta> praises) {
            this.praises = praises;
            return this;
        }

        public PraisesOnMyFeeds() {}

        protected PraisesOnMyFeeds(Parcel in) {
            this.last_key = in.readString();
            // Read as one byte: 1 was written for true, and any nonzero value reads back as true.
            this.has_more = in.readByte() != 0;
            // Rebuilds the list with PraisesOnMyMeta.CREATOR. This must follow the string and the
            // byte, because a parcel is read strictly in write order.
            this.praises = in.createTypedArrayList(PraisesOnMyMeta.CREATOR);
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.last_key);
            // Writes true as 1 and false as 0, matching the nonzero test in the constructor.
            dest.writeByte(this.has_more ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.praises);
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public String toString() {
            return "PraisesOnMyFeeds{" +
                    "last_key='" + last_key + '\'' +
                    ", has_more=" + has_more +
                    ", praises=" + praises +
                    '}';
        }

        /**
         * Rebuilds a feeds object from a parcel, or allocates an array of the requested size,
         * through the protected constructor above.
         */
        public static final Creator<PraisesOnMyFeeds> CREATOR = new Creator<PraisesOnMyFeeds>() {
            @Override public PraisesOnMyFeeds createFromParcel(Parcel source) {
                return new PraisesOnMyFeeds(source);
            }

            @Override public PraisesOnMyFeeds[] newArray(int size) {
                return new PraisesOnMyFeeds[size];
            }
        };
    }
}
