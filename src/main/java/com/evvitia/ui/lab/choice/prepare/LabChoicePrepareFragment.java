/*
 * Renders the prepare step of a lab choice quiz and forwards user actions to its presenter. The
 * presenter must be set before setupViews runs, because that is where the views are bound and
 * start is called. start then calls back into the show methods to fill the logo, attendance, texts
 * and one PrepareView per question. Option taps and the next-image tap go to the presenter, which
 * either asks for a toast or calls toSelectFragment to move on.
 */
package com.evvitia.ui.lab.choice.prepare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.ui.lab.PrepareView;
import com.evvitia.ui.lab.choice.LabChoiceData;
import com.evvitia.ui.lab.choice.result.LabChoiceResultActivity;
import com.evvitia.ui.lab.choice.select.LabChoiceSelectFragment;
import com.evvitia.ui.lab.choice.select.LabChoiceSelectPresenter;
import com.evvitia.util.QDUtil;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabChoicePrepareFragment extends QDBaseFragment implements LabChoicePrepareContract.View {
    @Bind(R.id.img_logo)
    ImageView mLogoImg;
    @Bind(R.id.tvHowManyAttendedNumber)
    HowManyAttendenTextView mAttenedTxt;
    @Bind(R.id.ivHowManyAttendedNew)
    ImageView mAttenedImg;
    @Bind(R.id.txt_title)
    TextView mPerpareTitleTxt;
    @Bind(R.id.txt_content)
    TextView mPerpareContentTxt;

    @Bind(R.id.layout_select)
    ViewGroup mSelectLayout;
    @Bind(R.id.img_next)
    ImageView mNextImg;

    /**
     * Set by the presenter's constructor through setPresenter; setupViews checks it for null, but
     * the click listeners call it directly.
     */
    private LabChoicePrepareContract.Presenter mPresenter;

    /**
     * Holds each PrepareView added to mSelectLayout, in display order; it is created in setupData,
     * so the show methods that append to it rely on setupData having run.
     */
    private List<PrepareView> mPrepareViewList;

    public static LabChoicePrepareFragment newInstance() {
        return new LabChoicePrepareFragment();
    }


    @Override
    protected void setupViews(View view) {
        // Views must be bound before start, because start immediately calls the show methods that
        // write to these fields; without a presenter only a toast is shown and the screen stays
        // empty.
        ButterKnife.bind(this, view);
        if (mPresenter != null) {
            mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    protected void setupData() {
        mPrepareViewList = new ArrayList<>();
    }

    /**
     * The next image gets no click handling until the presenter calls buttonBindClick while
     * building the screen.
     */
    private View.OnClickListener mNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.onNextClick();
        }
    };


    @Override
    public void setPresenter(final LabChoicePrepareContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // Treats the view as gone when the host activity is absent, finishing or destroyed, so
        // callers can skip UI updates in those states.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    protected String getPageTag() {
        return null;
    }


    @Override
    public void showLogo(String url) {
        ImageManager.displayImage(getContext(), url, mLogoImg, R.drawable.bg_lab_tots_question);
    }

    /**
     * For a post published today the new badge replaces the count; otherwise the count is shown,
     * so a teamNum of 37 becomes the text "37".
     */
    @Override
    public void showAttened(long publishTime, int teamNum) {
        if (QDUtil.isToday(publishTime)) {
            mAttenedImg.setVisibility(View.VISIBLE);
            mAttenedTxt.setVisibility(View.GONE);
        } else {
            mAttenedImg.setVisibility(View.GONE);
            mAttenedTxt.setVisibility(View.VISIBLE);
            mAttenedTxt.setText(teamNum + "");
        }
    }

    @Override
    public void showTitle(String title) {
        mPerpareTitleTxt.setText(title);
    }

    @Override
    public void showContent(String content) {
        mPerpareContentTxt.setText(content);
    }

    @Override
    public void buttonBindClick() {
        mNextImg.setOnClickListener(mNextClick);
    }

    @Override
    public void showSingleQuestion(PrepareView.PrepareViewInfo info) {
        if (info == null) {
            return;
        }

        // The cast assumes the select layout sits inside a LinearLayout; only the single-question
        // path sets these 12 dp top and bottom margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSelectLayout
                .getLayoutParams();
        params.setMargins(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));

        PrepareView prepareView = new PrepareView(getContext());
        // Passes the row and option indices reported by the PrepareView straight to the presenter,
        // which validates them.
        prepareView.setOptionCheckListener(new PrepareView.OptionCheckListener() {
            @Override
            public void onOptionCheck(final int questionPosition, final int answerPosition) {
                mPresenter.optionCheck(questionPosition, answerPosition);
            }
        });
        prepareView.setData(info);
        // setSingle is called only on this path; views added by showMultiQuestion keep their
        // default mode.
        prepareView.setSingle();
        mSelectLayout.addView(prepareView);
        mPrepareViewList.add(prepareView);
    }

    @Override
    public void showMultiQuestion(List<PrepareView.PrepareViewInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }

        for (PrepareView.PrepareViewInfo info : infos) {
            // Adds one PrepareView per info in list order, so the on-screen order matches the
            // viewIndex the presenter assigned.
            PrepareView prepareView = new PrepareView(getContext());
            prepareView.setOptionCheckListener(new PrepareView.OptionCheckListener() {
                @Override
                public void onOptionCheck(final int questionPosition, final int answerPosition) {
                    mPresenter.optionCheck(questionPosition, answerPosition);
                }
            });
            prepareView.setData(info);
            mSelectLayout.addView(prepareView);
            mPrepareViewList.add(prepareView);
        }
    }

    @Override
    public void showToast() {
        ToastUtil.showToast(getString(R.string.lab_tots_no_select));
    }

    @Override
    public void showLoading() {
        mActivity.showPenLoadingView();
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissPenLoadingView();
    }

    @Override
    public void toSelectFragment(final List<LabChoiceSubmitParam> submitParamList, final LabChoiceData labChoiceData) {
        LabChoiceSelectFragment labChoiceSelectFragment = LabChoiceSelectFragment.newInstance();
        mActivity.startFirstFragment(labChoiceSelectFragment);

        LabChoiceSelectPresenter presenter = new LabChoiceSelectPresenter(labChoiceSelectFragment, labChoiceData);
        presenter.setAnswerList(submitParamList);
    }

    @Override
    public void toResultActivity(final LabChoiceResultInfo labChoiceResultInfo) {
        mActivity.startActivity(LabChoiceResultActivity.newInstance(mActivity, labChoiceResultInfo, true));
        mActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lab_choice_prepare;
    }

}
