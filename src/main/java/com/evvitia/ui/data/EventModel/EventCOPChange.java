/*
 * Describes a change to a comment or praise on a detail item: the item's kind and id go to
 * EventDataChangeBase through the constructor. The comment-or-praise id, which of the two changed,
 * and the new counts are filled in through setters afterwards.
 */
package com.evvitia.ui.data.EventModel;

import com.evvitia.ui.data.QDEnum;

public class EventCOPChange extends EventDataChangeBase{
    private int copId;
    private QDEnum.COPEnum copEnum;
    /**
     * Both counts start at -1 and keep that value unless their setters run, so a receiver can tell
     * a count that was sent apart from one that was left untouched.
     */
    private int commentCount = -1;
    private int praiseCount = -1;

    public EventCOPChange(QDEnum.DetailEnum type, int id) {
        super(type, id);
    }

    /**
     * 评论、赞 id
     * @return
     */
    public int getCopId() {
        return copId;
    }

    public void setCopId(int copId) {
        this.copId = copId;
    }

    /**
     * 修改的是评论还是赞
     * @return
     */
    public QDEnum.COPEnum getCopEnum() {
        return copEnum;
    }

    public void setCopEnum(QDEnum.COPEnum copEnum) {
        this.copEnum = copEnum;
    }

    /**
     * 评论 数量 -1 为 无改动
     * @return
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 赞 -1 为无改动
     * @return
     */
    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
