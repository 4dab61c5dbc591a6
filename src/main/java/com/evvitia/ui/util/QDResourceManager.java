/*
 * Keeps the context passed to onServiceInit and reads dimensions and colors from its resources, so
 * it must be initialised before either getter is called.
 */
package com.evvitia.ui.util;

import android.content.Context;

import xyz.norvaro.mmservicecenter.MMService;

public class QDResourceManager extends MMService {

    private Context mContext;

    @Override
    public void onServiceInit(Context context) {
        super.onServiceInit(context);
        mContext = context;
    }

    public float getDimension(int id) {
        return mContext.getResources().getDimension(id);
    }

    public int getColor(int id) {
        return mContext.getResources().getColor(id);
    }
}
