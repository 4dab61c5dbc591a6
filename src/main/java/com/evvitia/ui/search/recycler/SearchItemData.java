/*
 * Wraps one search-result FeedModel as a recycler item, so SearchItemViewHolder.bindData can
 * render it.
 */
package com.evvitia.ui.search.recycler;

import com.evvitia.net.model.FeedModel;
import com.evvitia.widget.recycler.Model;

public class SearchItemData extends Model.ItemData {

    public FeedModel feedModel;

    public SearchItemData(FeedModel feedModel) {
        this.feedModel = feedModel;
    }
}
