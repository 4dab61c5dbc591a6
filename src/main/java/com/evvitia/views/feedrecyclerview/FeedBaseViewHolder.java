/*
 * Base holder for feed rows. Subclasses reuse its Context lookup and its read-state styling. When
 * an item is marked read, the title is recoloured to the already-read title colour, and the
 * description views to the already-read description colour. It also holds an optional
 * HorizontalRecyclerController that callers inject with the setter.
 */
package com.evvitia.views.feedrecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.viewholder.HorizontalRecyclerController;
import com.evvitia.views.Recycler.Model;

import java.util.ArrayList;

public abstract class FeedBaseViewHolder<T extends Model.ItemData> extends Model.BaseViewHolder<T> {

    protected HorizontalRecyclerController mHorizontalRecyclerController;
    public FeedBaseViewHolder(View itemView) {
        super(itemView);

    }

    public Context getContext(){
        // Returns null instead of failing when itemView is null.
        return itemView!=null?itemView.getContext():null;
    }

    /**
     * Only a true read flag changes colours; when read is false no colour is touched. The title
     * must be non-null, while des may be null.
     */
    public void readStatusChange(TextView title, TextView des,boolean read) {
        if (read){
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.title_already_read));
            if (des!=null){
                des.setTextColor(ContextCompat.getColor(getContext(),R.color.des_already_read));
            }
        }
    }

    public void readStatusChange(TextView title, ArrayList<TextView> list,boolean read){
        if (read){
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.title_already_read));
            // A null or empty list skips the description recolouring, but the title is still
            // recoloured.
            if (list!=null&&list.size()>0){
                for (TextView textView : list) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
                }
            }
        }
    }

    public void setHorizontalRecyclerController(HorizontalRecyclerController horizontalRecyclerController) {
        this.mHorizontalRecyclerController = horizontalRecyclerController;
    }
}
