/*
 * An answer card showing an image with an optional caption. It is laid out as wrap-content with
 * fixed margins and fades in over 300ms once inflated. setData sizes the image to half of the
 * usable screen width. Its height is a ratio of that width, chosen by whether a caption is
 * present. setCheck marks the card right or wrong by swapping the background of the content
 * container.
 */
package com.evvitia.ui.lab.choice.select;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.image.ImageManager;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class ImgOptionView extends BaseOptionView {

    /**
     * Height-to-width ratio of the image when there is no caption.
     */
    private static final float IMAGE_RATIO = 0.87f;

    /**
     * A smaller height ratio used when a caption takes up part of the card.
     */
    private static final float TEXT_IMAGE_RATIO = 0.61f;

    @Bind(R.id.img_option)
    ImageView mOptionImg;
    @Bind(R.id.txt_option)
    TextView mOptionTxt;
    @Bind(R.id.layout_content)
    ViewGroup mContentLayout;

    public ImgOptionView(Context context) {
        super(context);
    }

    public ImgOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.view_lab_choice_img_option , this , true);
        ButterKnife.bind(this , rootView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
        // Four dp at each side and 13dp above and below.
        layoutParams.setMargins(LocalDisplay.dp2px(4) , LocalDisplay.dp2px(13) ,
                LocalDisplay.dp2px(4) , LocalDisplay.dp2px(13));
        setLayoutParams(layoutParams);

        // Fades the card in from fully transparent to fully opaque.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this , "alpha" , 0.0f , 1.0f);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void setData(OptionViewInfo viewInfo) {
        if (viewInfo != null) {
            // Without an image URL nothing changes, including the caption.
            if (!TextUtils.isEmpty(viewInfo.getImgUrl())) {
                ViewGroup.LayoutParams params = mOptionImg.getLayoutParams();
                // For example, if the screen is 1080px wide, dp2px(12) is 36 and dp2px(4) is 12,
                // then w = (1080-72-96)/2 = 456.
                int w = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(12) * 2
                        - LocalDisplay.dp2px(4) * 8)/2;
                params.width = w;
                // 根据有无描述文字调整图片高度
                if (TextUtils.isEmpty(viewInfo.getContent())) {
                    mOptionTxt.setVisibility(View.GONE);
                    // With that width the image is (int)(456*0.87) = 396px tall.
                    params.height = (int) (params.width * IMAGE_RATIO);
                } else {
                    // The caption gets the same width as the image. The image shrinks to
                    // (int)(456*0.61) = 278px tall in the example above.
                    mOptionTxt.setText(viewInfo.getContent());
                    ViewGroup.LayoutParams txtparams = mOptionTxt.getLayoutParams();
                    txtparams.width = w;
                    mOptionTxt.setLayoutParams(txtparams);
                    params.height = (int) (params.width * TEXT_IMAGE_RATIO);
                }

                mOptionImg.setLayoutParams(params);

                ImageManager.displayImage(getContext() , viewInfo.getImgUrl() , mOptionImg ,
                        R.color.transparent);
            }
        }
    }

    /**
     * true gives the right-answer background and false the wrong-answer one, both on the content
     * container.
     */
    @Override
    public void setCheck(boolean isRight) {

        if (isRight) {
            mContentLayout.setBackgroundResource(R.drawable.bg_lab_choice_right_option);
        } else {
            mContentLayout.setBackgroundResource(R.drawable.bg_lab_choice_wrong_option);
        }
    }

}
