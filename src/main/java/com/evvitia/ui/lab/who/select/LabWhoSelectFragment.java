/*
 * Shows one quiz question and reports the user's pick to a presenter. Number, title and optional
 * image go on bound views; two to four options are built in code as text or image views, appended
 * to mOptionsLayout and to mOptionViewList in the same order, so a list index is the option index
 * the presenter uses. A tap disables the options and sends that index on. showNormalAnimation
 * marks the choice and fades all options before calling onAnimEnd, while showLastAnimation calls
 * it after a fixed delay. Each View method returns early once the host activity is gone.
 */
package com.evvitia.ui.lab.who.select;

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
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.BaseOptionView;
import com.evvitia.ui.lab.BaseOptionView.OptionViewInfo;
import com.evvitia.ui.lab.NumberCircleView;
import com.evvitia.ui.lab.who.WhoImgOptionView;
import com.evvitia.ui.lab.who.WhoTextOptionView;
import com.evvitia.ui.lab.who.result.LabWhoResultActivity;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own AnimatorListener, but it is attached only to the fade of the correct option, so
 * one normal answer yields one onAnimationEnd.
 */
public class LabWhoSelectFragment extends QDBaseFragment implements Animator.AnimatorListener, LabWhoSelectContract.View {
    /**
     * Length of each option's alpha fade in milliseconds, passed to ObjectAnimator.setDuration.
     */
    private static final long ANIMATION_DURATION = 800;
    /**
     * Pause in milliseconds between marking the choices and either starting the fades or, after
     * the last question, notifying the presenter directly.
     */
    private static final long RIGHT_VIEW_ANIMATION_DELAY = 800;
    /**
     * Position of the last tapped view in mOptionViewList, the same value handed to onOptionClick.
     */
    private int mCheckIndex;
    @Bind(R.id.view_number)
    NumberCircleView mNumberCircleView;
    /**
     * Option views in display order, so index i is options.get(i); in the two four-option grids
     * that order is row by row, left to right. Row containers are never stored here.
     */
    private List<BaseOptionView> mOptionViewList;
    @Bind(R.id.layout_options)
    ViewGroup mOptionsLayout;
    /**
     * Must be set through setPresenter before setupViews runs, because setupViews starts it only
     * if it is already present.
     */
    private LabWhoSelectContract.Presenter mPresenter;
    @Bind(R.id.img_question_title)
    ImageView mQuestionImg;
    @Bind(R.id.txt_question_title)
    TextView mQuestionTitle;
    /**
     * Shared by every option view that any builder creates, so one listener serves all layouts.
     */
    private View.OnClickListener mOptionClick = new View.OnClickListener() {
        public void onClick(android.view.View v) {
            // Every option is disabled before the presenter hears of the tap, so a standard View
            // ignores further taps until new options are built.
            for (BaseOptionView baseOptionView : LabWhoSelectFragment.this.mOptionViewList) {
                baseOptionView.setEnabled(false);
            }
            // indexOf matches by equals and gives -1 if v is not in the list; tapping the third of
            // four options gives 2.
            LabWhoSelectFragment.this.mCheckIndex = LabWhoSelectFragment.this.mOptionViewList.indexOf(v);
            LabWhoSelectFragment.this.mPresenter.onOptionClick(LabWhoSelectFragment.this.mCheckIndex);
        }
    };

    public static LabWhoSelectFragment newInstance() {
        return new LabWhoSelectFragment();
    }

    protected int getLayoutId() {
        return R.layout.fragment_lab_who_select;
    }

