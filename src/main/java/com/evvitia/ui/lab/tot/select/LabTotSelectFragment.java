/*
 * Shows one two-choice question: a logo, a title, a progress counter and two image options side by
 * side. The presenter has to be injected through setPresenter before setupViews, which starts it,
 * and it fills the screen through the show methods. A tap on an image locks both options and
 * reports the chosen index. showAnimation reveals both percentages, and once the right-hand count
 * stops, a 500 ms pause ends by calling animationEnd on the presenter.
 */
package com.evvitia.ui.lab.tot.select;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.NumberCircleView;
import com.evvitia.ui.lab.tot.result.LabTotResultActivity;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

public class LabTotSelectFragment extends QDBaseFragment implements LabTotSelectContract.View {
    /**
     * Option height is the option width times this factor; for example, width 500 gives (int)(500
     * * 1.8571428) = 928.
     */
    private static final float RATIO = 1.8571428F;
    /**
     * Pause in milliseconds between the end of the percentage animation and the call to
     * animationEnd.
     */
    private static final long CHANGE_QUESTION_DELAY = 500;

    @Bind(R.id.img_question_bg)
    ImageView mQuestionLogoImg;

    @Bind(R.id.txt_question_title)
    TextView mQuestionTitleTxt;

    @Bind(R.id.view_number)
    NumberCircleView mNumberCircle;

    @Bind(R.id.layout_option)
    ViewGroup mOptionLayout;

    // option_left
    @Bind(R.id.img_question_left)
    ImageView mOptionLeftImg;
    @Bind(R.id.layout_question_left)
    ViewGroup mOptionLeftLayout;
    @Bind(R.id.view_mask_left)
    View mOptionLeftMask;
    @Bind(R.id.txt_question_left_percent)
    LabTotPercentTextView mOptionLeftPercentTxt;
    @Bind(R.id.img_question_left_desc)
    ImageView mOptionLeftDescImg;
    // option_right
    @Bind(R.id.layout_question_right)
    ViewGroup mOptionRightLayout;
    @Bind(R.id.view_mask_right)
    View mOptionRightMask;
    @Bind(R.id.img_question_right)
    ImageView mOptionRightImg;
    @Bind(R.id.txt_question_right_percent)
    LabTotPercentTextView mOptionRightPercentTxt;
    @Bind(R.id.img_question_right_desc)
    ImageView mOptionRightDescImg;

    /**
     * Pixel size of each option image and its mask, set in setupData.
     */
    private int mOptionWidth;
    private int mOptionHeight;

    private LabTotSelectContract.Presenter mPresenter;

    public static LabTotSelectFragment newInstance() {
        Bundle bundle = new Bundle();

        LabTotSelectFragment f = new LabTotSelectFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lab_question_select;
    }

