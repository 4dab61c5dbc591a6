/*
 * Callback that receives the position of a tapped banner item.
 */
package com.evvitia.widget.banner;

/**
 * item的点击回调
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
