/*
 * Declares what a comment list adapter must offer beyond the base adapters: registering a click
 * listener, and inserting a new top-level comment or a reply under a given parent comment id.
 */
package com.evvitia.ui.ui.QDCommentComponent;

import com.evvitia.ui.net.model.CommentChildFeed;
import com.evvitia.ui.net.model.CommentMeta;
import com.evvitia.ui.ui.adapter.QDAdapterInterface;
import com.evvitia.ui.ui.views.QDRecyclerAdapterInterface;

public interface QDCommentAdapterInterface extends QDRecyclerAdapterInterface,QDAdapterInterface<CommentMeta> {
    void setOnQDCommentItemClickListener(OnQDCommentItemClickListener iOnItemClickListener);
    void addCommentParentView(CommentMeta commentMeta);
    void addCommentChildView(int currentCommentId, CommentChildFeed commentChildFeed);


    /**
     * QDRecyclerCommentAdapter passes a comment id, not a row position, to both methods.
     */
    interface OnQDCommentItemClickListener {
        void onParentCommentClick(int position);
        void onParentLikedClick(int position);
    }
}
