/*
 * Text option card for the who quiz. initView inflates and binds the layout, fades the card in
 * over 300 ms and resolves the checked background from the theme. setData shows the option text.
 * setMaxLines caps the text with an end ellipsis. setCheck either marks the text with the check
 * image and the themed background, or dims it to half opacity.
 */
package com.evvitia.ui.lab.who;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.BaseOptionView;

/**
 * 你谁啊 文字选项
 */

public class WhoTextOptionView extends BaseOptionView {
    @Bind(R.id.txt_option)
    TextView mContentTxt;
    @Bind(R.id.img_check)
    ImageView mCheckedImg;

    /**
     * Drawable resource id resolved from the theme attribute in initView and used by setCheck.
     */
    private int mCheckedBg;

    public WhoTextOptionView(Context context) {
        this(context, null);
    }

    public WhoTextOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WhoTextOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(final Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_lab_who_text_option, this, true);
        ButterKnife.bind(this, root);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1f);
        objectAnimator.setDuration(300);
        objectAnimator.start();

        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bg_lab_who_option_checked,
                typedValue, true);
        mCheckedBg = typedValue.resourceId;
    }

    @Override
    public void setData(OptionViewInfo optionViewInfo) {
        if (optionViewInfo == null) {
            return;
        }
        // Null or empty content leaves whatever text is already shown.
        if (TextUtils.isEmpty(optionViewInfo.getContent())) {
            return;
        }
        mContentTxt.setText(optionViewInfo.getContent());
    }

    public void setMaxLines(int lines) {
        mContentTxt.setMaxLines(lines);
        mContentTxt.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setCheck(boolean isCheck) {
        if (isCheck) {
            mCheckedImg.setVisibility(VISIBLE);
            // The checked background and the dimming apply to the text view itself, not to the
            // whole card.
            mContentTxt.setBackgroundResource(mCheckedBg);
        } else {
            mContentTxt.setAlpha(0.5f);
        }
    }
}
