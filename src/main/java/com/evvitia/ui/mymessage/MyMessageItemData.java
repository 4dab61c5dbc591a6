package com.evvitia.ui.mymessage;

import com.evvitia.net.model.PraisesOnMyMeta;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.widget.recycler.Model;

/**
 * One row of the message lists. It holds exactly one of: a received comment or system message, a
 * comment the user sent, a praise, or the empty-list type (MyMessageEmptyVH's *_ADAPTER values).
 * MyMessageVHGenerator picks the view holder from whichever is set.
 */
public class MyMessageItemData extends Model.ItemData {
    private SendOrReceiveCommentFeed commentFeed;
    private SendOrReceiveCommentFeed mySendCommentFeed;
    private PraisesOnMyMeta praiseFeed;
    private int emptyType;

    public MyMessageItemData(int emptyType) {
        this.emptyType = emptyType;
    }

    public MyMessageItemData(PraisesOnMyMeta praiseFeed) {
        this.praiseFeed = praiseFeed;
    }

    /**
     * isMySend tells a comment the user sent from one the user received.
     */
    public MyMessageItemData(SendOrReceiveCommentFeed commentFeed, boolean isMySend) {
        if (isMySend) {
            this.mySendCommentFeed = commentFeed;
        } else {
            this.commentFeed = commentFeed;
        }
    }

    public SendOrReceiveCommentFeed getCommentFeed() {
        return commentFeed;
    }

    public SendOrReceiveCommentFeed getMySendCommentFeed() {
        return mySendCommentFeed;
    }

    public PraisesOnMyMeta getPraiseFeed() {
        return praiseFeed;
    }

    public int getEmptyType() {
        return emptyType;
    }
}
