/*
 * An answer option that shows a single text. Its layout params share the parent's space equally
 * with its sibling options. setData fills in the text, and setCheck swaps the text view's
 * background to mark the option right or wrong.
 */
package com.evvitia.ui.lab.choice.select;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class TextOptionView extends BaseOptionView {

    @Bind(R.id.txt_option)
    TextView mContentTxt;

    public TextOptionView(Context context) {
        super(context);
    }

    public TextOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.view_lab_choice_text_option, this, true);
        ButterKnife.bind(this , rootView);

        // Weight 1 with MATCH_PARENT means options with equal weight get equal shares of a
        // LinearLayout parent, with 4dp margins on every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(LocalDisplay.dp2px(4) , LocalDisplay.dp2px(4) ,
                LocalDisplay.dp2px(4) , LocalDisplay.dp2px(4));
        setLayoutParams(layoutParams);
    }

    @Override
    public void setData(OptionViewInfo viewInfo) {
        if (viewInfo != null) {
            // Empty or null content leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(viewInfo.getContent())) {
                mContentTxt.setText(viewInfo.getContent());
            }
        }
    }

    @Override
    public void setCheck(boolean isRight) {
        // The background goes on the text view itself, because this view has no separate
        // container.
        if (isRight) {
            mContentTxt.setBackgroundResource(R.drawable.bg_lab_choice_right_option);
        } else {
            mContentTxt.setBackgroundResource(R.drawable.bg_lab_choice_wrong_option);
        }
    }

    /**
     * Holds an option's text with its option and question indices. The indices default to 0 and
     * the content to null.
     */
    public static class TextOptionViewInfo {
        private int optionIndex;
        private int questionIndex;
        private String content;

        public int getQuestionIndex() {
            return questionIndex;
        }

        public void setQuestionIndex(int questionIndex) {
            this.questionIndex = questionIndex;
        }

        public int getOptionIndex() {
            return optionIndex;
        }

        public void setOptionIndex(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
