/*
 * Base RecyclerView row holder that can subscribe itself to the shared event bus for night-mode
 * events, and can repaint title and description text in the read colors. registerBus and
 * unRegisterBus share one flag, so repeated calls in either direction register or unregister at
 * most once. onNightModeChange is empty here, so a subclass has to override it to react.
 */
package com.evvitia.ui.itemviews.homeviewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvitia.data.event.EventNightMode;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;

/**
 * ViewHolder基类
 */
public abstract class QDViewHolderBase extends RecyclerView.ViewHolder
        implements EventNightMode {
    private boolean isRegisterBus = false;//标记位,当前的viewholder是否订阅Bus消息


    public QDViewHolderBase(View itemView) {
        super(itemView);
    }

    /**
     * 获取itemView的Context
     */
    public Context getContext() {
        // Returns null when itemView is null, and the readStatusChange methods pass this result
        // straight to ContextCompat.getColor.
        if (this.itemView != null) {
            return this.itemView.getContext();
        }

        return null;
    }


    /**
     * 响应夜间模式的回调
     *
     * @param isNightMode
     */
    @Override
    public void onNightModeChange(boolean isNightMode) {

    }


    public void registerBus() {
        if (!isRegisterBus) {
            isRegisterBus = true;
            BusProvider.getBus().register(EventNightMode.class, this);
        }
    }

    public void unRegisterBus() {
        if (isRegisterBus) {
            isRegisterBus = false;
            BusProvider.getBus().unregister(this);
        }
    }

    public void readStatusChange(TextView titleView, ArrayList<TextView> textview, boolean isRead) {
        // Only a read state recolors the views, and nothing here resets them to unread colors when
        // isRead is false.
        if (isRead) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_already_read));
            // A null or empty list still recolors the title, while titleView itself must be
            // non-null.
            if (textview != null && textview.size() > 0) {
                for (TextView textView : textview) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
                }
            }
        }
    }

    public void readStatusChange(TextView titleView, TextView descView, boolean isRead) {
        if (isRead) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_already_read));
            // descView is optional, but titleView must be non-null.
            if (descView != null) {
                descView.setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
            }
        }
    }


}
