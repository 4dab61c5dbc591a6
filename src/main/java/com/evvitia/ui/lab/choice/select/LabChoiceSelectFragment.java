/*
 * Shows one multiple-choice question and animates its answer, acting as the view side of a
 * presenter contract. setupViews binds the views and starts the presenter, which then drives the
 * screen through showNumber, showTitle, clearOption and one of the showOption methods. Each
 * builder picks a text or image layout, creates one option view per choice and records them in
 * mOptionViewList in display order. A tap disables every option, stores the tapped position in
 * mCheckIndex and reports it to the presenter, which may answer with showOptionBg and then one of
 * the two animation methods. Those fade out the other options and lead to the presenter's
 * onAnimEnd, after which it may call toResultActivity.
 */
package com.evvitia.ui.lab.choice.select;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.BaseOptionView;
import com.evvitia.ui.lab.NumberCircleView;
import com.evvitia.ui.lab.choice.ChoiceImgOptionView;
import com.evvitia.ui.lab.choice.ChoiceTextOptionView;
import com.evvitia.ui.lab.choice.result.LabChoiceResultActivity;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabChoiceSelectFragment extends QDBaseFragment implements LabChoiceSelectContract.View,
                                                                        Animator.AnimatorListener {
    /**
     * Length in milliseconds of every alpha fade that startAnimation runs.
     */
    private static final long ANIMATION_DURATION = 800;
    /**
     * Equal to ANIMATION_DURATION, so the follow-up step for the correct option starts just as the
     * other options finish fading.
     */
    private static final long RIGHT_VIEW_ANIMATION_DELAY = 800;
    /**
     * Wait before the correct option is marked as checked, so the mark appears partway through the
     * fade of the others.
     */
    private static final long RIGNT_VIEW_SHOW_DELAY = 300;
    /**
     * These fields are package-private rather than private because
     * LabChoiceSelectFragment$$ViewBinder in the same package assigns them directly.
     */
    @Bind(R.id.layout_question)
    ViewGroup mQuestionLayout;
    @Bind(R.id.view_number)
    NumberCircleView mNumberCircleView;
    @Bind(R.id.txt_question_title)
    TextView mQuestionTitle;
    @Bind(R.id.layout_options)
    ViewGroup mOptionsLayout;
    @Bind(R.id.img_question_title)
    ImageView mQuestionImg;

    /**
     * Holds the option views of the current question in on-screen order, so position i is option i
     * of the list the presenter passed in; click handling and the animations index into it.
     */
    private List<BaseOptionView> mOptionViewList;

    private LabChoiceSelectContract.Presenter mPresenter;

    /**
     * Position in mOptionViewList of the last tapped option, set by mOptionClick and read by
     * showOptionBg.
     */
    private int mCheckIndex;

    public static LabChoiceSelectFragment newInstance() {
        return new LabChoiceSelectFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lab_choice_select;
    }

    @Override
    protected void setupData() {
        // Starts empty; the option builders fill it and clearOption empties it for each question.
        mOptionViewList = new ArrayList<>();
    }

    @Override
    protected void setupViews(View root) {
        // Binding comes first because mPresenter.start() can call show methods that use the bound
        // fields right away.
        ButterKnife.bind(this, root);
        LocalDisplay.addPaddingTopIfFullVisionScreen(root, 30);
        // The presenter has to be supplied through setPresenter before this runs; if it is not,
        // only a toast is shown and no question is loaded.
        if (mPresenter != null) {
            mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    public void setPresenter(LabChoiceSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // Every UI method below returns early when this is true, so presenter callbacks arriving
        // after the host activity has gone leave the views alone.
        return (mActivity == null) || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    public void showLoadingView() {
        if(isViewDestroyed()) {
            return;
        }
        mActivity.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        if(isViewDestroyed()) {
            return;
        }
        mActivity.dismissLoadingView();
    }

    @Override
    public void showNumber(int firstNumber, int secondNumber) {
        if(isViewDestroyed()) {
            return;
        }
        // The first number is shifted by one for display, so a value of 0 shows as 1; the second
        // number is shown unchanged.
        mNumberCircleView.setFirstNumber(firstNumber + 1);
        mNumberCircleView.setSecondNumber(secondNumber);
    }

    @Override
    public void showTitle(String title, String imgUrl) {
        if(isViewDestroyed()) {
            return;
        }
        // An empty title leaves whatever text the view already shows instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            mQuestionTitle.setText(title);
        }
        // The title image is hidden when there is no URL, so a question without a picture takes no
        // image space.
        if (TextUtils.isEmpty(imgUrl)) {
            mQuestionImg.setVisibility(View.GONE);
        } else {
            mQuestionImg.setVisibility(View.VISIBLE);
            ImageManager.displayImage(getContext(), imgUrl, mQuestionImg);
        }
    }

    @Override
    public void clearOption() {
        if(isViewDestroyed()) {
            return;
        }
        mOptionsLayout.removeAllViews();
        mOptionViewList.clear();
    }

    @Override
    public void showOptionTwo(List<BaseOptionView.OptionViewInfo> options) {
        // A list that is null or of any other size is ignored silently and no options are drawn.
        if (options == null || options.size() != 2) {
            return;
        }
        final BaseOptionView.OptionViewInfo firstInfo = options.get(0);
        // Only the first option decides the style: if it has an image URL all options use image
        // views, otherwise all use text views, and the other entries are not checked.
        if (TextUtils.isEmpty(firstInfo.getImgUrl())) {
            optionTextTwo(options);
        } else {
            optionImgTwo(options);
        }
    }

    @Override
    public void showOptionThree(List<BaseOptionView.OptionViewInfo> options) {
        if (options == null || options.size() != 3) {
            return;
        }
        final BaseOptionView.OptionViewInfo firstInfo = options.get(0);
        if (TextUtils.isEmpty(firstInfo.getImgUrl())) {
            optionTextThree(options);
        } else {
            imgOptionThree(options);
        }
    }

    @Override
    public void showOptionFour(List<BaseOptionView.OptionViewInfo> options) {
        if (options == null || options.size() != 4) {
            return;
        }
        final BaseOptionView.OptionViewInfo firstInfo = options.get(0);
        if (TextUtils.isEmpty(firstInfo.getImgUrl())) {
            optionTextFour(options);
        } else {
            imgOptionFour(options);
        }
    }

    private void optionTextTwo(List<BaseOptionView.OptionViewInfo> options) {
        ChoiceTextOptionView viewOne = new ChoiceTextOptionView(getContext());
        ChoiceTextOptionView viewTwo = new ChoiceTextOptionView(getContext());
        viewOne.setOnClickListener(mOptionClick);
        viewTwo.setOnClickListener(mOptionClick);
        // The cast requires the title's parent to be a RelativeLayout; the title's top margin is
        // changed in place to suit the option layout.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mQuestionTitle.getLayoutParams();
        titleParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_title_margin);

        // Two full-width text options are stacked vertically; the first gets a larger top gap than
        // the second.
        LinearLayout.LayoutParams viewOneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        viewOneParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_margin_top);
        viewOne.setLayoutParams(viewOneParams);
        LinearLayout.LayoutParams viewTwoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        viewTwoParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_margin);
        viewTwo.setLayoutParams(viewTwoParams);

        viewOne.setData(options.get(0));
        viewTwo.setData(options.get(1));
        // Full-width text options allow two lines; the half-width cells in the four-option grid
        // allow three.
        viewOne.setMaxLines(2);
        viewTwo.setMaxLines(2);
        mOptionsLayout.addView(viewOne);
        mOptionsLayout.addView(viewTwo);
        mOptionViewList.add(viewOne);
        mOptionViewList.add(viewTwo);
    }

    /**
     * Same stacked layout as optionTextTwo with three rows; the row height reuses the two-option
     * height dimension while margins use the three-option values.
     */
    private void optionTextThree(List<BaseOptionView.OptionViewInfo> options) {
        ChoiceTextOptionView viewOne = new ChoiceTextOptionView(getContext());
        ChoiceTextOptionView viewTwo = new ChoiceTextOptionView(getContext());
        ChoiceTextOptionView viewThree = new ChoiceTextOptionView(getContext());
        viewOne.setOnClickListener(mOptionClick);
        viewTwo.setOnClickListener(mOptionClick);
        viewThree.setOnClickListener(mOptionClick);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mQuestionTitle.getLayoutParams();
        titleParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_title_margin);

        LinearLayout.LayoutParams viewOneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        viewOneParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_margin_top);
        viewOne.setLayoutParams(viewOneParams);
        LinearLayout.LayoutParams viewTwoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        viewTwoParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_margin);
        viewTwo.setLayoutParams(viewTwoParams);
        LinearLayout.LayoutParams viewThreeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        viewThreeParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_margin);
        viewThree.setLayoutParams(viewThreeParams);

        viewOne.setData(options.get(0));
        viewTwo.setData(options.get(1));
        viewThree.setData(options.get(2));
        viewOne.setMaxLines(2);
        viewTwo.setMaxLines(2);
        viewThree.setMaxLines(2);
        mOptionsLayout.addView(viewOne);
        mOptionsLayout.addView(viewTwo);
        mOptionsLayout.addView(viewThree);
        mOptionViewList.add(viewOne);
        mOptionViewList.add(viewTwo);
        mOptionViewList.add(viewThree);
    }

    /**
     * Lays out four text options as a 2x2 grid: two horizontal rows, each holding two cells, added
     * in row order so list positions 0 to 3 match the option order.
     */
    private void optionTextFour(List<BaseOptionView.OptionViewInfo> options) {
        ChoiceTextOptionView viewOne = new ChoiceTextOptionView(getContext());
        ChoiceTextOptionView viewTwo = new ChoiceTextOptionView(getContext());
        ChoiceTextOptionView viewThree = new ChoiceTextOptionView(getContext());
        ChoiceTextOptionView viewFour = new ChoiceTextOptionView(getContext());
        viewOne.setOnClickListener(mOptionClick);
        viewTwo.setOnClickListener(mOptionClick);
        viewThree.setOnClickListener(mOptionClick);
        viewFour.setOnClickListener(mOptionClick);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mQuestionTitle.getLayoutParams();
        titleParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_title_margin);

        LinearLayout layoutOne = new LinearLayout(getContext());
        layoutOne.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutOne.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout layoutTwo = new LinearLayout(getContext());
        layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutTwo.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 makes the two cells of a row split its width equally; the right
        // margin here and the left margin on the second cell leave a gap of twice the margin
        // between them.
        LinearLayout.LayoutParams viewOneParams = new LinearLayout.LayoutParams(0,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        viewOneParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin_top);
        viewOneParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin);
        viewOneParams.weight = 1;
        viewOne.setLayoutParams(viewOneParams);
        LinearLayout.LayoutParams viewTwoParams = new LinearLayout.LayoutParams(0,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        viewTwoParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin_top);
        viewTwoParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin);
        viewTwoParams.weight = 1;
        viewTwo.setLayoutParams(viewTwoParams);
        layoutOne.addView(viewOne);
        layoutOne.addView(viewTwo);
        LinearLayout.LayoutParams viewThreeParams = new LinearLayout.LayoutParams(0,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        // The second row uses the smaller option margin as its top gap, while the first row used
        // the separate margin_top value above the grid.
        viewThreeParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin);
        viewThreeParams.weight = 1;
        viewThreeParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin);
        viewThree.setLayoutParams(viewThreeParams);
        LinearLayout.LayoutParams viewFourParams = new LinearLayout.LayoutParams(0,
                getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        viewFourParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin);
        viewFourParams.weight = 1;
        viewFourParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_margin);
        viewFour.setLayoutParams(viewFourParams);

        layoutTwo.addView(viewThree);
        layoutTwo.addView(viewFour);

        viewOne.setData(options.get(0));
        viewTwo.setData(options.get(1));
        viewThree.setData(options.get(2));
        viewFour.setData(options.get(3));
        viewOne.setMaxLines(3);
        viewTwo.setMaxLines(3);
        viewThree.setMaxLines(3);
        viewFour.setMaxLines(3);

        mOptionsLayout.addView(layoutOne);
        mOptionsLayout.addView(layoutTwo);

        mOptionViewList.add(viewOne);
        mOptionViewList.add(viewTwo);
        mOptionViewList.add(viewThree);
        mOptionViewList.add(viewFour);
    }

    /**
     * Two image options stacked vertically with equal side insets; setDataTwo fills each view for
     * this two-option layout.
     */
    private void optionImgTwo(List<BaseOptionView.OptionViewInfo> options) {
        ChoiceImgOptionView viewOne = new ChoiceImgOptionView(getContext());
        ChoiceImgOptionView viewTwo = new ChoiceImgOptionView(getContext());
        viewOne.setOnClickListener(mOptionClick);
        viewTwo.setOnClickListener(mOptionClick);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mQuestionTitle.getLayoutParams();
        titleParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_title_margin);

        LinearLayout.LayoutParams viewOneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewOneParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_top);
        viewOneParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewOneParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewOne.setLayoutParams(viewOneParams);
        viewOne.setDataTwo(options.get(0));
        LinearLayout.LayoutParams viewTwoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewTwoParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin);
        viewTwoParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewTwoParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewTwo.setLayoutParams(viewTwoParams);
        viewTwo.setDataTwo(options.get(1));

        mOptionsLayout.addView(viewOne);
        mOptionsLayout.addView(viewTwo);
        mOptionViewList.add(viewOne);
        mOptionViewList.add(viewTwo);

    }

    /**
     * Three stacked image options; side insets reuse the two-option left margin, and setDataThree
     * fills each view.
     */
    private void imgOptionThree(List<BaseOptionView.OptionViewInfo> options) {
        ChoiceImgOptionView viewOne = new ChoiceImgOptionView(getContext());
        ChoiceImgOptionView viewTwo = new ChoiceImgOptionView(getContext());
        ChoiceImgOptionView viewThree = new ChoiceImgOptionView(getContext());
        viewOne.setOnClickListener(mOptionClick);
        viewTwo.setOnClickListener(mOptionClick);
        viewThree.setOnClickListener(mOptionClick);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mQuestionTitle.getLayoutParams();
        titleParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_three_title_margin);

        LinearLayout.LayoutParams viewOneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewOneParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_three_margin_top);
        viewOneParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewOneParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewOne.setLayoutParams(viewOneParams);
        viewOne.setDataThree(options.get(0));
        LinearLayout.LayoutParams viewTwoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewTwoParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_three_margin);
        viewTwoParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewTwoParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewTwo.setLayoutParams(viewTwoParams);
        viewTwo.setDataThree(options.get(1));
        LinearLayout.LayoutParams viewThreeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewThreeParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_three_margin);
        viewThreeParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewThreeParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_margin_left);
        viewThree.setLayoutParams(viewThreeParams);
        viewThree.setDataThree(options.get(2));
        mOptionsLayout.addView(viewOne);
        mOptionsLayout.addView(viewTwo);
        mOptionsLayout.addView(viewThree);
        mOptionViewList.add(viewOne);
        mOptionViewList.add(viewTwo);
        mOptionViewList.add(viewThree);
    }

    /**
     * Image version of the 2x2 grid; the rows are not given an orientation, and a LinearLayout
     * defaults to horizontal, so each still places its two cells side by side.
     */
    private void imgOptionFour(List<BaseOptionView.OptionViewInfo> options) {
        ChoiceImgOptionView viewOne = new ChoiceImgOptionView(getContext());
        ChoiceImgOptionView viewTwo = new ChoiceImgOptionView(getContext());
        ChoiceImgOptionView viewThree = new ChoiceImgOptionView(getContext());
        ChoiceImgOptionView viewFour = new ChoiceImgOptionView(getContext());
        viewOne.setOnClickListener(mOptionClick);
        viewTwo.setOnClickListener(mOptionClick);
        viewThree.setOnClickListener(mOptionClick);
        viewFour.setOnClickListener(mOptionClick);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mQuestionTitle.getLayoutParams();
        titleParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_title_margin);

        LinearLayout layoutOne = new LinearLayout(getContext());
        layoutOne.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layoutTwo = new LinearLayout(getContext());
        layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // As in the text grid, width 0 with weight 1 splits each row evenly, and the facing right
        // and left margins form the gap between cells.
        LinearLayout.LayoutParams viewOneParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewOneParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin_top);
        viewOneParams.weight = 1;
        viewOneParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin_left);
        viewOne.setLayoutParams(viewOneParams);
        LinearLayout.LayoutParams viewTwoParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewTwoParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin_top);
        viewTwoParams.weight = 1;
        viewTwoParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin_left);
        viewTwo.setLayoutParams(viewTwoParams);
        LinearLayout.LayoutParams viewThreeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewThreeParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin);
        viewThreeParams.weight = 1;
        viewThreeParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin_left);
        viewThree.setLayoutParams(viewThreeParams);
        LinearLayout.LayoutParams viewFourParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewFourParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin);
        viewFourParams.weight = 1;
        viewFourParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_margin_left);
        viewFour.setLayoutParams(viewFourParams);

        layoutOne.addView(viewOne);
        layoutOne.addView(viewTwo);
        layoutTwo.addView(viewThree);
        layoutTwo.addView(viewFour);

        viewOne.setDataFour(options.get(0));
        viewTwo.setDataFour(options.get(1));
        viewThree.setDataFour(options.get(2));
        viewFour.setDataFour(options.get(3));


        mOptionsLayout.addView(layoutOne);
        mOptionsLayout.addView(layoutTwo);
        mOptionViewList.add(viewOne);
        mOptionViewList.add(viewTwo);
        mOptionViewList.add(viewThree);
        mOptionViewList.add(viewFour);
    }

    @Override
    public void showOptionBg(boolean isRight) {
        if(isViewDestroyed()) {
            return;
        }
        // Uses the position saved by the last tap, so this is meaningful only after mOptionClick
        // has run for the current question.
        mOptionViewList.get(mCheckIndex).setCheck(isRight);
    }

    @Override
    public void showNormalAnimation(int checkIndex) {
        if(isViewDestroyed()) {
            return;
        }
        final BaseOptionView moRightView = mOptionViewList.get(checkIndex);
        // The Handler binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moRightView.setCheck(true);
            }
        }, RIGNT_VIEW_SHOW_DELAY);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(moRightView, true);
            }
        }, RIGHT_VIEW_ANIMATION_DELAY);

        // Clearing clickable on every option keeps further taps from reaching mOptionClick while
        // the sequence runs.
        for(BaseOptionView view : mOptionViewList) {
            view.setClickable(false);
            if (moRightView.equals(view)) {
                continue;
            }
            startAnimation(view, false);
        }
    }

    @Override
    public void showLastAnimation(int checkIndex) {
        if(isViewDestroyed()) {
            return;
        }
        final BaseOptionView moRightView = mOptionViewList.get(checkIndex);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moRightView.setCheck(true);
            }
        }, RIGNT_VIEW_SHOW_DELAY);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.onAnimEnd();
            }
        }, RIGHT_VIEW_ANIMATION_DELAY);

        for(BaseOptionView view : mOptionViewList) {
            view.setClickable(false);
            if (moRightView.equals(view)) {
                continue;
            }
            startAnimation(view, false);
        }
    }

    /**
     * Fades a view from fully opaque to transparent over ANIMATION_DURATION. Passing true
     * registers this fragment as the listener, so the end of that fade reaches onAnimationEnd.
     */
    private void startAnimation(View view, boolean isAnimListener) {
        if(isViewDestroyed()) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(ANIMATION_DURATION);
        if (isAnimListener) {
            animator.addListener(this);
        }
        animator.start();
    }

    private View.OnClickListener mOptionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every option is disabled before the presenter is told, so a second tap cannot report
            // another answer for the same question.
            for(BaseOptionView view : mOptionViewList) {
                view.setEnabled(false);
            }
            // The position comes from the list, so it matches the option order the presenter
            // supplied; a view not in the list would give -1.
            mCheckIndex = mOptionViewList.indexOf(v);
            mPresenter.onOptionClick(mCheckIndex);
        }
    };

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The guard covers a fade that finishes after the screen has closed or before a presenter
        // is set.
        if (mPresenter != null && !isViewDestroyed()) {
            mPresenter.onAnimEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void toResultActivity(LabChoiceResultInfo info) {
        if(isViewDestroyed()) {
            return;
        }
        // The result screen is opened with a false flag and this activity finishes, so going back
        // does not return to the answered question.
        mActivity.startActivity(LabChoiceResultActivity.newInstance(mActivity, info, false));
        mActivity.finish();
    }

    @Override
    protected String getPageTag() {
        return null;
    }




}
