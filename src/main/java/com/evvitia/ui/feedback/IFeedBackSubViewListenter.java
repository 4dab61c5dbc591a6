/*
 * Callbacks that item views use to ask the host to show image details or upload text or images.
 */
package com.evvitia.ui.feedback;

import android.widget.ImageView;

public interface IFeedBackSubViewListenter {
    void showImageDetail(FeedBackItemData detailData);
    void upLoadText(FeedBackItemData itemData, ImageView img);
    void upLoadImage(FeedBackItemData itemData, ImageView img);
}
