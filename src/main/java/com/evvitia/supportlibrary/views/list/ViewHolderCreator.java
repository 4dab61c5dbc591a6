package com.evvitia.supportlibrary.views.list;

/**
 * Builds the view holder matching the given list item view type.
 */
public interface ViewHolderCreator<ItemDataType> {
    ViewHolderBase<ItemDataType> createViewHolder(int viewType);
}