    /**
     * Views are bound first so that any call back into this view from start() finds its fields
     * set.
     */
    protected void setupViews(android.view.View view) {
        ButterKnife.bind(this, view);
        LocalDisplay.addPaddingTopIfFullVisionScreen(view, 30);
        // Without a presenter nothing is loaded and the user only sees the error toast.
        if (this.mPresenter != null) {
            this.mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    protected void setupData() {
        // The click listener, clearOption, every builder and both animations read this list, so
        // they all depend on setupData having run.
        this.mOptionViewList = new ArrayList();
    }

    /**
     * Call before setupViews; otherwise start() is never invoked.
     */
    public void setPresenter(LabWhoSelectContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Treats the view as gone when the host activity is missing, finishing or destroyed; every
     * View method checks this so that late calls do nothing.
     */
    public boolean isViewDestroyed() {
        return this.mActivity == null || this.mActivity.isFinishing() || this.mActivity.isDestroyed();
    }

    /**
     * The loading UI belongs to the host activity, so it is skipped once that activity is gone.
     */
    public void showLoadingView() {
        if (!isViewDestroyed()) {
            this.mActivity.showLoadingView();
        }
    }

    public void dismissLoadingView() {
        if (!isViewDestroyed()) {
            this.mActivity.dismissLoadingView();
        }
    }

    /**
     * numberOne is zero-based and shown plus one, numberTwo is shown as given: 0 and 5 display as
     * 1 and 5.
     */
    public void showNumber(int numberOne, int numberTwo) {
        if (!isViewDestroyed()) {
            this.mNumberCircleView.setFirstNumber(numberOne + 1);
            this.mNumberCircleView.setSecondNumber(numberTwo);
        }
    }

    public void showTitle(String title, String imgUrl) {
        if (!isViewDestroyed()) {
            // A null or empty title leaves the previous text in place instead of clearing it.
            if (!TextUtils.isEmpty(title)) {
                this.mQuestionTitle.setText(title);
            }
            // With the image gone, the title moves into the image's space.
            if (TextUtils.isEmpty(imgUrl)) {
                this.mQuestionImg.setVisibility(View.GONE);
                return;
            }
            // Visibility is restored explicitly, since an earlier call with no URL leaves the
            // image GONE.
            this.mQuestionImg.setVisibility(View.VISIBLE);
            ImageManager.displayImage(getContext(), imgUrl, this.mQuestionImg);
        }
    }

    /**
     * Empties the layout and the list together so list indices keep matching the views on screen.
     * The builders only append, so this has to run before the next question's options are shown or
     * the old ones stay.
     */
    public void clearOption() {
        if (!isViewDestroyed()) {
            this.mOptionsLayout.removeAllViews();
            this.mOptionViewList.clear();
        }
    }

    /**
     * Does nothing unless there are exactly two options, or if the view is already gone. Only the
     * first option's image URL decides between text and image layout for all of them.
     */
    public void showOptionTwo(List<OptionViewInfo> options) {
        // Example: two options where only the second has an image URL are both drawn as text
        // views.
        if (options != null && options.size() == 2 && !isViewDestroyed()) {
            if (TextUtils.isEmpty(options.get(0).getImgUrl())) {
                optionTextTwo(options);
            } else {
                optionImgTwo(options);
            }
        }
    }

    /**
     * Does nothing unless there are exactly three options, or if the view is already gone. Like
     * showOptionTwo, only the first option decides text versus image.
     */
    public void showOptionThree(List<OptionViewInfo> options) {
        // A mismatched size, such as four options sent here, is dropped without any message.
        if (options != null && options.size() == 3 && !isViewDestroyed()) {
            if (TextUtils.isEmpty(options.get(0).getImgUrl())) {
                optionTextThree(options);
            } else {
                imgOptionThree(options);
            }
        }
    }

    /**
     * Same rule as the two- and three-option versions: exactly four options, a live view, and the
     * first option's image URL picks image over text for all four.
     */
    public void showOptionFour(List<OptionViewInfo> options) {
        if (options != null && options.size() == 4 && !isViewDestroyed()) {
            if (TextUtils.isEmpty(options.get(0).getImgUrl())) {
                optionTextFour(options);
            } else {
                imgOptionFour(options);
            }
        }
    }

    /**
     * Stacks two full-width, fixed-height text options. The first uses a
     * separate top margin from the gap between options.
     */
    private void optionTextTwo(List<OptionViewInfo> options) {
        WhoTextOptionView mOptionTextOne = new WhoTextOptionView(getContext());
        WhoTextOptionView mOptionTextTwo = new WhoTextOptionView(getContext());
        mOptionTextOne.setOnClickListener(this.mOptionClick);
        mOptionTextTwo.setOnClickListener(this.mOptionClick);
        // Each builder resets the title's top margin for its own layout; the cast assumes the
        // title sits in a RelativeLayout and throws otherwise.
        int marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_title_margin);
        ((RelativeLayout.LayoutParams) this.mQuestionTitle.getLayoutParams()).topMargin = marginTop;
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_two_margin_top);
        mOptionTextOne.setLayoutParams(LLparams);
        // A fresh LayoutParams is needed for each view, because reusing the first object would
        // make both views share one top margin.
        LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_two_margin);
        mOptionTextTwo.setLayoutParams(LLparams);
        mOptionTextOne.setData(options.get(0));
        mOptionTextTwo.setData(options.get(1));
        // Text is capped at two lines in the stacked layouts and three in the four-option grid.
        mOptionTextOne.setMaxLines(2);
        mOptionTextTwo.setMaxLines(2);

        // Views go into the layout and into mOptionViewList in the same order so that a click
        // index matches options.get(i).
        this.mOptionsLayout.addView(mOptionTextOne);
        this.mOptionsLayout.addView(mOptionTextTwo);
        this.mOptionViewList.add(mOptionTextOne);
        this.mOptionViewList.add(mOptionTextTwo);
    }

