/*
 * Wraps a FeedModel as a Model.ItemData so a feed can sit in the recycler list.
 */
package com.evvitia.ui.ColumnCenter.MySubFeeds;

import com.evvitia.net.model.FeedModel;
import com.evvitia.views.Recycler.Model;

public class MySubFeedItemData extends Model.ItemData{

    private FeedModel feedModel;

    /**
     * The model is kept as passed, without a null check.
     */
    public MySubFeedItemData(FeedModel feedModel){
        this.feedModel = feedModel;
    }

    public FeedModel getFeedModel() {
        return feedModel;
    }
}
