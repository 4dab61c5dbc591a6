/*
 * Shows an article's comments in a RecyclerView as one flat list, with each parent comment row
 * followed by its reply rows. The adapter stores only the parent list, commentMetas.
 * qdGetItemCount, getItemObject and qdGetItemViewType each walk that list to map a flat position
 * to a parent or a reply, and the bind step then fills the matching holder. Loading methods
 * replace or append pages of parents, while the add methods insert one new parent at the top or
 * one reply under a parent, notify that range and scroll to it. Like and reply taps, made directly
 * or chosen from a shared dialog, reach the registered listener with the comment id.
 */
package com.evvitia.ui.ui.QDCommentComponent;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleInfo;
import com.evvitia.ui.net.model.CommentChildFeed;
import com.evvitia.ui.net.model.CommentMeta;
import com.evvitia.ui.ui.views.ArticleInfoController;
import com.evvitia.ui.ui.views.CommentsAlertDialog;
import com.evvitia.ui.ui.views.QDRecyclerAdapter;
import com.evvitia.ui.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class QDRecyclerCommentAdapter extends QDRecyclerAdapter implements QDCommentAdapterInterface {
    /**
     * One dialog is reused by every parent row; each row click swaps in its own item listener
     * before showing it.
     */
    private CommentsAlertDialog alertDialog;

    /**
     * View type codes returned by qdGetItemViewType and switched on in qdOnCreateViewHolder.
     */
    public final int GROUPTYPE_PARENT = 0;
    public final int GROUPTYPE_CHILD = GROUPTYPE_PARENT + 1;
    private QDBaseActivity qdBaseActivity;
    private OnQDCommentItemClickListener iOnCommentItemClick;
    /**
     * Only parent comments are stored; reply rows exist only as each parent's child list, so any
     * change to a child list shifts the flat position of every later row.
     */
    private ArrayList<CommentMeta> commentMetas;
    private PraiseDAO praiseDAO;
    private QDRecyclerCommentView commentView;
    /**
     * Null until configInfoHeadView runs, which is why setTotalCommentCount checks it.
     */
    private ArticleInfoController articleInfoController;

    public QDRecyclerCommentAdapter(QDBaseActivity qdBaseActivity, QDRecyclerCommentView commentsRecyclerView) {
        this.qdBaseActivity = qdBaseActivity;
        commentMetas = new ArrayList<>();
        commentView = commentsRecyclerView;
        praiseDAO = PraiseDAO.getInstance();
        alertDialog = new CommentsAlertDialog(qdBaseActivity);
    }

    /**
     * Builds the article info header and registers it with the base adapter; call it before
     * setTotalCommentCount, or that count update is dropped.
     */
    public void configInfoHeadView(ArticleInfo articleInfo) {
        articleInfoController = new ArticleInfoController(qdBaseActivity);
        addHeaderView(articleInfoController.getArticleInfoView(articleInfo));
    }

    public void setTotalCommentCount(int commentCount) {
        if (articleInfoController != null) {
            articleInfoController.setCommentCount(commentCount);
        }
    }

    /**
     * Returns the publish time of the last parent in the list, or the current time when none are
     * loaded; replies are not considered.
     */
    public long getLastCommentTime() {
        long time;
        if (commentMetas.size() == 0) {
            time = System.currentTimeMillis();
        } else {
            CommentMeta commentMeta = commentMetas.get(commentMetas.size() - 1);
            time = commentMeta.getPublish_time();
        }
        return time;
    }

    @Override
    public int qdGetItemCount() {
        // Counts parents plus every reply; for example, parents with 2 and 0 replies give 2 + 2 =
        // 4 rows.
        int count = 0;
        if (commentMetas != null) {
            count = commentMetas.size();
            for (CommentMeta commentMeta : commentMetas) {
                count += commentMeta.getChild_comments().size();
            }
        }
        return count;
    }

    @Override
    public int qdGetItemViewType(int position) {
        // The type depends on what getItemObject returns, so a position it cannot map, which
        // yields null, is reported as a child row.
        int type = GROUPTYPE_PARENT;
        if (getItemObject(position) instanceof CommentMeta) {
            type = GROUPTYPE_PARENT;
        } else {
            type = GROUPTYPE_CHILD;
        }
        return type;
    }

    // Flattened list: each parent comment is followed by its child comments
    @Nullable
    public Object getItemObject(int position) {
        // beginNum ends each pass as the flat index just past the current parent's replies.
        // Example with A (2 replies) then B (none): position 0 returns A; position 2 sees beginNum
        // 1 and 2 < 1 + 2, so it returns reply index 2 - 1 = 1; position 3 returns B once beginNum
        // becomes 4; position 4 returns null.
        int beginNum = 0;
        for (CommentMeta commentMeta : commentMetas) {
            beginNum++;
            if (position == beginNum - 1) {
                return commentMeta;
            }
            int mostChildrenNum = commentMeta.getChild_comments().size();
            if (mostChildrenNum > 0) {
                if (position < beginNum + mostChildrenNum) {
                    return commentMeta.getChild_comments().get(position - beginNum);
                }
            }
            beginNum += mostChildrenNum;
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder qdOnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUPTYPE_PARENT) {
            // Layouts are inflated with no parent view, so the layout root's layout_ attributes
            // are not applied.
            return new ParentViewHolder(LayoutInflater.from(qdBaseActivity).inflate(R.layout.view_article_comments, null));
        } else if (viewType == GROUPTYPE_CHILD) {
            return new ChildViewHolder(LayoutInflater.from(qdBaseActivity).inflate(R.layout.view_article_child_comments, null));
        } else {
            // Any other view type yields a null holder.
            return null;
        }
    }

    @Override
    public void qdOnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object object = getItemObject(position);
        if (holder instanceof ParentViewHolder) {
            final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            final CommentMeta commentMeta = (CommentMeta) object;


            parentViewHolder.itemView.setTag(object);
            // The divider is hidden only on the row at position 0.
            parentViewHolder.comment_divider_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            parentViewHolder.textViewArticleCommentsDate.setText(QDUtil.getSocialDateDisplay(commentMeta.getPublish_time()));
            // The like view's selected state mirrors whether the local praise store records this
            // comment as liked.
            parentViewHolder.textViewArticleCommentsLike.setSelected(praiseDAO.isPraise(commentMeta.getId(), QDEnum.COPEnum.COMMENT.value));
            parentViewHolder.textViewArticleCommentsLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        TextView textViewArticleCommentsLike = (TextView) v;
                        // The count is read back from the view's own text; empty or non-numeric
                        // text fails to parse and counts as 0.
                        int count = 0;
                        try {
                            count = Integer.valueOf(textViewArticleCommentsLike.getText().toString());
                        } catch (Exception e) {
                        }

                        // isSelected is read before the toggle below, so a liked comment loses one
                        // and an unliked one gains one; for example, text "5" while selected
                        // becomes "4". A result of 0 or less is shown as empty text.
                        if (textViewArticleCommentsLike.isSelected()) {
                            count--;
                        } else {
                            count++;
                        }
                        if (count <= 0) {
                            textViewArticleCommentsLike.setText("");
                        } else {
                            textViewArticleCommentsLike.setText(count + "");
                        }
                    }
                    // The toggle comes after the count is adjusted, so the number and the selected
                    // state change together.
                    v.setSelected(!v.isSelected());
                    if (iOnCommentItemClick != null) {
                        // The listener receives the comment id, not the row position.
                        iOnCommentItemClick.onParentLikedClick(commentMeta.getId());
                    }
                }
            });
            // Empty text stands for zero, both for the reply count here and for the like count
            // below.
            if (commentMeta.getChild_comments().size() == 0) {
                parentViewHolder.textViewArticleCommentsNum.setText("");
            } else {
                parentViewHolder.textViewArticleCommentsNum.setText(commentMeta.getChild_comments().size() + "");
            }
            if (commentMeta.getPraise_count() == 0) {
                parentViewHolder.textViewArticleCommentsLike.setText("");
            } else {
                parentViewHolder.textViewArticleCommentsLike.setText(commentMeta.getPraise_count() + "");
            }

            parentViewHolder.textViewArticleCommentsAuthor.setText(commentMeta.getAuthor().getName());
            parentViewHolder.textViewArticleCommentsContent.setText(commentMeta.getContent());
            ImageUtil.getInstance().displayImage(commentMeta.getAuthor().getAvatar(), parentViewHolder.cubeImageViewArticleCommentsHead);

            parentViewHolder.textViewArticleCommentsNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnCommentItemClick != null) {
                        iOnCommentItemClick.onParentCommentClick(commentMeta.getId());
                    }
                }
            });

            parentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Because the dialog is shared, its item listener is replaced on every click
                    // so that it points at the tapped row. Option 0 replays a tap on the reply
                    // count view and option 1 on the like view, running the listeners set above,
                    // and the dialog closes after any choice.
                    alertDialog.setDialogOnItemClick(new CommentsAlertDialog.IDialogOnItemClick() {
                        @Override
                        public void onClick(int whichOne) {
                            switch (whichOne){
                                case 0:
                                    View view1 = view.findViewById(R.id.textViewArticleCommentsNum);
                                    if(view1!=null){
                                        view1.callOnClick();
                                    }
                                    break;
                                case 1:
                                    View view2 = view.findViewById(R.id.textViewArticleCommentsLike);
                                    if(view2!=null){
                                        view2.callOnClick();
                                    }
                                     break;
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            });

        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            CommentChildFeed commentChildFeed = (CommentChildFeed) object;
            // A null item, which occurs when the position cannot be mapped, leaves the recycled
            // holder showing whatever it bound last.
            if(commentChildFeed!=null){
                ImageUtil.getInstance().displayImage(commentChildFeed.getAuthor().getAvatar(), childViewHolder.cubeImageViewArticleChildCommentsHead);
                childViewHolder.textViewArticleChildCommentsContent.setText(commentChildFeed.getContent());
                childViewHolder.textViewArticleChildCommentsDate.setText(QDUtil.getSocialDateDisplay(commentChildFeed.getPublish_time()));
                childViewHolder.textViewArticleChildCommentsTitle .setText(commentChildFeed.getAuthor().getName());
            }
        }
    }

    @Override
    public void setOnQDCommentItemClickListener(OnQDCommentItemClickListener iOnItemClickListener) {
        this.iOnCommentItemClick = iOnItemClickListener;
    }

    @Override
    public void addTopData(List<CommentMeta> list) {
        // Replaces the existing comments with the passed list.
        commentMetas.clear();
        commentMetas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addBottomData(List<CommentMeta> list) {
        // Read before the list grows, so it is the flat index of the first appended row.
        int insertStart = getItemCount();
        this.commentMetas.addAll(list);
        // The inserted rows are the new parents plus all their replies; for example, two parents
        // with 3 and 0 replies insert 5 rows.
        int count = list.size();

        for (CommentMeta commentMeta : list) {
            count+=commentMeta.getChild_comments().size();
        }

        notifyItemRangeInserted(insertStart,count);
    }

    @Override
    public void addCommentParentView(CommentMeta commentMeta) {
        // A new parent goes to index 0, which sits right after the header rows, so the notified
        // position is getHeaderViewCount().
        commentMetas.add(0, commentMeta);
        notifyItemInserted(getHeaderViewCount());
        commentView.smoothScrollToPosition(curTypeHeader - 1000);
    }

    @Override
    public void addCommentChildView(int currentCommentId, CommentChildFeed commentChildFeed) {
        // posi counts the rows before the target parent plus the parent itself, which is the flat
        // index of that parent's first reply, where the new reply lands. Example with A (2
        // replies) then B (1), adding to B: A takes posi to 1 and then 3, B takes it to 4 and
        // matches, so the insert is notified at header count + 4.
        int posi = 0;
        for (CommentMeta c : commentMetas) {
            posi++;
            if (currentCommentId == c.getId()) {
                // New replies go first in the parent's child list, which matches the position posi
                // points at.
                c.getChild_comments().add(0, commentChildFeed);
                break;
            }
            posi += c.getChild_comments().size();
        }
        notifyItemInserted(getHeaderViewCount() + posi);
        commentView.smoothScrollToPosition(getHeaderViewCount() + posi);
    }

    private class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewArticleCommentsContent;
        private TextView textViewArticleCommentsLike;
        private TextView textViewArticleCommentsAuthor;
        private TextView textViewArticleCommentsNum;
        private TextView textViewArticleCommentsDate;
        private ImageView cubeImageViewArticleCommentsHead;
        private View comment_divider_line;

        public ParentViewHolder(View itemView) {
            super(itemView);
            comment_divider_line = itemView.findViewById(R.id.comment_divider_line);
            textViewArticleCommentsContent = (TextView) itemView.findViewById(R.id.textViewArticleCommentsContent);
            textViewArticleCommentsDate = (TextView) itemView.findViewById(R.id.textViewArticleCommentsDate);
            textViewArticleCommentsLike = (TextView) itemView.findViewById(R.id.textViewArticleCommentsLike);
            textViewArticleCommentsNum = (TextView) itemView.findViewById(R.id.textViewArticleCommentsNum);
            textViewArticleCommentsAuthor = (TextView) itemView.findViewById(R.id.textViewArticleCommentsAuthor);
            cubeImageViewArticleCommentsHead = (ImageView) itemView.findViewById(R.id.cubeImageViewArticleCommentsHead);
        }
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewArticleChildCommentsContent;
        private TextView textViewArticleChildCommentsTitle;
        private TextView textViewArticleChildCommentsDate;
        private ImageView cubeImageViewArticleChildCommentsHead;

        public ChildViewHolder(View itemView) {
            super(itemView);

            textViewArticleChildCommentsContent = (TextView) itemView.findViewById(R.id.textViewArticleChildCommentsContent);
            textViewArticleChildCommentsDate = (TextView) itemView.findViewById(R.id.textViewArticleChildCommentsDate);
            textViewArticleChildCommentsTitle = (TextView) itemView.findViewById(R.id.textViewArticleChildCommentsTitle);
            cubeImageViewArticleChildCommentsHead = (ImageView) itemView.findViewById(R.id.cubeImageViewArticleChildCommentsHead);
        }
    }

}
