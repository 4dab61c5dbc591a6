/*
 * Holds an adapter base that keeps the event-bus registration of list rows in step with their
 * attachment to the window. Rows that are QDViewHolderBase register when attached and are kept in
 * visibleItem. They unregister and leave the list when detached. Holders of any other type are
 * ignored.
 */
package com.evvitia.widget;

import android.support.v7.widget.RecyclerView;

import com.evvitia.ui.itemviews.homeviewholder.QDViewHolderBase;

import java.util.ArrayList;

public class QDRecyclerView {

    public static abstract class Adapter extends RecyclerView.Adapter {

        /**
         * 纪录最后绑定数据的position
         */
        protected int mLastBindPosition;
        /**
         * Rows currently attached, in attach order; getVisibleItem returns this same list, not a
         * copy.
         */
        protected ArrayList<QDViewHolderBase> visibleItem = new ArrayList<>();

        public ArrayList<QDViewHolderBase> getVisibleItem() {
            return visibleItem;
        }

        /**
         * Unregisters every tracked row but leaves each one in the list.
         */
        public void recycleVisibleItem() {
            for (QDViewHolderBase vh : visibleItem) {
                vh.unRegisterBus();
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof QDViewHolderBase) {
                QDViewHolderBase viewHolderBase = (QDViewHolderBase) holder;
                viewHolderBase.registerBus();
                visibleItem.add(viewHolderBase);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof QDViewHolderBase) {
                ((QDViewHolderBase) holder).unRegisterBus();
                visibleItem.remove(holder);
            }
        }
    }
}
