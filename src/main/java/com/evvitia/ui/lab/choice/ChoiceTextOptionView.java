/*
 * An answer option for a choice question that shows only text. It inflates its layout, binds one
 * text view and fades in over 300 ms. setData writes the option content, setMaxLines caps and
 * ellipsizes it, and setCheck marks the text background as right or wrong. A nested holder carries
 * a question index, an option index and content.
 */
package com.evvitia.ui.lab.choice;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.BaseOptionView;

public class ChoiceTextOptionView extends BaseOptionView {

    @Bind(R.id.txt_option)
    TextView            mContentTxt;

    public ChoiceTextOptionView(Context context) {
        super(context);
    }

    public ChoiceTextOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceTextOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this option; binding must
        // follow so mContentTxt is set before setData or setCheck.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_lab_choice_text_option, this, true);

        ButterKnife.bind(this, rootView);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.start();
    }

    @Override
    public void setData(OptionViewInfo info) {
        // Null info or empty content returns without changing the text, so any earlier text stays
        // visible.
        if(info == null){
            return;
        }

        if(TextUtils.isEmpty(info.getContent())){
            return;
        }

        mContentTxt.setText(info.getContent());
    }

    @Override
    public void setCheck(boolean isRight) {
        // Unlike the image option, the background goes straight onto the text view.
        if(isRight){
            mContentTxt.setBackgroundResource(R.drawable.bg_lab_choice_right_option);
        }else {
            mContentTxt.setBackgroundResource(R.drawable.bg_lab_choice_wrong_option);
        }
    }

    /**
     * Text beyond maxLines is cut and ends in an ellipsis; for example, 2 shows at most two lines.
     */
    public void setMaxLines(int maxLines){
        mContentTxt.setMaxLines(maxLines);
        mContentTxt.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Plain holder of a question index, an option index and the option text, with getters and
     * setters only.
     */
    public static class TextOptionViewInfo{
        private int questionIndex;
        private int optionIndex;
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
