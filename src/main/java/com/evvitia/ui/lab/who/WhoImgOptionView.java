/*
 * Image option card for the who quiz. initView inflates and binds the layout, fades the card in
 * and resolves the themed checked background. setDataTwo, setDataThree and setDataFour size the
 * image and the caption for the number of options in a row. Each then calls setData to load the
 * image. setCheck marks the chosen card or dims the others.
 */
package com.evvitia.ui.lab.who;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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

/**
 * 你谁啊 图片选项
 */

public class WhoImgOptionView extends BaseOptionView {

    @Bind(R.id.img_option)
    ImageView mOptionImg;
    @Bind(R.id.txt_option)
    TextView mOptionTxt;
    @Bind(R.id.layout_content)
    ViewGroup mContentLayout;
    @Bind(R.id.img_check)
    ImageView mCheckImg;

    /**
     * Drawable resource id resolved from the theme in initView and applied when the card is
     * checked.
     */
    private int mCheckedBg;

    public WhoImgOptionView(Context context) {
        this(context, null);
    }

    public WhoImgOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhoImgOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Inflates into this view, with attachToRoot set to true; the bind must follow so the
        // fields find the inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.lab_who_img_option, this, true);
        ButterKnife.bind(this, root);

        // Fades the card from transparent to opaque over 300 ms each time initView runs.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1f);
        objectAnimator.setDuration(300);
        objectAnimator.start();

        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, resourceId holds the drawable behind the theme attribute,
        // so the checked background follows the current theme.
        getContext().getTheme().resolveAttribute(R.attr.bg_lab_who_option_checked,
                typedValue, true);
        mCheckedBg = typedValue.resourceId;
    }

    public void setDataTwo(OptionViewInfo optionViewInfo) {
        // A null info or empty image URL leaves the card untouched; no image is loaded.
        if (optionViewInfo == null || TextUtils.isEmpty(optionViewInfo.getImgUrl())) {
            return;
        }
        ViewGroup.LayoutParams imgParams = mOptionImg.getLayoutParams();
        // No caption: the text is hidden and the image gets the taller no-text height.
        if (TextUtils.isEmpty(optionViewInfo.getContent())) {
            mOptionTxt.setVisibility(GONE);
            imgParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height_no_text);
        } else {
            mOptionTxt.setVisibility(VISIBLE);
            mOptionTxt.setText(optionViewInfo.getContent());
            imgParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height);

            ViewGroup.LayoutParams txtParams = mOptionTxt.getLayoutParams();
            txtParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_txt_height);
            txtParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The caption is limited to one line and ellipsized at the end to fit the fixed text
            // height.
            mOptionTxt.setMaxLines(1);
            mOptionTxt.setEllipsize(TextUtils.TruncateAt.END);
        }
        imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Loads the image only after its layout params are set.
        setData(optionViewInfo);
    }

    /**
     * Applies the same two-option dimensions and one-line caption as setDataTwo.
     */
    public void setDataThree(OptionViewInfo optionViewInfo) {
        if (optionViewInfo == null || TextUtils.isEmpty(optionViewInfo.getImgUrl())) {
            return;
        }
        ViewGroup.LayoutParams imgParams = mOptionImg.getLayoutParams();
        if (TextUtils.isEmpty(optionViewInfo.getContent())) {
            mOptionTxt.setVisibility(GONE);
            imgParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height_no_text);
        } else {
            mOptionTxt.setVisibility(VISIBLE);
            mOptionTxt.setText(optionViewInfo.getContent());
            imgParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_img_height);

            ViewGroup.LayoutParams txtParams = mOptionTxt.getLayoutParams();
            txtParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_two_txt_height);
            txtParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mOptionTxt.setMaxLines(1);
            mOptionTxt.setEllipsize(TextUtils.TruncateAt.END);
        }
        imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setData(optionViewInfo);
    }

    /**
     * Four-option layout: uses the four-option dimensions and allows up to three caption lines.
     */
    public void setDataFour(OptionViewInfo optionViewInfo) {
        if (optionViewInfo == null || TextUtils.isEmpty(optionViewInfo.getImgUrl())) {
            return;
        }
        ViewGroup.LayoutParams imgParams = mOptionImg.getLayoutParams();
        if (TextUtils.isEmpty(optionViewInfo.getContent())) {
            mOptionTxt.setVisibility(GONE);
            imgParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_four_img_height_no_text);
        } else {
            mOptionTxt.setVisibility(VISIBLE);
            mOptionTxt.setText(optionViewInfo.getContent());
            imgParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_four_img_height);

            ViewGroup.LayoutParams txtParams = mOptionTxt.getLayoutParams();
            txtParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.choice_option_four_txt_height);
            txtParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mOptionTxt.setMaxLines(3);
            mOptionTxt.setEllipsize(TextUtils.TruncateAt.END);
        }
        imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setData(optionViewInfo);
    }

    @Override
    public void setData(OptionViewInfo optionViewInfo) {
        // There is no null check here, so a direct caller must pass a non-null info; the setDataX
        // methods check before calling.
        ImageManager.displayImage(getContext(), optionViewInfo.getImgUrl(), mOptionImg);
    }

    @Override
    public void setCheck(boolean isCheck) {
        // A checked card shows the check mark and the themed background. An unchecked card is
        // dimmed to half opacity.
        if (isCheck) {
            mCheckImg.setVisibility(VISIBLE);
            mContentLayout.setBackgroundResource(mCheckedBg);
        } else {
            mContentLayout.setAlpha(0.5f);
        }
    }
}
