/*
 * Shows a question title and a row of single-choice LabRadioBtn options built from a
 * PrepareViewInfo. setData rebuilds the row, spaces the buttons evenly across the screen width and
 * checks the one matching the saved option. A shared click listener keeps at most one button
 * checked and reports (viewIndex, optionIndex) to the OptionCheckListener. The listener must be
 * set before setData for the saved option to be reported.
 */
package com.evvitia.ui.lab;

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
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class PrepareView extends LinearLayout {

    @Bind(R.id.txt_perpare_title)
    TextView mTitleTxt;
    @Bind(R.id.group_perpare)
    LinearLayout mSelectLayout;

    /**
     * Buttons in option-list order; a button's position here is the optionIndex passed to the
     * listener.
     */
    private List<LabRadioBtn> mRadioBtnList;
    /**
     * The checked button, or null when none is chosen; isSelected reports on this.
     */
    private LabRadioBtn mCurrentChecked;

    private PrepareViewInfo mViewInfo;

    private OptionCheckListener mOptionCheckListener;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View vContent = inflater.inflate(R.layout.view_lab_choice_perpare, this, true);
        ButterKnife.bind(this, vContent);
    }

    public void setOptionCheckListener(OptionCheckListener listener) {
        this.mOptionCheckListener = listener;
    }

    /**
     * Calling it again replaces the old option buttons but keeps the title when the new one is
     * empty.
     */
    public void setData(PrepareViewInfo _viewInfo) {
        // A null info is ignored and the current content stays as it was.
        if (_viewInfo == null) return;
        this.mViewInfo = _viewInfo;

        if (!TextUtils.isEmpty(_viewInfo.getTitle())) {
            mTitleTxt.setText(_viewInfo.getTitle());
        }

        String saveOption = _viewInfo.getSaveOption();
        if (mRadioBtnList != null) {
            for (LabRadioBtn oldBtn : mRadioBtnList) {
                mSelectLayout.removeView(oldBtn);
            }
            mRadioBtnList.clear();
        }
        // Cleared before rebuilding so a button from the old row is never treated as checked.
        mCurrentChecked = null;
        if (_viewInfo.getOptionList() != null && _viewInfo.getOptionList().size() > 0) {
            List<String> optionList = _viewInfo.getOptionList();
            int optionSize = optionList.size();
            int optionWidth = LocalDisplay.dp2px(70);
            int padding = LocalDisplay.dp2px(12);
            int count = optionSize + 1;
            // Equal gaps for optionSize + 1 spaces: with a 1080px screen, 36px padding and 210px
            // buttons, 3 options give (1080 - 72 - 630) / 4 = 94px. Too many options make this
            // negative.
            int space = (LocalDisplay.SCREEN_WIDTH_PIXELS - padding * 2 - optionWidth * optionSize) / count;
            mRadioBtnList = new ArrayList<LabRadioBtn>();
            for (String option : optionList) {
                LabRadioBtn btn = new LabRadioBtn(getContext());
                btn.setText(option);
                btn.setOnClickListener(mRadioClickListner);
                // This cast works because LabRadioBtn sets LinearLayout.LayoutParams on itself;
                // only the left margin is set, giving one gap before each button.
                LinearLayout.LayoutParams btnParams = (LayoutParams) btn.getLayoutParams();
                btnParams.setMargins(space, 0, 0, 0);
                mRadioBtnList.add(btn);
                mSelectLayout.addView(btn);
                // Each option equal to the saved option is shown checked, and the last such button
                // becomes mCurrentChecked.
                if (saveOption != null && saveOption.equals(option)) {
                    btn.setChecked(true);
                    mCurrentChecked = btn;
                    if (mOptionCheckListener != null) {
                        // The button was just added, so getCheckedIndex returns its position in
                        // the list.
                        mOptionCheckListener.onOptionCheck(mViewInfo.getViewIndex(), getCheckedIndex());
                    }
                }
            }
        }

    }

    /**
     * Makes the option container a fixed 178dp high.
     */
    public void setSingle() {
        ViewGroup.LayoutParams selLayoutParam = mSelectLayout.getLayoutParams();
        selLayoutParam.height = LocalDisplay.dp2px(178);
        mSelectLayout.setLayoutParams(selLayoutParam);
    }

    public interface OptionCheckListener {
        public void onOptionCheck(int viewIndex, int optionIndex);
    }

    /**
     * Shared by every option button: unchecks the previous choice, checks the clicked one and
     * reports it. Clicking the checked button again reports the same index again.
     */
    private OnClickListener mRadioClickListner = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentChecked != null) {
                mCurrentChecked.setChecked(false);
            }
            mCurrentChecked = (LabRadioBtn) v;
            mCurrentChecked.setChecked(true);

            int index = getCheckedIndex();
            // -1 comes back only when no option list has been built.
            if (index != -1 && mOptionCheckListener != null) {
                mOptionCheckListener.onOptionCheck(mViewInfo.getViewIndex(), index);
            }
        }
    };

    /**
     * Uses indexOf on the button list, so null or an unknown button gives -1.
     */
    private int getCheckedIndex() {
        if (mRadioBtnList != null) {
            return mRadioBtnList.indexOf(mCurrentChecked);
        }
        return -1;
    }

    @Override
    public boolean isSelected() {
        return mCurrentChecked != null;
    }

    public static class PrepareViewInfo {
        /**
         * Stays -1 and is passed to the listener as is unless setViewIndex is called.
         */
        private int viewIndex = -1;
        private String saveOption;
        private String title;
        private List<String> optionList;

        public int getViewIndex() {
            return viewIndex;
        }

        public void setViewIndex(int _viewIndex) {
            viewIndex = _viewIndex;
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
