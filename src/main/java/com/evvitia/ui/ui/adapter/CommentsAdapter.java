/*
 * Feeds an ExpandableListView with an optional article header group followed by one group per
 * top-level comment, whose replies are its children. Once configInfoHeadView has set an article,
 * group 0 is that header and every comment group index is shifted by one, so each lookup subtracts
 * one before reading commentMetas. setData, appendData and the add methods change the list and
 * then call the overridden notifyDataSetChanged, which re-expands every group so replies stay
 * visible. Row taps open one shared CommentsAlertDialog whose choices replay the reply or like tap
 * on that row. Like and reply taps are reported through the IOnCommentItemClick callback.
 */
package com.evvitia.ui.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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
import com.evvitia.ui.ui.views.InputBar;
import com.evvitia.ui.util.QDUtil;

import java.util.ArrayList;

public class CommentsAdapter extends BaseExpandableListAdapter {
    /**
     * Receives reply and like taps. It may stay null; reply taps then do nothing, while like taps
     * still update the row's label and state.
     */
    private IOnCommentItemClick iOnCommentItemClick;
    /**
     * Created by configInfoHeadView. setTotalCommentCount does nothing until then, and the header
     * row view is built from it.
     */
    private ArticleInfoController articleInfoController;
    /**
     * Values returned by getGroupType. They must stay between 0 and getGroupTypeCount() - 1 so the
     * list hands each row a recycled view of the matching layout.
     */
    private final int GROUPTYPE_ARTICLEINFO = 0;
    private final int GROUPTYPE_COMMENT = 1;
    private QDBaseActivity qdBaseActivity;
    private ArrayList<CommentMeta> commentMetas;
    /**
     * When non-null, an extra header group sits at position 0 and every comment group position is
     * one higher than its list index.
     */
    private ArticleInfo articleInfo;
    private ExpandableListView expandableListView;
    private PraiseDAO praiseDAO;
    /**
     * One dialog shared by all rows. Its item callback is replaced on every row tap, so it acts on
     * the row tapped last.
     */
    private CommentsAlertDialog alertDialog;
    private final String TAG=getClass().getSimpleName();

    public interface IOnCommentItemClick {
        void onCommentClick(InputBar.CommentTarget commentTarget);

        void onParentLikedClick(int commentId);
    }

    public CommentsAdapter(QDBaseActivity qdBaseActivity, ExpandableListView expandableListView) {
        this.qdBaseActivity = qdBaseActivity;
        this.commentMetas = new ArrayList<>();
        this.expandableListView = expandableListView;
        praiseDAO = PraiseDAO.getInstance();
        alertDialog = new CommentsAlertDialog(qdBaseActivity);
    }

    /**
     * Must run before the header group is drawn, because getGroupView builds that row through the
     * controller created here. It does not refresh the list itself.
     */
    public void configInfoHeadView(ArticleInfo aInfo) {
        articleInfo = aInfo;
        articleInfoController = new ArticleInfoController(qdBaseActivity);
    }

    public void setTotalCommentCount(int totalCommentCount) {
        if (articleInfoController != null) {
            articleInfoController.setCommentCount(totalCommentCount);
        }
    }

    /**
     * Keeps the caller's list reference, so later appendData and add calls change that same list.
     */
    public void setData(ArrayList<CommentMeta> cMetas) {
        commentMetas = cMetas;
        notifyDataSetChanged();
    }

