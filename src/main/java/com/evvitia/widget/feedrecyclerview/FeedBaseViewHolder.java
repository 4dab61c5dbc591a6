/*
 * Base view holder for feed items that gives subclasses a few helpers: a context taken from the
 * item view, text recoloring for items already read, and a slot for a HorizontalRecyclerController
 * they can use.
 */
package com.evvitia.widget.feedrecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.viewholder.HorizontalRecyclerController;
import com.evvitia.widget.recycler.Model;

import java.util.ArrayList;

public abstract class FeedBaseViewHolder<T extends Model.ItemData> extends Model.BaseViewHolder<T> {
    protected HorizontalRecyclerController mHorizontalRecyclerController;

    public FeedBaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        // Null when there is no item view; the color lookups below pass this straight to
        // ContextCompat.getColor.
        return itemView != null ? itemView.getContext() : null;
    }

    /**
     * @param title  标题
     * @param desc   副标题
     * @param isRead 是否已读，已读时修改文字颜色
     */
    public void readStatusChange(TextView title, TextView desc, boolean isRead) {
        // Only the read case recolors; with isRead false the current colors are left as they are.
        // title must be non-null, while a null desc is skipped.
        if (isRead) {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.title_already_read));
            if (desc != null) {
                desc.setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
            }
        }

    }

    public void readStatusChange(TextView title, ArrayList<TextView> desc, boolean isRead) {
        if (isRead) {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.title_already_read));
            // A null or empty list skips the subtitle loop; each entry gets the same read color as
            // in the single-view overload.
            if (desc != null && desc.size() > 0) {
                for (TextView ad : desc) {
                    ad.setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
                }
            }

        }
    }

    /**
     * 设置横向列表控制器
     */
    public void setHorizontalRecyclerController(HorizontalRecyclerController mHorizontalRecyclerController) {
        // Stored without checks for subclasses to read through the protected field.
        this.mHorizontalRecyclerController = mHorizontalRecyclerController;
    }

}
