/*
 * Feeds a two-level comment list into an ExpandableListView, with top-level comments as groups and
 * their replies as children, and keeps every group expanded. Callers load pages with setData and
 * appendData, and push newly posted items with addCommentParentView or addCommentChildView, which
 * also scroll the list. Each row bind reads PraiseDAO to mark the like button and to add the
 * user's own like to the stored count. Like taps change the shown count locally and report the
 * comment id through IOnCommentItemClick, and row taps log an analytics event and pass a reply
 * target to the same listener. Every data change goes through the overridden notifyDataSetChanged,
 * which re-expands all groups.
 */
package com.evvitia.ui.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.comment.model.CommentChildMeta;
import com.evvitia.ui.comment.model.CommentMeta;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.dialog.CommentBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsAdapter extends BaseExpandableListAdapter {
    private NativeBaseActivity nativeBaseActivity;
    /**
     * Groups in display order; each CommentMeta's child_comments list supplies that group's child
     * rows.
     */
    private List<CommentMeta> commentMetas;
    private PraiseDAO praiseDAO;
    private IOnCommentItemClick iOnCommentItemClick;
    /**
     * Used to expand groups after each data change and to scroll after insertions.
     */
    private ExpandableListView expandableListView;

    public CommentsAdapter(NativeBaseActivity nativeBaseActivity, ExpandableListView expandableListView) {
        this.nativeBaseActivity = nativeBaseActivity;
        this.commentMetas = new ArrayList<>();
        this.expandableListView = expandableListView;
        praiseDAO = PraiseDAO.getInstance();
    }

    /**
     * Stores the given list itself rather than a copy, so later appendData and add calls modify
     * the caller's list.
     */
    public void setData(List<CommentMeta> commentMetas) {
        this.commentMetas = commentMetas;
        CommentsAdapter.this.notifyDataSetChanged();
    }

    /**
     * Adds a page after the existing groups; the refresh re-expands all groups, including the new
     * ones.
     */
    public void appendData(List<CommentMeta> commentMetas) {
        this.commentMetas.addAll(commentMetas);
        CommentsAdapter.this.notifyDataSetChanged();
    }

    /**
     * 获取下一页评论的起点
     */
    public long getLastCommentTime() {
        // With no groups this falls back to the current time; otherwise it is the last group's
        // publish_time, so a group inserted at the front by addCommentParentView leaves the value
        // unchanged.
        if (commentMetas.size() == 0)
            return System.currentTimeMillis();
        return commentMetas.get(commentMetas.size() - 1).publish_time;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getGroupCount() {
        return commentMetas != null ? commentMetas.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child rows come straight from the group's child_comments list, so that list must not be
        // null.
        return commentMetas != null ? commentMetas.get(groupPosition).child_comments.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentMetas != null ? commentMetas.get(groupPosition) : null;
    }

    @Override
    public CommentChildMeta getChild(int parent, int child) {
        return commentMetas != null ? commentMetas.get(parent).child_comments.get(child) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 3 gives 20004; ids stay distinct
        // while every group has fewer than 10000 children.
        return (groupPosition * 10000) + childPosition + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        final CommentMeta commentMeta = commentMetas.get(groupPosition);
        ParentViewHolder parentViewHolder = null;

        // A fresh row is inflated and its child views are looked up once and cached in the tag; a
        // recycled row reuses the cached holder.
        if (view == null) {
            view = LayoutInflater.from(nativeBaseActivity).inflate(
                    R.layout.view_comments_list_item, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.textViewArticleCommentsContent = (TextView) view
                    .findViewById(R.id.textViewArticleCommentsContent);
            parentViewHolder.textViewArticleCommentsDate = (TextView) view
                    .findViewById(R.id.textViewArticleCommentsDate);
            parentViewHolder.textViewArticleCommentsLike = (TextView) view
                    .findViewById(R.id.textViewArticleCommentsLike);
            parentViewHolder.textViewArticleCommentsAuthor = (TextView) view
                    .findViewById(R.id.textViewArticleCommentsAuthor);
            parentViewHolder.cubeImageViewArticleCommentsHead = (ImageView) view
                    .findViewById(R.id.cubeImageViewArticleCommentsHead);
            view.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) view.getTag();
        }

        parentViewHolder.textViewArticleCommentsDate.setText(QDUtil.getSocialDateDisplay(commentMeta.publish_time));
        // The selected state marks whether PraiseDAO records a like for this comment, and the
        // click handler below reads it.
        parentViewHolder.textViewArticleCommentsLike.setSelected(praiseDAO.isPraise(commentMeta.id, QDEnum.COPEnum.COMMENT.value));
        // The listener is rebuilt on every bind, so a recycled row always acts on the comment it
        // currently shows.
        parentViewHolder.textViewArticleCommentsLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    int number = 0;
                    try {
                        // An empty label fails to parse and leaves number at 0, so the first like
                        // on an unliked comment with no count shows "1".
                        number = Integer.valueOf(tv.getText().toString());
                    } catch (Exception e) {
                    }
                    // Selected means already liked, so the tap takes one off; e.g. "5" while
                    // selected becomes "4", and a result of 0 or less clears the label.
                    if (tv.isSelected()) {
                        number--;
                    } else {
                        number++;
                    }
                    if (number <= 0) {
                        tv.setText("");
                    } else {
                        tv.setText(number + "");
                    }

                }
                // The selection flips after the count changes, so the next tap reverses this one.
                v.setSelected(!v.isSelected());
                if (iOnCommentItemClick != null) {
                    iOnCommentItemClick.onParentLikedClick(commentMeta.id);
                }
            }
        });

        // The shown count is praise_count, plus one when PraiseDAO records the user's like; e.g. 4
        // with a local like shows "5", and 0 without one shows nothing.
        int like = commentMeta.praise_count;
        parentViewHolder.textViewArticleCommentsLike.setText("");
        if (!praiseDAO.isPraise(commentMeta.id, QDEnum.COPEnum.COMMENT.value)) {
            if (like == 0) {
                parentViewHolder.textViewArticleCommentsLike.setText("");
            } else {
                parentViewHolder.textViewArticleCommentsLike.setText(like + "");
            }
        } else {
            like++;
            parentViewHolder.textViewArticleCommentsLike.setText(like + "");
        }

        parentViewHolder.textViewArticleCommentsAuthor.setText(commentMeta.author.getName());
        parentViewHolder.textViewArticleCommentsContent.setText(commentMeta.content);

        ImageManager.displayAvatorCircleImage(nativeBaseActivity, commentMeta.author.getAvatar(), parentViewHolder.cubeImageViewArticleCommentsHead);

        // The background is chosen on every bind, so recycled rows follow the current night-mode
        // setting.
        view.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_night_mode_selector : R.drawable.bg_white_seletor);
        // Returning true consumes the long press, so the row's click listener does not fire as
        // well.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentBottomDialog dialog = new CommentBottomDialog();
                dialog.setContext(nativeBaseActivity).setComment(commentMeta.content).show(nativeBaseActivity.getFragmentManager(), "commentdialog");
                return true;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged as an analytics event before the listener gets the comment to
                // reply to.
                Map<String, String> map = new HashMap();
                map.put("comment", "评论进行评论");
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Reply_CommentBar_Tapped, map);

                if (iOnCommentItemClick != null) {
                    // The reply target pairs the comment id with its author's name.
                    iOnCommentItemClick.onParentCommentClick(new CommentInputBarHelper.CommentTarget(commentMeta.id, commentMeta.author.getName()));
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The child's data comes from its group's child_comments list at the same position.
        final CommentChildMeta commentChildMeta = commentMetas.get(groupPosition).child_comments.get(childPosition);
        ChildViewHolder childViewHolder = null;
        // The child layout reuses the same view ids as the group layout, plus a child_comment
        // frame.
        if (convertView == null) {
            convertView = LayoutInflater.from(nativeBaseActivity)
                    .inflate(R.layout.view_comments_child_list_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textViewArticleChildCommentsContent = (TextView) convertView
                    .findViewById(R.id.textViewArticleCommentsContent);
            childViewHolder.textViewArticleChildCommentsDate = (TextView) convertView
                    .findViewById(R.id.textViewArticleCommentsDate);
            childViewHolder.textViewArticleChildCommentsTitle = (TextView) convertView
                    .findViewById(R.id.textViewArticleCommentsAuthor);
            childViewHolder.textViewArticleChildCommentsLike = (TextView) convertView
                    .findViewById(R.id.textViewArticleCommentsLike);
            childViewHolder.cubeImageViewArticleChildCommentsHead = (ImageView) convertView
                    .findViewById(R.id.cubeImageViewArticleCommentsHead);
            childViewHolder.mFrameLayout = (FrameLayout) convertView
                    .findViewById(R.id.child_comment);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        ImageManager.displayAvatorCircleImage(nativeBaseActivity, commentChildMeta.author.getAvatar(), childViewHolder.cubeImageViewArticleChildCommentsHead);
        // Shows the reply as "@name: text", using the name of the user being answered.
        childViewHolder.textViewArticleChildCommentsContent.setText("@" + commentChildMeta.parent_user.name + ": " + commentChildMeta.content);
        childViewHolder.textViewArticleChildCommentsDate.setText(QDUtil.getSocialDateDisplay(commentChildMeta.publish_time));
        childViewHolder.textViewArticleChildCommentsTitle.setText(commentChildMeta.author.getName());
        // The like state and click handling follow the same rules as the group row.
        childViewHolder.textViewArticleChildCommentsLike.setSelected(praiseDAO.isPraise(commentChildMeta.id, QDEnum.COPEnum.COMMENT.value));
        childViewHolder.textViewArticleChildCommentsLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    int number = 0;
                    try {
                        number = Integer.valueOf(tv.getText().toString());
                    } catch (Exception e) {
                    }
                    if (tv.isSelected()) {
                        number--;
                    } else {
                        number++;
                    }
                    if (number <= 0) {
                        tv.setText("");
                    } else {
                        tv.setText(number + "");
                    }

                }
                v.setSelected(!v.isSelected());

                if (iOnCommentItemClick != null) {
                    // A child's like is reported through onParentLikedClick too, with the child's
                    // own id.
                    iOnCommentItemClick.onParentLikedClick(commentChildMeta.id);
                }
            }
        });

        // Same count rule as the group row: praise_count, plus one for the user's recorded like.
        int like = commentChildMeta.praise_count;
        childViewHolder.textViewArticleChildCommentsLike.setText("");
        if (!praiseDAO.isPraise(commentChildMeta.id, QDEnum.COPEnum.COMMENT.value)) {
            if (like == 0) {
                childViewHolder.textViewArticleChildCommentsLike.setText("");
            } else {
                childViewHolder.textViewArticleChildCommentsLike.setText(like + "");
            }
        } else {
            like++;
            childViewHolder.textViewArticleChildCommentsLike.setText(like + "");
        }

        // Both the inner frame and the whole row get the night-mode background.
        childViewHolder.mFrameLayout.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_night_mode_selector : R.drawable.bg_white_seletor);
        convertView.setBackgroundResource(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.bg_night_mode_selector : R.drawable.bg_white_seletor);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentBottomDialog dialog = new CommentBottomDialog();
                dialog.setContext(nativeBaseActivity).setComment(commentChildMeta.content).show(nativeBaseActivity.getFragmentManager(), "commentdialog");
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap();
                map.put("comment", "评论进行评论");
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Reply_CommentBar_Tapped, map);
                if (iOnCommentItemClick != null) {
                    // Replying to a child targets the child's own id and author.
                    iOnCommentItemClick.onParentCommentClick(new CommentInputBarHelper.CommentTarget(commentChildMeta.id, commentChildMeta.author.getName()));
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; their taps and long presses are handled by the listeners
        // set in getChildView.
        return false;
    }

    /**
     * Puts a newly posted top-level comment first, then scrolls to it.
     */
    public void addCommentParentView(CommentMeta commentParentMeta) {
        commentMetas.add(0, commentParentMeta);
        notifyDataSetChanged();
        // Position getHeaderViewsCount() is the first row below any header views, where the new
        // group now sits.
        expandableListView.setSelection(expandableListView.getHeaderViewsCount());
    }

    /**
     * Appends a reply to the group whose id equals the reply's root_id; rootID is not read.
     */
    public void addCommentChildView(int rootID, CommentChildMeta commentChildMeta) {
        if (commentChildMeta == null)
            return;
        int groupPosition = 0;
        // A root_id of 0 adds nothing and leaves the list unchanged.
        if (commentChildMeta.root_id != 0) {
            int position = commentChildMeta.root_id;
            boolean isFindWid = false;
            for (int i = 0; i < commentMetas.size(); i++) {
                if (position == commentMetas.get(i).id) {
                    commentMetas.get(i).child_comments.add(commentChildMeta);
                    isFindWid = true;
                    break;
                }
                // Counts the groups passed over; e.g. a match at the third group leaves
                // groupPosition at 2. With no match the reply is dropped without a refresh.
                groupPosition += 1;
            }
            if (isFindWid) {
                notifyDataSetChanged();
                // Scrolls to the group's row, counting headers and expanded children above it, and
                // only when a group was found.
                expandableListView.setSelectedGroup(groupPosition);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The base refresh runs first, then every group is expanded so all replies stay visible
        // after any change.
        super.notifyDataSetChanged();
        for (int i = 0; i < getGroupCount(); i++) {
            if (expandableListView != null) {
                // The null check allows an adapter built without a list view, in which case no
                // group is expanded.
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * May be set to null; every callback checks for it before calling.
     */
    public void setiOnCommentItemClick(IOnCommentItemClick iOnCommentItemClick) {
        this.iOnCommentItemClick = iOnCommentItemClick;
    }

    /**
     * Caches the group row's views so recycled rows skip findViewById.
     */
    private class ParentViewHolder {
        TextView textViewArticleCommentsContent;
        TextView textViewArticleCommentsDate;
        TextView textViewArticleCommentsLike;
        TextView textViewArticleCommentsAuthor;
        ImageView cubeImageViewArticleCommentsHead;
    }

    /**
     * Caches the child row's views, including the frame that gets the night-mode background.
     */
    private class ChildViewHolder {
        TextView textViewArticleChildCommentsContent;
        TextView textViewArticleChildCommentsDate;
        TextView textViewArticleChildCommentsLike;
        TextView textViewArticleChildCommentsTitle;
        ImageView cubeImageViewArticleChildCommentsHead;
        FrameLayout mFrameLayout;
    }

    /**
     * Searches top-level groups only and updates the first one with a matching id; child comments
     * are never matched.
     */
    public void updateListViewItemLikeNumber(int commentID, int likeNumber) {
        int commentMetasSize = commentMetas.size();
        for (int i = 0; i < commentMetasSize; i++) {
            CommentMeta commentMeta = commentMetas.get(i);
            if (commentMeta.id == commentID) {
                // The row adds one on top of this value when PraiseDAO records the user's like.
                commentMeta.praise_count = likeNumber;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Receives reply and like taps from both group and child rows.
     */
    public interface IOnCommentItemClick {

        /**
         * Gets the id and author name of the comment being replied to.
         */
        void onParentCommentClick(CommentInputBarHelper.CommentTarget commentTarget);

        /**
         * Gets the id of the liked comment, from either a group or a child row.
         */
        void onParentLikedClick(int id);
    }
}
