/*
 * Subclasses extend the nested Adapter to get this tracking. Holders that are not QDViewHolderBase
 * are neither tracked nor registered.
 */
package com.evvitia.ui.views;

import android.support.v7.widget.RecyclerView;

import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderBase;

import java.util.ArrayList;

/**
 * 跟踪可见的 ViewHolder，在其附着/脱离窗口时注册/注销事件总线
 */
public class QDRecyclerView {
    public abstract static class Adapter extends android.support.v7.widget.RecyclerView.Adapter {
        protected ArrayList<QDViewHolderBase> visibleItem = new ArrayList<QDViewHolderBase>();

        public ArrayList<QDViewHolderBase> getVisibleItem() {
            return visibleItem;
        }

        protected int mLastBindPosition;

        /**
         * Unregisters every tracked holder but leaves them in the list, so a later detach calls
         * unRegisterBus on each of them again.
         */
        public void recycleVisibleItem() {
            for (QDViewHolderBase viewHolderBase : visibleItem) {
                viewHolderBase.unRegisterBus();
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof QDViewHolderBase) {
                ((QDViewHolderBase) holder).registerBus();
                visibleItem.add((QDViewHolderBase) holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof QDViewHolderBase) {
                ((QDViewHolderBase) holder).unRegisterBus();
                // remove drops only the first matching entry. A holder attached twice without a
                // detach in between would keep one entry in the list.
                visibleItem.remove(holder);
            }
        }
    }
}
