/*
 * Callback QDHomeBanner implements to count manual banner slides for analytics.
 */
package com.evvitia.widget.banner;

/**
 * 手动滑动回调
 */
public interface OnSlidingClickListener {
    void onSlidClick();
}
