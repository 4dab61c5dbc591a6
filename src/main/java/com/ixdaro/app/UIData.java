/*
 * Marker interface for screen data that can be passed as a Parcelable.
 */
package com.ixdaro.app;

import android.os.Parcelable;

public interface UIData extends Parcelable{
}
