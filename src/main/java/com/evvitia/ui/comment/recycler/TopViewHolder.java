/*
 * Shows a top comment with the avatar, author name and text from the item's CommentChildMeta.
 */
package com.evvitia.ui.comment.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.ui.R;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_comments_top_list_item)
public class TopViewHolder extends FeedBaseViewHolder<CommentItemData> {


    @Bind(R.id.comment_sticky_list_item_avatar)
    ImageView avatar;
    @Bind(R.id.comment_sticky_list_item_name)
    TextView name;
    @Bind(R.id.comment_sticky_list_item_content)
    TextView content;

    public TopViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(CommentItemData data) {
        // Expects data, its comment and the comment's author to be non-null, since each is
        // dereferenced directly; this row has no praise control or fake styling.
        ImageManager.displayAvatorCircleImage(itemView.getContext(), data.commentChildMeta.author.getAvatar(), avatar);
        name.setText(data.commentChildMeta.author.getName());
        content.setText(data.commentChildMeta.content);
    }
}