    /**
     * New comments go after the existing ones. The refresh then expands every group again.
     */
    public void appendData(ArrayList<CommentMeta> comments) {
        commentMetas.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Returns the publish time of the last comment in the list, or the current time in
     * milliseconds when the list is empty, so the caller always gets a usable timestamp.
     */
    public long getLastCommentTime() {
        long timeStamp = 0;
        if (commentMetas.size() == 0) {
            timeStamp = System.currentTimeMillis();
        } else {
            CommentMeta commentMeta = commentMetas.get(commentMetas.size() - 1);
            timeStamp = commentMeta.getPublish_time();
        }
        return timeStamp;
    }

    private class ArticleInfoViewHolder {
        View articleInfoView;
    }

    /**
     * Holds the comment row's subviews on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ParentViewHolder {
        View comment_divider_line;
        TextView textViewArticleCommentsContent;
        TextView textViewArticleCommentsDate;
        TextView textViewArticleCommentsLike;
        TextView textViewArticleCommentsNum;
        TextView textViewArticleCommentsAuthor;
        ImageView cubeImageViewArticleCommentsHead;
    }

    private class ChildViewHolder {
        TextView textViewArticleChildCommentsContent;
        TextView textViewArticleChildCommentsDate;
        TextView textViewArticleChildCommentsTitle;
        TextView textViewArticleChildCommentsLike;
        TextView textViewArticleChildCommentsNum;
        ImageView cubeImageViewArticleChildCommentsHead;
    }

    @Override
    public int getGroupCount() {
        // Example: five comments plus an article give six groups.
        int count = 0;
        if (commentMetas != null) {
            count = commentMetas.size();
        }
        if (articleInfo != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // The header group never has replies.
        if (groupPosition == 0 && articleInfo != null) {
            return 0;
        }
        if (commentMetas != null) {
            // Example: with an article, group 3 reads commentMetas[2]; without one, it reads
            // commentMetas[3].
            CommentMeta commentMeta = commentMetas.get(articleInfo == null ? groupPosition : groupPosition - 1);
            count = commentMeta.getChild_comments().size();
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;

        // Returns the ArticleInfo for the header group and a CommentMeta otherwise, so callers
        // must check the type.
        if (groupPosition == 0 && articleInfo != null) {
            group = articleInfo;
        } else if (commentMetas != null) {
            group = commentMetas.get(articleInfo == null ? groupPosition : groupPosition - 1);
        }

        return group;
    }

    @Override
    public CommentChildFeed getChild(int groupPosition, int childPosition) {
        CommentChildFeed commentChildFeed = null;
        if (groupPosition == 0 && articleInfo != null) {
            return commentChildFeed;
        }
        if (commentMetas != null) {
            // Throws if childPosition is outside the reply list of that comment.
            commentChildFeed = commentMetas.get(articleInfo == null ? groupPosition : groupPosition - 1).getChild_comments().get(childPosition);
        }
        return commentChildFeed;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 4 gives 2*10000 + 4 + 1 = 20005. The +1 keeps child 0 of group 0
        // from getting id 0.
        long childId = groupPosition * 10000 + childPosition + 1;
        return childId;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Header and comment rows use different layouts, so separate types keep their recycled
        // views from being mixed.
        if (groupPosition == 0 && articleInfo != null) {
            return GROUPTYPE_ARTICLEINFO;
        }
        return GROUPTYPE_COMMENT;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and they shift when a comment is inserted at the front, so the list
        // is told not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The header row is built once by the controller. A recycled header view is returned as it
        // is, without binding it to the article again.
        if (articleInfo != null && groupPosition == 0) {
            if (convertView == null) {
                convertView = articleInfoController.getArticleInfoView(articleInfo);
                ArticleInfoViewHolder articleInfoViewHolder=new ArticleInfoViewHolder();
                articleInfoViewHolder.articleInfoView=convertView;
                convertView.setTag(articleInfoViewHolder);
            }else{
                ArticleInfoViewHolder articleInfoViewHolder= (ArticleInfoViewHolder) convertView.getTag();
            }
        } else {
            ParentViewHolder parentViewHolder;
            // Same offset as getGroup: subtract one when the article header occupies group 0.
            final CommentMeta commentMeta = commentMetas.get(groupPosition - (articleInfo == null ? 0 : 1));
            if (convertView == null) {
                convertView = LayoutInflater.from(qdBaseActivity).inflate(R.layout.view_article_comments, null);
                parentViewHolder = new ParentViewHolder();
                parentViewHolder.comment_divider_line = convertView.findViewById(R.id.comment_divider_line);
                parentViewHolder.textViewArticleCommentsContent = (TextView) convertView.findViewById(R.id.textViewArticleCommentsContent);
                parentViewHolder.textViewArticleCommentsDate = (TextView) convertView.findViewById(R.id.textViewArticleCommentsDate);
                parentViewHolder.textViewArticleCommentsLike = (TextView) convertView.findViewById(R.id.textViewArticleCommentsLike);
                parentViewHolder.textViewArticleCommentsNum = (TextView) convertView.findViewById(R.id.textViewArticleCommentsNum);
                parentViewHolder.textViewArticleCommentsAuthor = (TextView) convertView.findViewById(R.id.textViewArticleCommentsAuthor);
                parentViewHolder.cubeImageViewArticleCommentsHead = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleCommentsHead);
                convertView.setTag(parentViewHolder);
            } else {
                parentViewHolder = (ParentViewHolder) convertView.getTag();
            }
            // The divider is hidden only at group position 0, which is a comment row only when
            // there is no article header.
            parentViewHolder.comment_divider_line.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
            parentViewHolder.textViewArticleCommentsDate.setText(QDUtil.getSocialDateDisplay(commentMeta.getPublish_time()));
            // The selected state marks whether this comment is recorded as liked. The click
            // listener below reads it to decide between adding and removing a like.
            parentViewHolder.textViewArticleCommentsLike.setSelected(praiseDAO.isPraise(commentMeta.getId(), QDEnum.COPEnum.COMMENT.value));
            // Listeners are set again on every bind, so a recycled row acts on the comment it now
            // shows.
            parentViewHolder.textViewArticleCommentsLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        TextView textView = (TextView) v;
                        int praiseCount = 0;
                        try {
                            // An empty label, which is how zero likes are shown, fails to parse
                            // and leaves the count at 0.
                            praiseCount = Integer.valueOf(textView.getText().toString());
                        } catch (Exception e) {
                        }
                        // The selection is flipped only after this step, so isSelected here is the
                        // state before the tap. Example: label "5" and selected gives "4" and
                        // unselected; an empty label and unselected gives "1" and selected.
                        if (textView.isSelected()) {
                            praiseCount--;
                        } else {
                            praiseCount++;
                        }
                        // Counts at or below zero show as an empty label, the same way a zero
                        // praise count is bound.
                        if (praiseCount <= 0) {
                            textView.setText("");
                        } else {
                            textView.setText("" + praiseCount);
                        }
                    }
                    v.setSelected(!v.isSelected());

                    // The label and selection have already changed locally whether or not a
                    // callback is set.
                    if (iOnCommentItemClick != null) {
                        iOnCommentItemClick.onParentLikedClick(commentMeta.getId());
                    }
                }
            });
            // Whether the label is blank depends on the loaded reply list, while the number shown
            // comes from getComment_count.
            if (commentMeta.getChild_comments().size() == 0) {
                parentViewHolder.textViewArticleCommentsNum.setText("");
            } else {
                parentViewHolder.textViewArticleCommentsNum.setText(commentMeta.getComment_count() + "");
            }
            if (commentMeta.getPraise_count() == 0) {
                parentViewHolder.textViewArticleCommentsLike.setText("");
            } else {
                parentViewHolder.textViewArticleCommentsLike.setText(commentMeta.getPraise_count() + "");
            }

            parentViewHolder.textViewArticleCommentsAuthor.setText(commentMeta.getAuthor().getName());
            parentViewHolder.textViewArticleCommentsContent.setText(commentMeta.getContent());
            ImageUtil.getInstance().displayRoundedImage(commentMeta.getAuthor().getAvatar(), parentViewHolder.cubeImageViewArticleCommentsHead);

            parentViewHolder.textViewArticleCommentsNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnCommentItemClick != null) {
                        // The reply targets this top-level comment and passes its author's name
                        // along with its id.
                        iOnCommentItemClick.onCommentClick(new InputBar.CommentTarget(commentMeta.getId(), commentMeta.getAuthor().getName()));
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View curView) {
                    // The callback is replaced on each tap because the dialog is shared. It
                    // captures this row's view so its choices act on this row.
                    alertDialog.setDialogOnItemClick(new CommentsAlertDialog.IDialogOnItemClick() {
                        @Override
                        public void onClick(int whichOne) {
                            // Choice 0 replays a tap on the reply label and choice 1 a tap on the
                            // like label, so the dialog reuses the listeners bound above. Any
                            // other choice only closes the dialog.
                            switch (whichOne) {
                                case 0:
                                    View textViewNum = curView.findViewById(R.id.textViewArticleCommentsNum);
                                    if (textViewNum != null) {
                                        textViewNum.callOnClick();
                                    }
                                    break;
                                case 1:
                                    View textViewLike = curView.findViewById(R.id.textViewArticleCommentsLike);
                                    if (textViewLike != null) {
                                        textViewLike.callOnClick();
                                    }
                                    break;
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Uses the same offset as the group rows. The header group reports zero children, so this
        // is never called for it.
        final CommentChildFeed commentChildFeed = commentMetas.get(groupPosition - (articleInfo == null ? 0 : 1)).getChild_comments().get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(qdBaseActivity).inflate(R.layout.view_article_child_comments, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textViewArticleChildCommentsContent = (TextView) convertView.findViewById(R.id.textViewArticleChildCommentsContent);
            childViewHolder.textViewArticleChildCommentsDate = (TextView) convertView.findViewById(R.id.textViewArticleChildCommentsDate);
            childViewHolder.textViewArticleChildCommentsTitle = (TextView) convertView.findViewById(R.id.textViewArticleChildCommentsTitle);
            childViewHolder.textViewArticleChildCommentsLike = (TextView) convertView.findViewById(R.id.textViewArticleChildCommentsLike);
            childViewHolder.textViewArticleChildCommentsNum = (TextView) convertView.findViewById(R.id.textViewArticleChildCommentsNum);
            childViewHolder.cubeImageViewArticleChildCommentsHead = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleChildCommentsHead);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ImageUtil.getInstance().displayRoundedImage(commentChildFeed.getAuthor().getAvatar(), childViewHolder.cubeImageViewArticleChildCommentsHead);
        // Shows "@", the replied-to user's name, a colon and then the reply text.
        childViewHolder.textViewArticleChildCommentsContent.setText("@"+commentChildFeed.getParent_user().getName() + ": " + commentChildFeed.getContent());
        childViewHolder.textViewArticleChildCommentsDate.setText(QDUtil.getSocialDateDisplay(commentChildFeed.getPublish_time()));
        childViewHolder.textViewArticleChildCommentsTitle.setText(commentChildFeed.getAuthor().getName());
        // Liked state is looked up by the reply's own id, with the same comment type as top-level
        // comments.
        childViewHolder.textViewArticleChildCommentsLike.setSelected(praiseDAO.isPraise(commentChildFeed.getId(), QDEnum.COPEnum.COMMENT.value));
        // Same count toggling as the comment row's like label, but it reports the reply's id
        // through onParentLikedClick.
        childViewHolder.textViewArticleChildCommentsLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    int praiseCount = 0;
                    try {
                        praiseCount = Integer.valueOf(textView.getText().toString());
                    } catch (Exception e) {
                    }
                    if (textView.isSelected()) {
                        praiseCount--;
                    } else {
                        praiseCount++;
                    }
                    if (praiseCount <= 0) {
                        textView.setText("");
                    } else {
                        textView.setText("" + praiseCount);
                    }
                }
                v.setSelected(!v.isSelected());

                if (iOnCommentItemClick != null) {
                    iOnCommentItemClick.onParentLikedClick(commentChildFeed.getId());
                }
            }
        });

        childViewHolder.textViewArticleChildCommentsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnCommentItemClick != null) {
                    // The new reply targets this reply and its author, not the top-level comment.
                    iOnCommentItemClick.onCommentClick(new InputBar.CommentTarget(commentChildFeed.getId(), commentChildFeed.getAuthor().getName()));
                }
            }
        });

        // A zero count is shown as a blank label, which the like listener reads back as 0.
        if (commentChildFeed.getPraise_count() == 0) {
            childViewHolder.textViewArticleChildCommentsLike.setText("");
        } else {
            childViewHolder.textViewArticleChildCommentsLike.setText(commentChildFeed.getPraise_count() + "");
        }
        // Same shared-dialog pattern as the comment row, finding this child row's own reply and
        // like labels.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View curView) {
                alertDialog.setDialogOnItemClick(new CommentsAlertDialog.IDialogOnItemClick() {
                    @Override
                    public void onClick(int whichOne) {
                        switch (whichOne) {
                            case 0:
                                View textViewNum = curView.findViewById(R.id.textViewArticleChildCommentsNum);
                                if (textViewNum != null) {
                                    textViewNum.callOnClick();
                                }
                                break;
                            case 1:
                                View textViewLike = curView.findViewById(R.id.textViewArticleChildCommentsLike);
                                if (textViewLike != null) {
                                    textViewLike.callOnClick();
                                }
                                break;
                        }
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selected by the list; taps are handled by the click listeners set
        // in getChildView.
        return false;
    }

    /**
     * 新增一条评论
     *
     * @param commentMeta
     */
    public void addCommentParentView(CommentMeta commentMeta) {
        // The new comment goes to the front, which moves every existing comment group down by one.
        commentMetas.add(0, commentMeta);
        notifyDataSetChanged();
        // Scrolls to the new comment: list header views come first, then the article group if
        // there is one, then comment index 0.
        expandableListView.setSelection(expandableListView.getHeaderViewsCount() + (articleInfo == null ? 0 : 1) + 0);
    }

    public void addCommentChildView(CommentChildFeed childFeed) {
        if (childFeed != null) {
            int rootId = childFeed.getRoot_id();
            boolean isFind = false;
            int posi = 0;
            // A root id of 0 skips the search, so the reply is not added anywhere.
            if (rootId != 0) {
                for (int i = 0; i < commentMetas.size(); i++) {
                    if (rootId == commentMetas.get(i).getId()) {
                        commentMetas.get(i).getChild_comments().add(childFeed);
                        isFind = true;
                        break;
                    }
                    // posi counts the comments checked before the match, so it equals the match's
                    // index. Example: a match at index 2 with an article selects group 3.
                    posi++;
                }
            }

            // When no loaded comment has the root id, nothing is added, refreshed or scrolled.
            if (isFind) {
                notifyDataSetChanged();
                expandableListView.setSelectedGroup((articleInfo == null ? 0 : 1) + posi);
            }

        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every refresh expands every group, including the header group that has no children, so
        // replies are always shown.
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    public void setiOnCommentItemClick(IOnCommentItemClick iOnCommentItemClick) {
        this.iOnCommentItemClick = iOnCommentItemClick;
    }

    /**
     * Only top-level comments are searched, so a reply's id matches nothing. The search stops at
     * the first match and refreshes only then.
     */
    public void updateListViewItemLikeNumber(int selectId, int likeNumber) {
        int count = commentMetas.size();
        for (int i = 0; i < count; i++) {
            CommentMeta commentMeta = commentMetas.get(i);
            if (commentMeta.getId() == selectId) {
                commentMeta.setPraise_count(likeNumber);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
