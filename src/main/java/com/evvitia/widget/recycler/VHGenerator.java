package com.evvitia.widget.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Decides the item type of each data item and the ViewHolder class of each type for a
 * LinearRecyclerView. Holders are built from the class's VHLayout layout.
 */
public abstract class VHGenerator<T extends Model.ItemData, VH extends Model.BaseViewHolder<T>> {

    protected LayoutInflater mLayoutInflater;

    /**
     * @param layoutInflater 生成ViewHolder需要的inflater
     */
    public VHGenerator(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    /**
     * Inflates the layout named by the holder class's VHLayout into parent and builds the holder.
     */
    public VH buildViewHolder(ViewGroup parent, int itemType) {
        return Model.BaseViewHolder.newInstance(getViewHolderClass(itemType), mLayoutInflater, parent);
    }

    public abstract Class<? extends VH> getViewHolderClass(int itemType);

    public abstract int getItemType(T data);
}
