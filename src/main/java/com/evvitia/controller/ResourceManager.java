/*
 * Looks up dimension, color and string resources through the Context stored in onManagerInit, so
 * other code needs no Context of its own. Calling any getter before init throws, because mContext
 * is still null.
 */
package com.evvitia.controller;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import com.evvitia.frame.mmanagercenter.MManager;

public class ResourceManager extends MManager {

    private Context mContext;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context;
    }



    public int getDimensionPixelSize(int dimension){
        return mContext.getResources().getDimensionPixelSize(dimension);
    }

    public int getColor(@ColorRes int resId){
        return mContext.getResources().getColor(resId);
    }

    public String getString(@StringRes int res){
        return mContext.getResources().getString(res);
    }
}
