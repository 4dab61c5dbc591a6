/*
 * An answer option for a choice question that shows an image, with an optional caption under it.
 * The view inflates its own layout, binds the image, caption and content frame, and fades itself
 * in. Callers pick setDataTwo, setDataThree or setDataFour. Each one sizes the image and caption
 * from dimension resources, depending on whether caption text is present, and then hands off to
 * setData to load the image by URL. setCheck later swaps the content frame background to mark the
 * option right or wrong.
 */
package com.evvitia.ui.lab.choice;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.ui.R;
import com.evvitia.ui.lab.BaseOptionView;

public class ChoiceImgOptionView extends BaseOptionView {

    @Bind(R.id.layout_content)
    ViewGroup           mContentLayout;

    @Bind(R.id.img_option)
    ImageView           mOptionImg;

    @Bind(R.id.txt_option)
    TextView            mOptionTxt;

    public ChoiceImgOptionView(Context context) {
        super(context);
    }

    public ChoiceImgOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceImgOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this option; binding must
        // follow so the three fields are set before any setData or setCheck call.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_lab_choice_img_option, this, true);
        ButterKnife.bind(this, rootView);

        // Fades the whole option from fully transparent to opaque over 300 ms each time initView
        // runs.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.start();
    }

    public void setDataTwo(OptionViewInfo info){
        // Without an image URL there is nothing to show, so the method returns before touching any
        // view, and the size, caption and image all stay as they were.
        if(info == null || TextUtils.isEmpty(info.getImgUrl())){
            return;
        }

        // The image's existing layout params object is edited in place below, and its width is
        // forced to MATCH_PARENT after either branch.
        ViewGroup.LayoutParams layoutParams = mOptionImg.getLayoutParams();

        // With no caption text, the caption is hidden and the image takes the no-text height. With
        // text, the image uses the with-text height and the caption gets its own fixed height,
        // full width and a single ellipsized line.
        if(TextUtils.isEmpty(info.getContent())){
            mOptionTxt.setVisibility(GONE);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height_no_text);
        }else {
            mOptionTxt.setVisibility(VISIBLE);
            mOptionTxt.setText(info.getContent());
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height);

            ViewGroup.LayoutParams textLayoutParams = mOptionTxt.getLayoutParams();

            textLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_txt_height);

            textLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mOptionTxt.setMaxLines(1);
            mOptionTxt.setEllipsize(TextUtils.TruncateAt.END);
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setData(info);
    }

    /**
     * Follows the same steps and reads the same two-option dimension resources as setDataTwo.
     */
    public void setDataThree(OptionViewInfo info){
        if(info == null || TextUtils.isEmpty(info.getImgUrl())){
            return;
        }
        ViewGroup.LayoutParams layoutParams = mOptionImg.getLayoutParams();

        if(TextUtils.isEmpty(info.getContent())){
            mOptionTxt.setVisibility(GONE);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height_no_text);
        }else {

            mOptionTxt.setVisibility(VISIBLE);
            mOptionTxt.setText(info.getContent());
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height);

            ViewGroup.LayoutParams textLayoutParams = mOptionTxt.getLayoutParams();

            textLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_txt_height);

            textLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mOptionTxt.setMaxLines(1);
            mOptionTxt.setEllipsize(TextUtils.TruncateAt.END);
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setData(info);
    }

    /**
     * Same flow as setDataTwo but with the four-option dimension resources, and the caption may
     * run to three lines before ending in an ellipsis.
     */
    public void setDataFour(OptionViewInfo info){
        if(info == null || TextUtils.isEmpty(info.getImgUrl())){
            return;
        }
        ViewGroup.LayoutParams layoutParams = mOptionImg.getLayoutParams();

        if(TextUtils.isEmpty(info.getContent())){
            mOptionTxt.setVisibility(GONE);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_four_img_height_no_text);
        }else {

            mOptionTxt.setVisibility(VISIBLE);
            mOptionTxt.setText(info.getContent());
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_four_img_height);

            ViewGroup.LayoutParams textLayoutParams = mOptionTxt.getLayoutParams();

            textLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_four_txt_height);

            textLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mOptionTxt.setMaxLines(3);
            mOptionTxt.setEllipsize(TextUtils.TruncateAt.END);
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setData(info);
    }

    @Override
    public void setData(OptionViewInfo info) {
        ImageManager.displayImage(getContext(), info.getImgUrl(), mOptionImg);
    }

    @Override
    public void setCheck(boolean isRight) {
        // Marks the option by replacing the content frame background with the right or wrong
        // drawable; calling it again just swaps the background.
        if(isRight){
            mContentLayout.setBackgroundResource(R.drawable.bg_lab_choice_right_option);
        }else {
            mContentLayout.setBackgroundResource(R.drawable.bg_lab_choice_wrong_option);
        }
    }
}
