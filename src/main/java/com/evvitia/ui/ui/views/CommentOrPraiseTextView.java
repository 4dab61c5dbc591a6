/*
 * TextView that shows a comment or like count and hides itself when the count is zero. setNum
 * shows the bare number, while setCommentTotalNum formats it with the comments_number string
 * resource. Any non-zero value, negative included, is shown and makes the view visible.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvitia.ui.R;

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

    public void setNum(int number){
        if (number == 0){
            this.setVisibility(GONE);
        } else {
            this.setText(number+"");
            this.setVisibility(VISIBLE);
        }
    }

    public void setCommentTotalNum(int number){
        if (number == 0){
            this.setVisibility(GONE);
        } else {
            this.setText(getResources().getString(R.string.comments_number, number));
            this.setVisibility(VISIBLE);
        }
    }
}
