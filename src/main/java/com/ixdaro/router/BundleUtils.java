/*
 * Builds a Bundle by chaining put calls; each call writes into one Bundle and returns the same
 * builder.
 */
package com.ixdaro.router;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Fluent Bundle builder for RouterManager.open, e.g.
 * new BundleUtils().putInt("id", 5).putString("title", "t").toBundle().
 */
public class BundleUtils {

    private final Bundle bundle = new Bundle();

    public BundleUtils putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleUtils putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleUtils putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleUtils putParcelableList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Returns the builder's own Bundle rather than a copy, so puts made after this call still show
     * up in it; a repeated key keeps its last value.
     */
    public Bundle toBundle() {
        return bundle;
    }
}
