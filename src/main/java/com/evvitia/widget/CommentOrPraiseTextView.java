/*
 * Formats comment and praise counts into short labels and styles them with a left icon and a text
 * color chosen by read and night state. The count setters and the drawable setters are
 * independent, so callers set both. The read-change methods only switch to the read style and
 * never switch back.
 */
package com.evvitia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvitia.ui.R;

/**
 * 底部评论和赞的textview
 */

public class CommentOrPraiseTextView extends TextView {

    public CommentOrPraiseTextView(Context context) {
        super(context);
    }

    public CommentOrPraiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentOrPraiseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Counts under 10, negatives included, get a space on each side. Counts of 1000 and up are
     * rounded to one decimal of thousands: 1234 gives "1.2K 赞", 1000 gives "1.0K 赞", and 999 stays
     * "999 赞". Unlike the next two setters, this one shows the view even for zero.
     */
    public void setMobPraiseNum(int num){
        if (num < 10){
            setText(" " + num + " 赞");
        } else if (num >= 1000){
            setText((Math.round((double)num/1000 * 10) / (double)10) + "K 赞");
        } else{
            setText(num + " 赞");
        }
        setVisibility(VISIBLE);
    }

    /**
     * Same bands without the suffix; a count of zero hides the view entirely.
     */
    public void setPraiseNum(int num){
        if (num < 10){
            setText(" " + num + " ");
        } else if (num >= 1000){
            setText((Math.round((double)num/1000 * 10) / (double)10) + "K");
        } else{
            setText(num + "");
        }
        setVisibility(num == 0 ? GONE : VISIBLE);
    }

    public void setCommentTotalNum(int num){
        if (num < 10){
            setText(" " + num + " ");
        } else if (num >= 1000){
            setText((Math.round((double)num/1000 * 10) / (double)10) + "K");
        } else{
            setText(num + "");
        }
        setVisibility(num == 0 ? GONE : VISIBLE);
    }

    /**
     * Prints the raw number with no padding, no abbreviation and no visibility change.
     */
    public void setColumnCommentOrPraiseNum(int num){
        setText(num + "");
    }

    public void setCommentDrawable(boolean isNight, boolean isRead){
        Drawable drawable;

        // The read state wins over night mode.
        if (isRead){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_read);
            setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
        } else if (isNight) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_night);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_day);
        }
        // setCompoundDrawables uses the bounds as given, so they are first set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Mirrors setCommentDrawable with the praise icons; read again takes precedence over night.
     */
    public void setPraiseDrawable(boolean isNight, boolean isRead){
        Drawable drawable;
        
        if (isRead){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_read);
            setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
        } else if (isNight) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_night);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_day);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Only moves to the read style. False leaves the current icon and color, so returning to
     * unread goes through setCommentDrawable.
     */
    public void commentReadChange(boolean isRead){
        if (!isRead){
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_read);
        setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Praise counterpart of commentReadChange, using the read praise icon.
     */
    public void praiseReadChange(boolean isRead){
        if (!isRead){
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_read);
        setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable, null, null, null);
    }
}
