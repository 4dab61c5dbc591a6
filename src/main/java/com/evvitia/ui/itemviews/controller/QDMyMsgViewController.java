/*
 * Maps each display style to a view holder class and its layout, inflating rows for the message
 * adapter. The style constants are shared: the adapter stamps them onto beans, getItemType hands
 * them back as RecyclerView view types, and buildQDViewHolder switches on them. The inflater is
 * made once from the activity given to the constructor, and that activity is also handed to every
 * holder built.
 */
package com.evvitia.ui.itemviews.controller;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMessageOnMyViewHolder;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMyMessageEmptyViewHolder;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMyMessagePraiseViewHolder;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMyMessageSystemMessageHolder;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMyMsgViewHolderBase;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMySendCommentToUserViewHolder;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMySendCommentViewHolder;

public class QDMyMsgViewController {

    /**
     * Style 0 is also MyMsgFlowBean's default, so a bean never given a style is shown as the empty
     * view.
     */
    public static final int QD_FEED_STYLE_EMPTY_VIEW = 0;
    public static final int QD_FEED_STYLE_COMMENT_ON_MY = 1; // 回复我的
    public static final int QD_FEED_STYLE_MY_SEND_COMMENT_POST = 2;//我的评论
    public static final int QD_FEED_STYLE_PRAISE = 3; // 赞我的
    public static final int QD_FEED_STYLE_CURIOSITY =4; // 好奇心
    public static final int QD_FEED_STYLE_MY_SEND_COMMENT_USER=5 ;//我给别人的评论

    private LayoutInflater mLayoutInflater;
    private NativeBaseActivity mNativeBaseActivity;


    public QDMyMsgViewController(NativeBaseActivity nativeBaseActivity) {
        mNativeBaseActivity = nativeBaseActivity;
        // Inflating from the activity gives rows its theme; one inflater is created here and
        // reused for every holder.
        mLayoutInflater = LayoutInflater.from(mNativeBaseActivity);
    }


    /**
     * 绑定Holder
     */
    public QDMyMsgViewHolderBase buildQDViewHolder(ViewGroup parent, int type) {
        QDMyMsgViewHolderBase viewHolder;

        switch (type){

            case QD_FEED_STYLE_EMPTY_VIEW:
                // Inflating with attachToRoot false uses parent only for layout params; the
                // RecyclerView attaches the view itself.
                viewHolder = new QDMyMessageEmptyViewHolder(mLayoutInflater.inflate(R.layout.view_data_empty_show,parent,false));
                break;
            case QD_FEED_STYLE_COMMENT_ON_MY:
                viewHolder = new QDMessageOnMyViewHolder(mLayoutInflater.inflate(R.layout.view_comments_praise_item,parent,false));
                break;
            case QD_FEED_STYLE_MY_SEND_COMMENT_USER:
                viewHolder = new QDMySendCommentToUserViewHolder(mLayoutInflater.inflate(R.layout.view_my_send_comment_to_user_layout,parent,false));
                break;
            case QD_FEED_STYLE_MY_SEND_COMMENT_POST:
                viewHolder = new QDMySendCommentViewHolder(mLayoutInflater.inflate(R.layout.view_my_send_comment,parent,false));
                break;
            case QD_FEED_STYLE_PRAISE:
                viewHolder = new QDMyMessagePraiseViewHolder(mLayoutInflater.inflate(R.layout.view_comments_praise_item,parent,false));
                break;
            case QD_FEED_STYLE_CURIOSITY:
                viewHolder = new QDMyMessageSystemMessageHolder(mLayoutInflater.inflate(R.layout.view_my_message_curiosity,parent,false));
                break;
            default:
                // Any unknown style falls back to the comment-on-me row and layout.
                viewHolder = new QDMessageOnMyViewHolder(mLayoutInflater.inflate(R.layout.view_comments_praise_item,parent,false));
                break;
        }

        // Every branch reaches this line, so each holder has the activity before it is first
        // bound.
        viewHolder.setContext(mNativeBaseActivity);
        return viewHolder;
    }

    /**
     * 获取显示类型
     */
    public int getItemType(MyMsgFlowBean myMsgFlowBean) {
        return  myMsgFlowBean.getDisplayStyle();
    }

}
