package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the Xiaomi open API responses (XiaomiProfile). The envelope fields are not read by the
 * app, so nothing of them is kept; subclasses write their own data after calling super.
 */
public class XiaomiBaseEntity implements Parcelable {

    public XiaomiBaseEntity() {
    }

    protected XiaomiBaseEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