    @Override
    protected void setupViews(View view) {
        // Binding comes first so the views are in place before the presenter is started.
        ButterKnife.bind(this, view);

        LocalDisplay.addPaddingTopIfFullVisionScreen(view, 30);

        if (mPresenter != null) {
            mPresenter.start();
        } else {
            // Without a presenter nothing is loaded and the user only sees a toast.
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    protected void setupData() {
        // Two equal columns across the screen after 26dp of total margin; for example, a 1080 px
        // screen where 26dp is 78 px gives (1080 - 78) / 2 = 501.
        mOptionWidth = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(26)) / 2;
        mOptionHeight = (int) (mOptionWidth * RATIO);
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    public void setPresenter(LabTotSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // Reports the view as gone once the host activity is absent, finishing or destroyed.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    public void showImgLogo(String url) {
        ImageManager.displayImage(getContext(), url, mQuestionLogoImg);
    }

    @Override
    public void showNumber(int questionIndex, int total) {
        // questionIndex is zero-based, so index 0 of 10 shows 1 and 10.
        mNumberCircle.setFirstNumber(questionIndex + 1);
        mNumberCircle.setSecondNumber(total);
    }

    @Override
    public void showTitle(String title) {
        mQuestionTitleTxt.setText(title);
    }

    @Override
    public void showLeftOption(String title, String url) {
        // Resets the left option for a new question. It hides the percentage and mask that
        // showAnimation made visible, re-enables the image that the last tap disabled and
        // reapplies the computed size.
        mOptionLeftLayout.setVisibility(View.GONE);
        mOptionLeftMask.setVisibility(View.GONE);
        mOptionLeftPercentTxt.setMaxValue(title);
        mOptionLeftImg.setEnabled(true);

        mOptionLeftMask.setLayoutParams(new FrameLayout.LayoutParams(mOptionWidth, mOptionHeight));
        mOptionLeftImg.setLayoutParams(new FrameLayout.LayoutParams(mOptionWidth, mOptionHeight));
        ImageManager.displayImage(getContext(), url, mOptionLeftImg);
        mOptionLeftImg.setOnClickListener(mImageClickListener);
    }

    @Override
    public void showRightOption(String title, String url) {
        // Same reset as for the left option, applied to the right side.
        mOptionRightLayout.setVisibility(View.GONE);
        mOptionRightMask.setVisibility(View.GONE);
        mOptionRightPercentTxt.setMaxValue(title);
        mOptionRightImg.setEnabled(true);

        mOptionRightMask.setLayoutParams(new FrameLayout.LayoutParams(mOptionWidth, mOptionHeight));
        mOptionRightImg.setLayoutParams(new FrameLayout.LayoutParams(mOptionWidth, mOptionHeight));
        ImageManager.displayImage(getContext(), url, mOptionRightImg);
        mOptionRightImg.setOnClickListener(mImageClickListener);
    }

    @Override
    public void showAnimation() {
        mOptionLeftLayout.setVisibility(View.VISIBLE);
        mOptionRightLayout.setVisibility(View.VISIBLE);
        mOptionLeftMask.setVisibility(View.VISIBLE);
        mOptionRightMask.setVisibility(View.VISIBLE);

        mOptionLeftPercentTxt.start();
        mOptionRightPercentTxt.start();

        // Only the right-hand text reports its end, so the pause before animationEnd starts when
        // that animation stops, whatever the left one is doing.
        mOptionRightPercentTxt.setTextAnimationListener(mTextAnimationListener);
    }

    @Override
    public void showLoading() {
        mActivity.showLoadingView();
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingView();
    }

    @Override
    public void toResultActivity(LabTotResultInfo result, int userIconId) {
        // Finishing the activity removes the question screen, so going back from the result does
        // not return to it.
        mActivity.startActivity(LabTotResultActivity
                .newInstance(mActivity, result, false, userIconId));
        mActivity.finish();
    }

    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // -1 marks a click from any other view, which is ignored.
            int optionIndex = -1;
            // Both images are disabled at once so a second tap cannot submit another answer;
            // showLeftOption and showRightOption enable them again.
            mOptionLeftImg.setEnabled(false);
            mOptionRightImg.setEnabled(false);
            switch (v.getId()) {
                case R.id.img_question_left:
                    optionIndex = 0;
                    // The tapped side gets the agree icon and the other side the disagree icon.
                    mOptionLeftDescImg.setImageResource(R.drawable.icon_lab_tots_agree);
                    mOptionRightDescImg.setImageResource(R.drawable.icon_lab_tots_disagree);
                    break;
                case R.id.img_question_right:
                    optionIndex = 1;
                    mOptionLeftDescImg.setImageResource(R.drawable.icon_lab_tots_disagree);
                    mOptionRightDescImg.setImageResource(R.drawable.icon_lab_tots_agree);
                    break;
                default:
                    break;
            }
            if (optionIndex != -1) {
                mPresenter.optionClick(optionIndex);
            }
        }
    };

    private LabTotPercentTextView.TextAnimationListener mTextAnimationListener = new LabTotPercentTextView.TextAnimationListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            // Alpha from 1 to 1 changes nothing visible, so this animation acts only as a 500 ms
            // timer on the option layout, and its end triggers animationEnd.
            final Animation animation = new AlphaAnimation(1, 1);
            animation.setDuration(CHANGE_QUESTION_DELAY);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPresenter.animationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mOptionLayout.startAnimation(animation);
        }
    };
}
