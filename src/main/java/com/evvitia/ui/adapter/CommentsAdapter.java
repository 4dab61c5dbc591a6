/*
 * Adapts a list of top-level comments, each holding its own reply list, to an ExpandableListView,
 * with comments as groups and replies as children. setData, appendData and the add and update
 * methods change that list and then call the overridden notifyDataSetChanged, which also expands
 * every group so replies stay visible. Each bind reuses the row's cached view holder and sets the
 * text, the like count, the like state from PraiseDAO and fresh click listeners. Tapping a row
 * opens one shared CommentsAlertDialog. Its like choice reuses the row's like label, and its reply
 * choice goes to the IOnCommentItemClick listener set by setiOnCommentItemClick.
 */
package com.evvitia.ui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.data.DataBase.PraiseDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.net.model.CommentChildFeed;
import com.evvitia.net.model.CommentMeta;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentInputBar;
import com.evvitia.ui.views.CommentsAlertDialog;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class CommentsAdapter extends BaseExpandableListAdapter{

    /**
     * Groups in display order; each CommentMeta carries its child comments, which
     * getChildrenCount, getChild and getChildView read directly from it.
     */
    private ArrayList<CommentMeta> commentMetas;
    private QDBaseActivity qdBaseActivity;
    /**
     * Kept so the adapter can expand groups and scroll after data changes; notifyDataSetChanged
     * skips expanding when it is null.
     */
    private ExpandableListView expandableListView;
    private PraiseDAO praiseDAO;
    private IOnCommentItemClick iOnCommentItemClick;
    /**
     * One dialog is shared by all rows; each row click gives it that row's position and a new item
     * listener before showing it.
     */
    private CommentsAlertDialog alertDialog;

    public CommentsAdapter(QDBaseActivity qdBaseActivity, ExpandableListView expandableListView){
        this.qdBaseActivity = qdBaseActivity;
        this.commentMetas = new ArrayList<>();
        this.expandableListView = expandableListView;
        this.praiseDAO = PraiseDAO.getInstance();

        //Set alertDialog
        alertDialog = new CommentsAlertDialog(qdBaseActivity);
        alertDialog.getWindow().setWindowAnimations(R.style.CommentAlertDialogAnimation);
    }

    /**
     * Stores the given list itself, not a copy, so later inserts by addCommentParentView and
     * appendData also change the caller's list.
     */
    public void setData(ArrayList<CommentMeta> commentMetas){
        this.commentMetas = commentMetas;
        this.notifyDataSetChanged();
    }

    /**
     * Adds the new comments after those already shown, so the last element stays the most recently
     * appended one.
     */
    public void appendData(ArrayList<CommentMeta> commentMetas){
        this.commentMetas.addAll(commentMetas);
        this.notifyDataSetChanged();
    }

    /**
     * With no comments yet, returns the current time; otherwise it returns the publish time of the
     * last comment in list order, the one appended last by appendData.
     */
    public long getLastCommentTime(){
        long lastCommentTime;
        if(commentMetas.size() == 0){
            lastCommentTime = System.currentTimeMillis();
        }else{
            CommentMeta commentMeta = (CommentMeta) commentMetas.get(commentMetas.size() - 1);
            lastCommentTime = commentMeta.getPublish_time();
        }
        return lastCommentTime;
    }

    @Override
    public int getGroupCount() {
        // Returns 0 when setData was given null.
        return commentMetas == null ? 0 : commentMetas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return commentMetas == null ? 0 : commentMetas.get(groupPosition).getChild_comments().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentMetas == null ? null : commentMetas.get(groupPosition);
    }

    @Override
    public CommentChildFeed getChild(int groupPosition, int childPosition) {
        return commentMetas == null ? null : (CommentChildFeed) commentMetas.get(groupPosition).getChild_comments().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 3 gives 2 * 10000 + 3 + 1 = 20004.
        return groupPosition * 10000 + childPosition + 1;//从1开始，0代表group项目
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they shift when addCommentParentView inserts at the top;
        // false tells the list not to keep them across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CommentMeta commentMeta = commentMetas.get(groupPosition);
        ParentViewHolder parentViewHolder;

        // Inflates and looks up the subviews only for a new row; a recycled row brings its
        // ParentViewHolder in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(qdBaseActivity).inflate(R.layout.view_comments_list_item, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.textViewArticleCommentsContent = (TextView)convertView.findViewById(R.id.textViewArticleCommentsContent);
            parentViewHolder.textViewArticleCommentsDate = (TextView)convertView.findViewById(R.id.textViewArticleCommentsDate);
            parentViewHolder.textViewArticleCommentsLike = (TextView)convertView.findViewById(R.id.textViewArticleCommentsLike);
            parentViewHolder.textViewArticleCommentsAuthor = (TextView)convertView.findViewById(R.id.textViewArticleCommentsAuthor);
            parentViewHolder.cubeImageViewArticleCommentsHead = (ImageView)convertView.findViewById(R.id.cubeImageViewArticleCommentsHead);
            convertView.setTag(parentViewHolder);
        }else{
            parentViewHolder = (ParentViewHolder)convertView.getTag();
        }

        parentViewHolder.textViewArticleCommentsDate.setText(QDUtil.getSocialDateDisplay(commentMeta.getPublish_time()));

        // The like state comes from the local PraiseDAO record for this comment id, not from the
        // server count.
        parentViewHolder.textViewArticleCommentsLike.setSelected(praiseDAO.isPraise(commentMeta.getId(), QDEnum.COPEnum.COMMENT.value));
        // Set again on every bind because a recycled row would otherwise act on the comment it
        // showed before.
        parentViewHolder.textViewArticleCommentsLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof TextView){
                    TextView textView = (TextView)v;
                    int likeNumber;
                    // Reads the count currently shown; an empty label, used for zero, fails to
                    // parse and counts as 0.
                    try{
                        likeNumber = Integer.valueOf(textView.getText().toString());
                    }catch (Exception e){
                        likeNumber = 0;
                    }
                    // Selected means already liked, so the tap removes one; otherwise it adds one.
                    // Example: unselected "5" becomes "6", while selected "1" becomes an empty
                    // label.
                    if(textView.isSelected()){
                        likeNumber--;
                    }else{
                        likeNumber++;
                    }
                    if(likeNumber <= 0){
                        textView.setText("");
                    }else{
                        textView.setText(likeNumber + "");
                    }
                }

                // The state flips after the count changes, so the check above saw the state from
                // before this tap; the listener then gets the comment id.
                v.setSelected(!v.isSelected());
                if(iOnCommentItemClick != null){
                    iOnCommentItemClick.onParentLikedClick(commentMeta.getId());
                }
            }
        });

        // A comment liked in PraiseDAO shows praise_count plus one, so a count of 4 shows "5"; an
        // unliked comment with count 0 shows an empty label.
        int likeNumber = commentMeta.getPraise_count();
        parentViewHolder.textViewArticleCommentsLike.setText("");

        if(praiseDAO.isPraise(commentMeta.getId(), QDEnum.COPEnum.COMMENT.value)){
            likeNumber++;
            parentViewHolder.textViewArticleCommentsLike.setText(likeNumber + "");
        }else{
            if(likeNumber == 0){
                parentViewHolder.textViewArticleCommentsLike.setText("");
            }else{
                parentViewHolder.textViewArticleCommentsLike.setText(likeNumber + "");
            }
        }

        parentViewHolder.textViewArticleCommentsAuthor.setText(commentMeta.getAuthor().getName());
        parentViewHolder.textViewArticleCommentsContent.setText(commentMeta.getContent());

        ImageManager.displayRoundAsCircleImage(qdBaseActivity, commentMeta.getAuthor().getAvatar(), parentViewHolder.cubeImageViewArticleCommentsHead);

        // Returning false leaves the touch unconsumed, so the click listener below still fires.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View curView = view;
                // Gives the dialog the tapped row's height and its Y position within its parent.
                alertDialog.setLinearHeight(curView.getHeight(), (int)curView.getY());
                // The listener is replaced on each tap so the choices act on this row's comment
                // and view.
                alertDialog.setDialogOnItemClick(new CommentsAlertDialog.IDialogOnItemClick() {
                    @Override
                    public void onClick(int whichOne) {
                        switch (whichOne) {
                            case 0://like
                                Map<String, String> analyticsMap = new HashMap<String, String>();
                                analyticsMap.put("Like", "工具条赞");
                                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Like_CommentBar_Tapped, analyticsMap);

                                // A like from the dialog clicks the row's own like label, so the
                                // count, the state and the listener call all follow the same path
                                // as a direct tap.
                                final TextView likeBtn = (TextView)curView.findViewById(R.id.textViewArticleCommentsLike);
                                if(likeBtn != null){
                                    likeBtn.callOnClick();
                                }

                                break;
                            case 1://comment
                                analyticsMap = new HashMap<String, String>();
                                analyticsMap.put("comment", "评论进行评论");
                                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Reply_CommentBar_Tapped, analyticsMap);

                                if(iOnCommentItemClick != null){
                                    // A reply targets this comment's id and its author's name.
                                    iOnCommentItemClick.onParentCommentClick(new CommentInputBar.CommentTarget(commentMeta.getId(), commentMeta.getAuthor().getName()));
                                }
                                break;
                            case 2://expose
                                analyticsMap = new HashMap<String, String>();
                                analyticsMap.put("expose", "举报");
                                // Reporting only records the analytics event here.
                                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Expose_CommentBar_Tapped, analyticsMap);
                                break;
                        }
                        // Dismisses after any choice, including an index with no case.
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one reply of the group's comment with the same holder, like and dialog steps as
        // getGroupView.
        final CommentChildFeed commentChildFeed = (CommentChildFeed) commentMetas.get(groupPosition).getChild_comments().get(childPosition);
        ChildViewHolder childViewHolder;

        if(convertView == null){
            convertView = LayoutInflater.from(qdBaseActivity).inflate(R.layout.view_comments_child_list_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textViewArticleChildCommentsContent = (TextView)convertView.findViewById(R.id.textViewArticleCommentsContent);
            childViewHolder.textViewArticleChildCommentsDate = (TextView)convertView.findViewById(R.id.textViewArticleCommentsDate);
            childViewHolder.textViewArticleChildCommentsTitle = (TextView)convertView.findViewById(R.id.textViewArticleCommentsAuthor);
            childViewHolder.textViewArticleChildCommentsLike = (TextView)convertView.findViewById(R.id.textViewArticleCommentsLike);
            childViewHolder.cubeImageViewArticleChildCommentsHead = (ImageView)convertView.findViewById(R.id.cubeImageViewArticleCommentsHead);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }

        ImageManager.displayRoundAsCircleImage(qdBaseActivity, commentChildFeed.getAuthor().getAvatar(), childViewHolder.cubeImageViewArticleChildCommentsHead);
        // Shows the reply as "@" + the replied-to user's name + ": " + its text, for example
        // "@name: text".
        childViewHolder.textViewArticleChildCommentsContent.setText("@" + commentChildFeed.getParent_user().getName() + ": " + commentChildFeed.getContent());
        childViewHolder.textViewArticleChildCommentsDate.setText(QDUtil.getSocialDateDisplay(commentChildFeed.getPublish_time()));
        childViewHolder.textViewArticleChildCommentsTitle.setText(commentChildFeed.getAuthor().getName());
        childViewHolder.textViewArticleChildCommentsLike.setSelected(praiseDAO.isPraise(commentChildFeed.getId(), QDEnum.COPEnum.COMMENT.value));
        childViewHolder.textViewArticleChildCommentsLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof TextView){
                    TextView textView = (TextView)v;
                    int likeNumber;
                    try{
                        likeNumber = Integer.valueOf(textView.getText().toString());
                    }catch (Exception e){
                        likeNumber = 0;
                    }
                    if(textView.isSelected()){
                        likeNumber--;
                    }else{
                        likeNumber++;
                    }
                    if(likeNumber <= 0){
                        textView.setText("");
                    }else{
                        textView.setText(likeNumber + "");
                    }
                }

                v.setSelected(!v.isSelected());
                if(iOnCommentItemClick != null){
                    // Replies report their own id through the same onParentLikedClick callback
                    // that top-level comments use.
                    iOnCommentItemClick.onParentLikedClick(commentChildFeed.getId());
                }
            }
        });

        int likeNumber = commentChildFeed.getPraise_count();
        childViewHolder.textViewArticleChildCommentsLike.setText("");

        if(praiseDAO.isPraise(commentChildFeed.getId(), QDEnum.COPEnum.COMMENT.value)){
            likeNumber++;
            childViewHolder.textViewArticleChildCommentsLike.setText(likeNumber + "");
        }else{
            if(likeNumber == 0){
                childViewHolder.textViewArticleChildCommentsLike.setText("");
            }else{
                childViewHolder.textViewArticleChildCommentsLike.setText(likeNumber + "");
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View curView = view;
                alertDialog.setLinearHeight(curView.getHeight(), (int)curView.getY());
                alertDialog.setDialogOnItemClick(new CommentsAlertDialog.IDialogOnItemClick() {
                    @Override
                    public void onClick(int whichOne) {
                        switch (whichOne) {
                            case 0://like
                                Map<String, String> analyticsMap = new HashMap<String, String>();
                                analyticsMap.put("Like", "工具条赞");
                                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Like_CommentBar_Tapped, analyticsMap);

                                final TextView likeBtn = (TextView)curView.findViewById(R.id.textViewArticleCommentsLike);
                                if(likeBtn != null){
                                    likeBtn.callOnClick();
                                }

                                break;
                            case 1://comment
                                analyticsMap = new HashMap<String, String>();
                                analyticsMap.put("comment", "评论进行评论");
                                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Reply_CommentBar_Tapped, analyticsMap);

                                if(iOnCommentItemClick != null){
                                    // Replying to a reply targets that reply's id and author, not
                                    // the top-level comment.
                                    iOnCommentItemClick.onParentCommentClick(new CommentInputBar.CommentTarget(commentChildFeed.getId(), commentChildFeed.getAuthor().getName()));
                                }
                                break;
                            case 2://expose
                                analyticsMap = new HashMap<String, String>();
                                analyticsMap.put("expose", "举报");
                                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Comment_Expose_CommentBar_Tapped, analyticsMap);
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
        // Children report that they cannot be selected; their taps reach the row click listener
        // set in getChildView.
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

    /**
     * 添加一个父亲（对文章的评论）
     * */
    public void addCommentParentView(CommentMeta commentMeta) {
        // New comments go in at index 0, which shifts every existing group position by one.
        commentMetas.add(0, commentMeta);
        notifyDataSetChanged();
        // Scrolls to the first row after any header views, which now holds the new comment.
        expandableListView.setSelection(expandableListView.getHeaderViewsCount());
    }

    /**
     * 添加一个子View（对评论者的评论）
     * */
    public void addCommentChildView(int currentCommentId, CommentChildFeed commentChildFeed){
        if (commentChildFeed != null) {
            //找到那个父亲并且，添加一个son
            int rootId = commentChildFeed.getRoot_id();
            int posi = 0;
            boolean isFind = false;
            if (rootId != 0){
                for (posi = 0; posi < commentMetas.size(); posi++){
                    if (rootId == commentMetas.get(posi).getId()){
                        commentMetas.get(posi).getChild_comments().add(commentChildFeed);
                        isFind = true;
                        break;
                    }
                }
            }
            if (isFind == true){
                notifyDataSetChanged();
                // Scrolls to the parent's group row, counting headers and expanded children above it.
                expandableListView.setSelectedGroup(posi);
            }
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // Runs the base notification first, then expands every group so new and existing replies
        // stay shown after each change.
        super.notifyDataSetChanged();
        int groupCount = getGroupCount();
        for (int i=0; i<groupCount; i++){
            if (expandableListView != null){
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Optional; with no listener set, likes still change the label and the reply choice only
     * records analytics.
     */
    public void setiOnCommentItemClick(IOnCommentItemClick iOnCommentItemClick) {
        this.iOnCommentItemClick = iOnCommentItemClick;
    }

    public interface IOnCommentItemClick{
        void onParentCommentClick(CommentInputBar.CommentTarget commentTarget);
        /**
         * Receives the id of the comment or reply whose like was just toggled, after its selected
         * state flips.
         */
        void onParentLikedClick(int selectId);
    }

    private class ParentViewHolder{
        TextView textViewArticleCommentsContent;
        TextView textViewArticleCommentsDate;
        TextView textViewArticleCommentsLike;
        TextView textViewArticleCommentsAuthor;
        ImageView cubeImageViewArticleCommentsHead;
    }

    private class ChildViewHolder{
        TextView textViewArticleChildCommentsContent;
        TextView textViewArticleChildCommentsDate;
        TextView textViewArticleChildCommentsTitle;
        TextView textViewArticleChildCommentsLike;
        ImageView cubeImageViewArticleChildCommentsHead;
    }

    /**
     * Searches only top-level comments, stores likeNumber on the first one with selectId and
     * rebinds; reply ids are never matched. Because binding adds one for comments liked in
     * PraiseDAO, a stored 4 on a liked comment shows as 5.
     */
    public void updateListViewItemLikeNumber(int selectId, int likeNumber){
        CommentMeta commentMeta;
        int count = commentMetas.size();
        for(int i=0; i<count; i++){
            commentMeta = commentMetas.get(i);
            if(commentMeta.getId() == selectId){
                commentMeta.setPraise_count(likeNumber);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
