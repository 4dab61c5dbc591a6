/*
 * Shows one comment or reply in the comment list and handles taps on its praise count. bindData
 * fills the avatar, text, date and author name from the item's CommentChildMeta. It reads from the
 * PraiseDAO store whether this comment was praised, and uses that to set the selected state. It
 * also attaches a click handler that updates the shown count locally before passing the item to
 * the ICommentSubViewListener receiver. ParentViewHolder reuses all of this with a different
 * layout.
 */
package com.evvitia.ui.comment.recycler;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.ui.R;
import com.evvitia.ui.comment.ICommentSubViewListener;
import com.evvitia.ui.comment.model.CommentChildMeta;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.ToastUtil;

@VHLayout(layoutId = R.layout.view_comments_child_list_item)
public class ChildViewHolder extends FeedBaseViewHolder<CommentItemData> {

    @Bind(R.id.textViewArticleCommentsContent)
    TextView textViewArticleChildCommentsContent;
    @Bind(R.id.textViewArticleCommentsDate)
    TextView textViewArticleChildCommentsDate;
    @Bind(R.id.textViewArticleCommentsLike)
    TextView textViewArticleChildCommentsLike;
    @Bind(R.id.textViewArticleCommentsAuthor)
    TextView textViewArticleChildCommentsTitle;
    @Bind(R.id.cubeImageViewArticleCommentsHead)
    ImageView cubeImageViewArticleChildCommentsHead;

    public ChildViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(final CommentItemData data) {

        // Null data or a null comment leaves the views as an earlier binding left them.
        if (data != null && data.commentChildMeta != null) {
            final CommentChildMeta commentChildMeta = data.commentChildMeta;
            final PraiseDAO dao = PraiseDAO.getInstance();
            // Both branches call the loader, passing null when there is no avatar to show.
            if (commentChildMeta.author != null && !TextUtils.isEmpty(commentChildMeta.author.getAvatar()))
                ImageManager.displayAvatorCircleImage(getContext(),
                        commentChildMeta.author.getAvatar(), cubeImageViewArticleChildCommentsHead);
            else
                ImageManager.displayAvatorCircleImage(getContext(), null, cubeImageViewArticleChildCommentsHead);
            // Replies get an @name: prefix from parent_user; for example, parent name X and
            // content hi shows @X: hi.
            if (data.isChild) {
                textViewArticleChildCommentsContent.setText("@" + commentChildMeta.parent_user.name + ": " + commentChildMeta.content);
            } else {
                textViewArticleChildCommentsContent.setText(commentChildMeta.content);
            }

            textViewArticleChildCommentsDate.setText(QDUtil.getSocialDateDisplay(commentChildMeta.publish_time));
            // The title is set to empty when there is no name, so a recycled holder does not keep
            // the previous comment's name.
            if (commentChildMeta.author != null && !TextUtils.isEmpty(commentChildMeta.author.getName()))
                textViewArticleChildCommentsTitle.setText(commentChildMeta.author.getName());
            else
                textViewArticleChildCommentsTitle.setText("");
            textViewArticleChildCommentsLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fake comment can only be un-praised: if it is not already selected, the
                    // tap shows a toast and returns without touching the count or the listener.
                    if (commentChildMeta.fake) {
                        if (!v.isSelected()) {
                            ToastUtil.showToast("此评论已被删除。");
                            return;
                        }
                    }
                    if (v instanceof TextView) {
                        TextView tv = (TextView) v;
                        int number = 0;
                        // The count is read back from the label rather than from praise_count, so
                        // repeated taps work on what is on screen.
                        try {
                            number = Integer.valueOf(tv.getText().toString());
                        } catch (Exception e) {
                            // non-numeric text counts as zero
                        }
                        // Selected means already praised, so the tap removes one, and otherwise
                        // adds one. Example: label 5 while selected gives 4; an empty label while
                        // not selected parses as 0 and gives 1.
                        if (tv.isSelected()) {
                            number--;
                        } else {
                            number++;
                        }
                        // Counts of zero or below show an empty label, matching how bindData shows
                        // a zero praise_count.
                        if (number <= 0) {
                            tv.setText("");
                        } else {
                            tv.setText("" + number);
                        }
                    }
                    // The selected state flips after the count change, so the count logic above
                    // sees the state from before the tap.
                    v.setSelected(!v.isSelected());
                    ICommentSubViewListener listener = (ICommentSubViewListener) getReceiver(ICommentSubViewListener.class);
                    // The listener receives the whole item; this handler itself leaves
                    // praise_count in the model unchanged.
                    listener.onClickPraise(data);
                }
            });
            // Praise state comes from the local DAO, keyed by comment id and the COMMENT type, and
            // sets the selected look before any tap.
            boolean isFav = dao.isPraise(commentChildMeta.id, QDEnum.COPEnum.COMMENT.value);
            textViewArticleChildCommentsLike.setSelected(isFav);
            int number = commentChildMeta.praise_count;
            if (number == 0) {
                textViewArticleChildCommentsLike.setText("");
            } else {
                textViewArticleChildCommentsLike.setText("" + number);
            }

            // Fake comments show title, date and content disabled; all three are reset on every
            // bind, so recycled holders match their current item.
            textViewArticleChildCommentsTitle.setEnabled(!data.commentChildMeta.fake);
            textViewArticleChildCommentsDate.setEnabled(!data.commentChildMeta.fake);
            textViewArticleChildCommentsContent.setEnabled(!data.commentChildMeta.fake);
        }
    }

}
