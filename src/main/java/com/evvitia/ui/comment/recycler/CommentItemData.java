/*
 * Wraps a comment for the list adapter and records whether it is shown as a reply.
 */
package com.evvitia.ui.comment.recycler;

import com.evvitia.ui.comment.model.CommentChildMeta;
import com.evvitia.ui.comment.model.CommentMeta;
import com.evvitia.widget.recycler.Model;

public class CommentItemData extends Model.ItemData {
    public CommentChildMeta commentChildMeta;
    public boolean isChild;

    public CommentItemData(CommentChildMeta c) {
        commentChildMeta = c;
        // Without an explicit flag, a CommentMeta counts as a top-level item and any other
        // CommentChildMeta counts as a reply.
        isChild = !(c instanceof CommentMeta);
    }

    public CommentItemData(CommentChildMeta c, boolean child) {
        commentChildMeta = c;
        isChild = child;
    }

}
