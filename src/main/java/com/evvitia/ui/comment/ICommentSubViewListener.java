/*
 * Callback through which a comment item reports a praise tap.
 */
package com.evvitia.ui.comment;

import com.evvitia.ui.comment.recycler.CommentItemData;

public interface ICommentSubViewListener {

    void onClickPraise(CommentItemData commentItemData);

}
