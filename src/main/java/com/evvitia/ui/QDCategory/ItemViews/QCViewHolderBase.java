/*
 * Shared base for the category list holders. Its constructor resizes the item view when a subclass
 * reports a suggested height. Subclasses fill their views in bindData and recolor them in
 * configNightMode. The category loading listener is kept here for subclasses and stays null until
 * setListCategoryImageLoadingListener is called. registerBus and unRegisterBus add the holder to
 * and remove it from the shared Otto bus, so subclass @Subscribe methods get night mode events
 * only between the two calls.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.adapter.ListCategoryImageLoadingListener;

public abstract class QCViewHolderBase extends RecyclerView.ViewHolder {
    /**
     * Sentinel meaning "no suggested height"; any other value returned by suggestHeight replaces
     * the item view's layout height.
     */
    private final int DefaultSuggestHeight = -1384;

    public QCViewHolderBase(View itemView) {
        super(itemView);
        //如果定义了建议的高度，则去设置height
        if (suggestHeight() != DefaultSuggestHeight) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // An item view without layout params keeps its size even when a height is suggested.
            if (lp != null) {
                lp.height = suggestHeight();
                itemView.setLayoutParams(lp);
            }
        }
    }

    /**
     * 建议的高度 如果是DefaultSuggestHeight则建议不做更改
     */
    public int suggestHeight() {
        return DefaultSuggestHeight;
    }

    /**
     * Null until set; subclasses that call it in bindData need it set first.
     */
    private ListCategoryImageLoadingListener listCategoryImageLoadingListener;

    public ListCategoryImageLoadingListener getListCategoryImageLoadingListener() {
        return listCategoryImageLoadingListener;
    }

    public void setListCategoryImageLoadingListener(ListCategoryImageLoadingListener listCategoryImageLoadingListener) {
        this.listCategoryImageLoadingListener = listCategoryImageLoadingListener;
    }

    public void registerBus() {
        BusProvider.getInstance().register(this);
        // The hexadecimal identity hash in the log lets each register be matched with the
        // unregister for the same holder.
        QLog.w("QCViewHolderBase", "registerBus:" + Integer.toHexString(this.hashCode()));
    }

    public void unRegisterBus() {
        BusProvider.getInstance().unregister(this);
        QLog.w("QCViewHolderBase", "unRegisterBus:" + Integer.toHexString(this.hashCode()));
    }

    /**
     * Called for each item shown in this holder. Because a holder is reused across items, the
     * implementations here set each state they change in both branches.
     */
    public abstract void bindData(final ArticleMeta articleMeta);

    public abstract void configNightMode(boolean isNightMode);

}
