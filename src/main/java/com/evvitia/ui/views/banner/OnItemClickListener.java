/*
 * Callback that reports a clicked item by its position.
 */
package com.evvitia.ui.views.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
