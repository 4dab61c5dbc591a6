/*
 * Shows one question as a title over a row of single-choice LabRadioBtn buttons built from
 * PrepareViewInfo's option strings. At most one button is checked at a time. The view reports the
 * question's viewIndex and the chosen option's position to an OptionCheckListener, both on a click
 * and when setData restores a saved answer. setOptionCheckListener has to be called before
 * setData, or the restore goes unreported. isSelected is redefined to mean that some option is
 * checked.
 */
package com.evvitia.ui.lab.choice.prepare;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.LabRadioBtn;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class PrepareView extends LinearLayout {

    @Bind(R.id.txt_perpare_title)
    TextView mTitleTxt;
    @Bind(R.id.group_perpare)
    LinearLayout mSelectLayout;

    /**
     * Kept so that click callbacks can report this question's viewIndex.
     */
    private PrepareViewInfo mViewInfo;
    private LabRadioBtn mCurrentChecked;
    /**
     * Holds the buttons in option order, so a button's index here is the option index that gets
     * reported.
     */
    private List<LabRadioBtn> mRadioBtnList;
    private OptionCheckListener mOptionCheckListener;

    public PrepareView(Context context) {
        this(context , null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.view_lab_choice_perpare , this , true);
        ButterKnife.bind(this , rootView);
    }

    public void setOptionCheckListener(OptionCheckListener checkListener) {
        mOptionCheckListener = checkListener;
    }

    public void setData(PrepareViewInfo viewInfo) {
        if (viewInfo != null) {
            mViewInfo = viewInfo;
            // An empty or null title leaves the text already in the layout.
            if (!TextUtils.isEmpty(viewInfo.getTitle())) {
                mTitleTxt.setText(viewInfo.getTitle());
            }

            // 已存住答案
            String saveOption = viewInfo.getSaveOption();
            // A null or empty option list adds no buttons, and mRadioBtnList stays as it was.
            if (viewInfo.getOptionList() != null && viewInfo.getOptionList().size() > 0) {
                int optionCount = viewInfo.getOptionList().size();

                // Spreads the buttons evenly across the screen width, minus 12dp padding on each
                // side. For example, if dp2px(12) is 36, dp2px(70) is 210 and the screen is 1080px
                // wide, three options give (1080-72-630)/4 = 94px.
                int margin = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(12) * 2
                        - LocalDisplay.dp2px(70) * optionCount) / (optionCount + 1);
                mRadioBtnList = new ArrayList<>();
                for (String options : viewInfo.getOptionList()) {
                    LabRadioBtn radioBtn = new LabRadioBtn(getContext());
                    radioBtn.setText(options);
                    radioBtn.setOnClickListener(mRadioClickListner);
                    // The cast expects LabRadioBtn to already carry LinearLayout layout params,
                    // and only the left margin is set.
                    LayoutParams layoutParams = (LayoutParams) radioBtn.getLayoutParams();
                    layoutParams.setMargins(margin , 0 , 0 , 0);
                    mRadioBtnList.add(radioBtn);
                    mSelectLayout.addView(radioBtn);

                    // The saved answer is matched by string equality. If several options share
                    // that string, each is checked, mCurrentChecked ends on the last match and the
                    // listener fires once per match.
                    if (saveOption != null && saveOption.equals(options)) {
                        radioBtn.setChecked(true);
                        mCurrentChecked = radioBtn;
                        if (mOptionCheckListener != null) {
                            mOptionCheckListener.onOptionCheck(mViewInfo.getViewIndex() ,
                                    getCheckedIndex());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixes the option row's height at 178dp.
     */
    public void setSingle() {
        ViewGroup.LayoutParams params = mSelectLayout.getLayoutParams();
        params.height = LocalDisplay.dp2px(178);
        mSelectLayout.setLayoutParams(params);
    }

    /**
     * Clearing the old button first keeps a single check. Tapping the checked button again keeps
     * it checked and reports it again.
     */
    private View.OnClickListener mRadioClickListner = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentChecked != null) {
                mCurrentChecked.setChecked(false);
            }
            mCurrentChecked = (LabRadioBtn) v;
            mCurrentChecked.setChecked(true);
            int checkIndex = getCheckedIndex();
            // An index of -1 means the tapped view is not in mRadioBtnList, and nothing is
            // reported.
            if (checkIndex != -1 && mOptionCheckListener != null) {
                mOptionCheckListener.onOptionCheck(mViewInfo.getViewIndex() , checkIndex);
            }
        }
    };

    /**
     * Returns the checked button's position in mRadioBtnList, or -1 when there is no list or no
     * button is checked.
     */
    private int getCheckedIndex() {
        int result = -1;
        if (mRadioBtnList != null) {
            result = mRadioBtnList.indexOf(mCurrentChecked);
        }

        return result;
    }

    @Override
    public boolean isSelected() {
        return mCurrentChecked != null;
    }

    /**
     * Receives the question's viewIndex and the chosen option's zero-based position.
     */
    public static interface OptionCheckListener {
        public void onOptionCheck(int viewIndex , int optionIndex);
    }

    /**
     * Input to setData. viewIndex defaults to -1 and is passed back unchanged as the listener's
     * first argument.
     */
    public static class PrepareViewInfo {
        private int viewIndex = -1;
        private String title;
        private String saveOption;
        private List<String> optionList;

        public int getViewIndex() {
            return viewIndex;
        }

        public void setViewIndex(int viewIndex) {
            this.viewIndex = viewIndex;
        }

        public String getSaveOption() {
            return saveOption;
        }

        public void setSaveOption(String saveOption) {
            this.saveOption = saveOption;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<String> optionList) {
            this.optionList = optionList;
        }
    }
}
