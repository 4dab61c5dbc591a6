/*
 * Serves as the shared base of feed item holders. It gives them the item view's context, a guarded
 * night-mode bus subscription, and read-state text coloring. The isRegisterBus flag makes repeated
 * register or unregister calls do nothing, so each holder subscribes at most once.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvitia.data.Event.EventNightMode;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;

public abstract class QDViewHolderBase extends RecyclerView.ViewHolder implements EventNightMode{
    /**
     * Tracks whether this holder is on the bus, so that register and unregister each act only once
     * per change of state.
     */
    private boolean isRegisterBus = false;

    public QDViewHolderBase(View itemView) {
        super(itemView);
    }

    /**
     * Returns null when itemView is null. The coloring helpers pass this context straight to
     * ContextCompat.
     */
    public Context getContext() {
        if (itemView != null)
            return itemView.getContext();

        return null;
    }

    public void registerBus(){
        if(!isRegisterBus){
            isRegisterBus=true;
            BusProvider.getBus().register(EventNightMode.class, this);
        }
    }

    public void unRegisterBus(){
        if(isRegisterBus){
            isRegisterBus=false;
            BusProvider.getBus().unregister(this);
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {

    }
    /**
     * Only recolors when isRead is true: the title and, if present, the description take the read
     * colors.
     */
    public void readStatusChange(TextView title,TextView des,boolean isRead){
        if(isRead){
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.title_already_read));
            if (des!=null){
                des.setTextColor(ContextCompat.getColor(getContext(),R.color.des_already_read));
            }
        }
    }
    /**
     * The list form applies the description's read color to every view in the list. A null or
     * empty list recolors only the title.
     */
    public void readStatusChange(TextView title,ArrayList<TextView> textViews ,boolean isRead){
        if(isRead){
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.title_already_read));
            if (textViews!=null&& textViews.size()>0){
                for (TextView item:textViews) {
                    item.setTextColor(ContextCompat.getColor(getContext(),R.color.des_already_read));
                }
            }
        }
    }
}
