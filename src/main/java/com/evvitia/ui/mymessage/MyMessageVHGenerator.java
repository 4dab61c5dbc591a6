/*
 * Decides, for each item of the my-message lists, which view holder draws it. getItemType reads
 * which feed an item carries and turns it into one of the style constants, and getViewHolderClass
 * turns that constant into a holder class. The two methods must agree, so a new style needs a
 * constant, a branch in each method and a holder. Items that match nothing get the empty style and
 * the empty-page holder.
 */
package com.evvitia.ui.mymessage;

import android.view.LayoutInflater;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.mymessage.viewHolder.CommentVH;
import com.evvitia.ui.mymessage.viewHolder.MyMessageEmptyVH;
import com.evvitia.ui.mymessage.viewHolder.MySendCommentVH;
import com.evvitia.ui.mymessage.viewHolder.PraiseVH;
import com.evvitia.ui.mymessage.viewHolder.SendCommentToUserVH;
import com.evvitia.ui.mymessage.viewHolder.SystemMessageVH;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHGenerator;

public class MyMessageVHGenerator extends VHGenerator<MyMessageItemData, Model.BaseViewHolder<MyMessageItemData>> {

    /**
     * 显示空白页面
     */
    public static final int QD_FEED_STYLE_EMPTY_VIEW = 0;

    /**
     * 评论on我类型
     */
    public static final int QD_FEED_STYLE_COMMENT_ON_MY = 1;

    /**
     * 我发送的评论、回复
     */
    public static final int QD_FEED_STYLE_MY_SEND_COMMENT_POST = 2;

    /**
     * 赞
     */
    public static final int QD_FEED_STYLE_PRAISE = 3;

    /**
     * 系统消息
     */
    public static final int QD_FEED_STYLE_CURIOSITY = 4;

    /**
     * 我发送给用户的回应
     */
    public static final int QD_FEED_STYLE_MY_SEND_COMMENT_USER = 5;


    /**
     * {@inheritDoc}
     *
     * @param inflater 生成ViewHolder需要的inflater
     */
    public MyMessageVHGenerator(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Any value outside the five named styles, QD_FEED_STYLE_EMPTY_VIEW included, falls through to
     * MyMessageEmptyVH.
     */
    @Override
    public Class<? extends Model.BaseViewHolder<MyMessageItemData>> getViewHolderClass(int itemType) {
        if (itemType == QD_FEED_STYLE_COMMENT_ON_MY) {
            return CommentVH.class;
        } else if (itemType == QD_FEED_STYLE_MY_SEND_COMMENT_POST) {
            return MySendCommentVH.class;
        } else if (itemType == QD_FEED_STYLE_MY_SEND_COMMENT_USER) {
            return SendCommentToUserVH.class;
        } else if (itemType == QD_FEED_STYLE_CURIOSITY) {
            return SystemMessageVH.class;
        } else if (itemType == QD_FEED_STYLE_PRAISE) {
            return PraiseVH.class;
        }
        return MyMessageEmptyVH.class;
    }

    /**
     * Checks run in a fixed order and the first match wins: received comment or system feed, then
     * sent response, then praise. A comment feed whose genre is none of the six listed does not
     * stop here; it falls through to the later checks.
     */
    @Override
    public int getItemType(MyMessageItemData data) {
        //收到的评论及系统消息
        SendOrReceiveCommentFeed commentFeed = data.getCommentFeed();
        if (commentFeed != null) {
            if (commentFeed.getGenre() == QDEnum.MyMessageType.MOB_MESSAGE.value
                    || commentFeed.getGenre() == QDEnum.MyMessageType.ARTICLE_MESSAGE.value) {
                return QD_FEED_STYLE_COMMENT_ON_MY;
            } else if (commentFeed.getGenre() == QDEnum.MyMessageType.CURIOSITY_GOSSIP.value
                    || commentFeed.getGenre() == QDEnum.MyMessageType.CURIOSITY_PERSON.value
                    || commentFeed.getGenre() == QDEnum.MyMessageType.CURIOSITY_COMMENT.value
                    || commentFeed.getGenre() == QDEnum.MyMessageType.CURIOSITY_ACTIVITY.value) {
                return QD_FEED_STYLE_CURIOSITY;
            }
        }

        //我发表的回应
        SendOrReceiveCommentFeed mySendCommentFeed = data.getMySendCommentFeed();
        if (mySendCommentFeed != null) {
            // targetType 0 gives the user-response style and 1 the post style; any other value
            // falls through to the praise check.
            if (mySendCommentFeed.getTargetType() == 0) {
                return QD_FEED_STYLE_MY_SEND_COMMENT_USER;
            } else if (mySendCommentFeed.getTargetType() == 1) {
                return QD_FEED_STYLE_MY_SEND_COMMENT_POST;
            }
        }

        // Reached only when neither feed above matched; with no praise feed either, the item is
        // shown as the empty page.
        if(data.getPraiseFeed() != null){
            return QD_FEED_STYLE_PRAISE;
        }
        return QD_FEED_STYLE_EMPTY_VIEW;
    }
}