    /**
     * Same stacked layout as optionTextTwo with three rows. All three reuse the two-option row
     * height, and the second and third share one gap.
     */
    private void optionTextThree(List<OptionViewInfo> options) {
        WhoTextOptionView mOptionTextOne = new WhoTextOptionView(getContext());
        WhoTextOptionView mOptionTextTwo = new WhoTextOptionView(getContext());
        WhoTextOptionView mOptionTextThree = new WhoTextOptionView(getContext());
        mOptionTextOne.setOnClickListener(this.mOptionClick);
        mOptionTextTwo.setOnClickListener(this.mOptionClick);
        mOptionTextThree.setOnClickListener(this.mOptionClick);

        int marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_title_margin);
        ((RelativeLayout.LayoutParams) this.mQuestionTitle.getLayoutParams()).topMargin = marginTop;
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_three_margin_top);
        mOptionTextOne.setLayoutParams(LLparams);
        LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_three_margin);
        mOptionTextTwo.setLayoutParams(LLparams);
        LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_two_height));
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_three_margin);
        mOptionTextThree.setLayoutParams(LLparams);

        mOptionTextOne.setData(options.get(0));
        mOptionTextTwo.setData(options.get(1));
        mOptionTextThree.setData(options.get(2));

        mOptionTextOne.setMaxLines(2);
        mOptionTextTwo.setMaxLines(2);
        mOptionTextThree.setMaxLines(2);

        this.mOptionsLayout.addView(mOptionTextOne);
        this.mOptionsLayout.addView(mOptionTextTwo);
        this.mOptionsLayout.addView(mOptionTextThree);
        this.mOptionViewList.add(mOptionTextOne);
        this.mOptionViewList.add(mOptionTextTwo);
        this.mOptionViewList.add(mOptionTextThree);
    }

    /**
     * Lays four text options out as a 2x2 grid: two horizontal rows, each holding two cells,
     * filled with options 0,1 and then 2,3.
     */
    private void optionTextFour(List<OptionViewInfo> options) {
        WhoTextOptionView mOptionTextOne = new WhoTextOptionView(getContext());
        WhoTextOptionView mOptionTextTwo = new WhoTextOptionView(getContext());
        WhoTextOptionView mOptionTextThree = new WhoTextOptionView(getContext());
        WhoTextOptionView mOptionTextFour = new WhoTextOptionView(getContext());
        mOptionTextOne.setOnClickListener(this.mOptionClick);
        mOptionTextTwo.setOnClickListener(this.mOptionClick);
        mOptionTextThree.setOnClickListener(this.mOptionClick);
        mOptionTextFour.setOnClickListener(this.mOptionClick);
        // Uses the three-option title margin, the same value that optionTextThree uses.
        int marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_three_title_margin);
        RelativeLayout.LayoutParams RLParams = (RelativeLayout.LayoutParams) this.mQuestionTitle.getLayoutParams();
        RLParams.topMargin = marginTop;

        LinearLayout mLinearLayout_OptionText_One = new LinearLayout(getContext());
        mLinearLayout_OptionText_One.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout_OptionText_One.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout mLinearLayout_OptionText_Two = new LinearLayout(getContext());
        mLinearLayout_OptionText_Two.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout_OptionText_Two.setOrientation(LinearLayout.HORIZONTAL);

        // Width 0 with weight 1 makes the two cells of a row split its width evenly.
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(0, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_four_margin_top);
        LLParams.topMargin = marginTop;
        LLParams.weight = 1.0f;
        mOptionTextOne.setLayoutParams(LLParams);
        LLParams = new LinearLayout.LayoutParams(0, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.who_text_option_four_margin_top);
        LLParams.topMargin = marginTop;
        LLParams.weight = 1.0f;
        mOptionTextTwo.setLayoutParams(LLParams);
        mLinearLayout_OptionText_One.addView(mOptionTextOne);
        mLinearLayout_OptionText_One.addView(mOptionTextTwo);

        // The second row's cells get no top margin, so only the first row is offset from the
        // title.
        LLParams = new LinearLayout.LayoutParams(0, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        LLParams.weight = 1.0f;
        mOptionTextThree.setLayoutParams(LLParams);
        LLParams = new LinearLayout.LayoutParams(0, getContext().getResources().getDimensionPixelSize(R.dimen.choice_text_option_four_height));
        LLParams.weight = 1.0f;
        mOptionTextFour.setLayoutParams(LLParams);
        mLinearLayout_OptionText_Two.addView(mOptionTextThree);
        mLinearLayout_OptionText_Two.addView(mOptionTextFour);

        mOptionTextOne.setData(options.get(0));
        mOptionTextTwo.setData(options.get(1));
        mOptionTextThree.setData(options.get(2));
        mOptionTextFour.setData(options.get(3));
        mOptionTextOne.setMaxLines(3);
        mOptionTextTwo.setMaxLines(3);
        mOptionTextThree.setMaxLines(3);
        mOptionTextFour.setMaxLines(3);
        this.mOptionsLayout.addView(mLinearLayout_OptionText_One);
        this.mOptionsLayout.addView(mLinearLayout_OptionText_Two);
        // The cells are stored rather than their rows, so indices 0 to 3 still map to options 0 to
        // 3.
        this.mOptionViewList.add(mOptionTextOne);
        this.mOptionViewList.add(mOptionTextTwo);
        this.mOptionViewList.add(mOptionTextThree);
        this.mOptionViewList.add(mOptionTextFour);
    }

    /**
     * Two stacked full-width image options with equal left and right margins. Heights wrap their
     * content.
     */
    private void optionImgTwo(List<OptionViewInfo> options) {
        WhoImgOptionView mOptionImgOne = new WhoImgOptionView(getContext());
        WhoImgOptionView mOptionImgTwo = new WhoImgOptionView(getContext());
        mOptionImgOne.setOnClickListener(this.mOptionClick);
        mOptionImgTwo.setOnClickListener(this.mOptionClick);
        // The title margin comes from the image dimension set, not the text one.
        int marginRightTitle = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_two_title_margin);
        ((RelativeLayout.LayoutParams) this.mQuestionTitle.getLayoutParams()).topMargin = marginRightTitle;
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_top);
        LLparams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        LLparams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        mOptionImgOne.setLayoutParams(LLparams);
        // The setData variant matches the option count: Two here, Three and Four in the other
        // image builders.
        mOptionImgOne.setDataTwo(options.get(0));
        LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin);
        LLparams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        LLparams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        mOptionImgTwo.setLayoutParams(LLparams);
        mOptionImgTwo.setDataTwo(options.get(1));
        this.mOptionsLayout.addView(mOptionImgOne);
        this.mOptionsLayout.addView(mOptionImgTwo);
        this.mOptionViewList.add(mOptionImgOne);
        this.mOptionViewList.add(mOptionImgTwo);
    }

    /**
     * Three stacked image options. The left and right margins reuse the two-option value, and the
     * second and third share one gap.
     */
    private void imgOptionThree(List<OptionViewInfo> options) {
        WhoImgOptionView mOptionImgOne = new WhoImgOptionView(getContext());
        WhoImgOptionView mOptionImgTwo = new WhoImgOptionView(getContext());
        WhoImgOptionView mOptionImgThree = new WhoImgOptionView(getContext());
        mOptionImgOne.setOnClickListener(this.mOptionClick);
        mOptionImgTwo.setOnClickListener(this.mOptionClick);
        mOptionImgThree.setOnClickListener(this.mOptionClick);
        int marginRightTitle = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_three_title_margin);
        ((RelativeLayout.LayoutParams) this.mQuestionTitle.getLayoutParams()).topMargin = marginRightTitle;
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_three_margin_top);
        LLparams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        LLparams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        mOptionImgOne.setLayoutParams(LLparams);
        mOptionImgOne.setDataThree(options.get(0));
        LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_three_margin);
        LLparams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        LLparams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        mOptionImgTwo.setLayoutParams(LLparams);
        mOptionImgTwo.setDataThree(options.get(1));
        LLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLparams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_three_margin);
        LLparams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        LLparams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_two_margin_left);
        mOptionImgThree.setLayoutParams(LLparams);
        mOptionImgThree.setDataThree(options.get(2));
        this.mOptionsLayout.addView(mOptionImgOne);
        this.mOptionsLayout.addView(mOptionImgTwo);
        this.mOptionsLayout.addView(mOptionImgThree);
        this.mOptionViewList.add(mOptionImgOne);
        this.mOptionViewList.add(mOptionImgTwo);
        this.mOptionViewList.add(mOptionImgThree);
    }

    /**
     * Image version of the 2x2 grid, with rows left in LinearLayout's default horizontal
     * orientation. Unlike optionTextFour, every cell has a top margin, one value for the first row
     * and another for the second.
     */
    private void imgOptionFour(List<OptionViewInfo> options) {
        WhoImgOptionView mOptionImgOne = new WhoImgOptionView(getContext());
        WhoImgOptionView mOptionImgTwo = new WhoImgOptionView(getContext());
        WhoImgOptionView mOptionImgThree = new WhoImgOptionView(getContext());
        WhoImgOptionView mOptionImgFour = new WhoImgOptionView(getContext());
        mOptionImgOne.setOnClickListener(this.mOptionClick);
        mOptionImgTwo.setOnClickListener(this.mOptionClick);
        mOptionImgThree.setOnClickListener(this.mOptionClick);
        mOptionImgFour.setOnClickListener(this.mOptionClick);
        int marginRightTitle = getContext().getResources().getDimensionPixelSize(R.dimen.choice_option_four_title_margin);
        ((RelativeLayout.LayoutParams) this.mQuestionTitle.getLayoutParams()).topMargin = marginRightTitle;

        LinearLayout mLinearLayout_OptionText_One = new LinearLayout(getContext());
        mLinearLayout_OptionText_One.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout mLinearLayout_OptionText_Two = new LinearLayout(getContext());
        mLinearLayout_OptionText_Two.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_four_margin_top);
        LLParams.weight = 1.0f;
        mOptionImgOne.setLayoutParams(LLParams);
        LLParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_four_margin_top);
        LLParams.weight = 1.0f;
        mOptionImgTwo.setLayoutParams(LLParams);
        LLParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_four_margin);
        LLParams.weight = 1.0f;
        mOptionImgThree.setLayoutParams(LLParams);
        LLParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.who_option_four_margin);
        LLParams.weight = 1.0f;
        mOptionImgFour.setLayoutParams(LLParams);
        mLinearLayout_OptionText_One.addView(mOptionImgOne);
        mLinearLayout_OptionText_One.addView(mOptionImgTwo);
        mLinearLayout_OptionText_Two.addView(mOptionImgThree);
        mLinearLayout_OptionText_Two.addView(mOptionImgFour);

        mOptionImgOne.setDataFour(options.get(0));
        mOptionImgTwo.setDataFour(options.get(1));
        mOptionImgThree.setDataFour(options.get(2));
        mOptionImgFour.setDataFour(options.get(3));
        this.mOptionsLayout.addView(mLinearLayout_OptionText_One);
        this.mOptionsLayout.addView(mLinearLayout_OptionText_Two);
        this.mOptionViewList.add(mOptionImgOne);
        this.mOptionViewList.add(mOptionImgTwo);
        this.mOptionViewList.add(mOptionImgThree);
        this.mOptionViewList.add(mOptionImgFour);
    }

    /**
     * Checks the option at rightIndex, unchecks the rest and makes all of them unclickable. After
     * RIGHT_VIEW_ANIMATION_DELAY it fades every option out, and only the correct view's fade
     * carries the listener that reaches onAnimEnd.
     */
    public void showNormalAnimation(final int rightIndex) {
        if (!isViewDestroyed()) {
            // rightIndex must be a valid index into mOptionViewList; an out-of-range value throws
            // before any option changes.
            final BaseOptionView rightView = this.mOptionViewList.get(rightIndex);
            for (BaseOptionView item : this.mOptionViewList) {
                item.setClickable(false);
                if (rightView.equals(item)) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
            }
            // new Handler() binds to the calling thread's Looper, so this needs a thread that has
            // one. The runnable still fires if the screen closes during the delay, but
            // startAnimation then skips each view.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    for (BaseOptionView item : LabWhoSelectFragment.this.mOptionViewList) {
                        if (!rightView.equals(item)) {
                            LabWhoSelectFragment.this.startAnimation(item, false);
                        }
                    }
                    // The correct view starts last, just after the others, and every fade has the
                    // same duration; from the tap, onAnimEnd comes about 800 plus 800 ms later.
                    LabWhoSelectFragment.this.startAnimation(rightView, true);
                }
            }, RIGHT_VIEW_ANIMATION_DELAY);
        }
    }

    /**
     * Marks the choice the same way as showNormalAnimation but without any fade.
     */
    public void showLastAnimation(final int index) {
        if (!isViewDestroyed()) {
            final BaseOptionView mOptionView = this.mOptionViewList.get(index);
            for (BaseOptionView item : this.mOptionViewList) {
                item.setClickable(false);
                if (mOptionView.equals(item)) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
            }
            // Here onAnimEnd arrives after the 800 ms delay alone, against 1600 ms on the normal
            // path.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    LabWhoSelectFragment.this.mPresenter.onAnimEnd();
                }
            }, RIGHT_VIEW_ANIMATION_DELAY);
        }
    }

    /**
     * Fades view alpha from 1 to 0 over ANIMATION_DURATION. This fragment is registered as the
     * listener only when isRightView is true, so the other views end silently.
     */
    private void startAnimation(android.view.View view, boolean isRightView) {
        if (!isViewDestroyed()) {
            // ObjectAnimator resolves "alpha" to the view's setAlpha by property name.
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
            mAnimator.setDuration(ANIMATION_DURATION);
            if (isRightView) {
                mAnimator.addListener(this);
            }
            mAnimator.start();
        }
    }

    /**
     * An Android Animator also reports onAnimationEnd after a cancel, so a cancelled correct-view
     * fade would notify the presenter too; the checks skip that call once the screen is closing.
     */
    public void onAnimationEnd(Animator animation) {
        if (this.mPresenter != null && !isViewDestroyed()) {
            this.mPresenter.onAnimEnd();
        }
    }

    /**
     * Starts the result screen with the given info and false as its third argument, then finishes
     * the host activity so that back does not return to the question.
     */
    public void toResultActivity(LabWhoResultInfo labWhoResultInfo) {
        if (!isViewDestroyed()) {
            this.mActivity.startActivity(LabWhoResultActivity.newInstance(this.mActivity, labWhoResultInfo, false));
            this.mActivity.finish();
        }
    }

    protected String getPageTag() {
        return null;
    }

    /**
     * The remaining AnimatorListener callbacks need no action, since only the end of the correct
     * option's fade matters.
     */
    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
