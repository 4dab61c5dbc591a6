/*
 * Turns comment and praise counts into short labels for a TextView, and swaps its left icon and
 * text color between read, night and day looks. The three count formatters share one scheme. Below
 * 10 the number is padded with a space on each side, 10 to 999 is shown as is, and from 1000 it is
 * scaled to thousands with one decimal and a K suffix. They differ in their suffix and in whether
 * a zero count hides the view.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.R;

/**
 * 自动添加点赞图标的新增控件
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
     * Always leaves the view visible, even for 0, and appends the praise word after a space. For
     * example, 1950 gives 1.95, times 10 is 19.5, Math.round makes 20, and divided by 10 that is
     * 2.0, so the text is "2.0K 赞". A count of 5 gives " 5 赞", and negative counts also take the
     * below-10 branch.
     */
    public void setMobPraiseNum(int number) {
        String numberStr = "";
        if (number < 10) {
            numberStr = "" + " " + number + " " + "赞";
        } else if (number >= 1000) {
            double c = ((double) number) / (1000);
            double c_1 = ((double) Math.round(c * 10)) / 10;
            numberStr = "" + c_1 + "K" + " " + "赞";
        } else {
            numberStr = "" + number + " " + "赞";
        }
        setText(numberStr);
        setVisibility(View.VISIBLE);
    }

    /**
     * Formats the same way but with no suffix, so 1234 becomes 1.2K because 12.34 rounds to 12. A
     * count of 0 sets GONE so the view takes no layout space, and any other count makes it visible
     * again.
     */
    public void setPraiseNum(int number) {
        String numberStr = "";
        if (number < 10) {
            numberStr = "" + " " + number + " ";
        } else if (number >= 1000) {
            double c = ((double) number) / (1000);
            double c_1 = ((double) Math.round(c * 10)) / 10;
            numberStr = "" + c_1 + "K";
        } else {
            numberStr = "" + number;
        }
        setText(numberStr);
        if (number == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats exactly as setPraiseNum does, including hiding the view at 0.
     */
    public void setCommentTotalNum(int number) {
        String numberStr = "";
        if (number < 10) {
            numberStr = "" + " " + number + " ";
        } else if (number >= 1000) {
            double c = ((double) number) / (1000);
            double c_1 = ((double) Math.round(c * 10)) / 10;
            numberStr = "" + c_1 + "K";
        } else {
            numberStr = "" + number;
        }
        setText(numberStr);
        if (number == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the raw number with no padding, K scaling or suffix, so 12345 stays 12345, and it
     * leaves visibility untouched.
     */
    public void setColumnCommentOrPraiseNum(int number) {
        String numberStr = "";
        numberStr = "" + number;
        setText(numberStr);
    }

    /**
     * The read look wins over night mode: when isClick is true the read icon and color are used
     * whatever isNightMode is. Only the left compound drawable is set, and top, right and bottom
     * are cleared.
     */
    public void setCommentDrawable(boolean isNightMode, boolean isClick) {
        Drawable drawable = null;
        if (isClick) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_read);
            setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
        } else if (isNightMode) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.night_home_comment_and_praise));
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_night);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.home_comment_and_praise));
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_day);
        }
        // setCompoundDrawables draws each drawable inside its own bounds, so the bounds must be
        // set first or the icon has no area to draw in; the drawable's minimum size is used here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Uses the same selection order as setCommentDrawable, read state first, with the praise
     * icons.
     */
    public void setPraiseDrawable(boolean isNightMode, boolean isClick) {
        Drawable drawable = null;
        if (isClick) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_read);
            setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
        } else if (isNightMode) {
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
     * Only switches to the read look. Passing false leaves the current icon and color as they are,
     * so this cannot undo a read state.
     */
    public void commentReadChange(boolean isClick) {
        if (isClick) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_comment_read);
            setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);

        }
    }

    /**
     * Praise counterpart of commentReadChange, and likewise does nothing when isClick is false.
     */
    public void praiseReadChange(boolean isClick) {
        if (isClick) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_read);
            setTextColor(ContextCompat.getColor(getContext(), R.color.des_already_read));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
        }
    }
}
