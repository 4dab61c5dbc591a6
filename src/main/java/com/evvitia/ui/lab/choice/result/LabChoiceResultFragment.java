/*
 * Shows a choice lab result and forwards user actions to its presenter. Once the views are bound,
 * setupViews calls the presenter's start, which calls showView and showButton to fill in the post,
 * user name, result text and images and to pick the bottom button image. Share and bottom-button
 * taps go back to the presenter, which chooses either restart, reopening the lab through the
 * router and closing this screen, or readMore, opening a fixed article feed. The presenter must be
 * set through setPresenter before setupViews runs.
 */
package com.evvitia.ui.lab.choice.result;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.ToastUtil;

public class LabChoiceResultFragment extends QDBaseFragment implements LabChoiceResultContract.View {
    @Bind(R.id.iv_lab_choice_result)
    ImageView mIvChoiceResult;
    @Bind(R.id.tv_lab_choice_title)
    TextView mTvLabChoiceTitle;
    @Bind(R.id.tv_lab_choice_des)
    TextView mTvLabChoiceDes;
    @Bind(R.id.tv_choice_count)
    TextView mTvChoiceTitle;
    @Bind(R.id.tv_choice_percentage)
    TextView mTvChoicePercentage;
    @Bind(R.id.tv_choice_result_name)
    TextView mTvChoiceResultName;
    @Bind(R.id.iv_lab_choice_result_middle)
    ImageView mIvLabChoiceResultMiddle;
    @Bind(R.id.iv_lab_choice_result_share)
    ImageView mIvLabChoiceShare;
    @Bind(R.id.tv_choice_from)
    TextView mTvChoiceFrom;
    @Bind(R.id.tv_choice_explanation)
    TextView mTvChoiceExplanation;

    @Bind(R.id.img_ok)
    ImageView mOkImg;

    private LabChoiceResultContract.Presenter mPresenter;

    public static LabChoiceResultFragment newInstance() {
        LabChoiceResultFragment fragment = new LabChoiceResultFragment();
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        // Views are bound before start because start fills them straight away through showView and
        // showButton.
        ButterKnife.bind(this, view);
        if (mPresenter != null) {
            mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lab_choice_result;
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    public void setPresenter(LabChoiceResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // The view counts as gone once its activity is missing, finishing or destroyed, which lets
        // callers check before updating it.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    public void showView(LabChoiceResultInfo labChoiceResultInfo) {
        if (labChoiceResultInfo == null) {
            return;
        }
        // Only the post block is skipped when the post is absent; the result fields below are read
        // directly.
        if (labChoiceResultInfo.getPost() != null) {
            ImageManager.displayImage(getContext(), labChoiceResultInfo.getPost().getImage(), mIvChoiceResult);
            mTvLabChoiceTitle.setText(labChoiceResultInfo.getPost().getTitle());
            mTvLabChoiceDes.setText(labChoiceResultInfo.getPost().getDescription());
        }
        // A null or empty user name falls back to the default user label from resources.
        if (TextUtils.isEmpty(mPresenter.getCurrentUserName())) {
            mTvChoiceResultName.setText(getContext().getResources().getString(R.string.lab_tots_default_user));
        } else {
            mTvChoiceResultName.setText(mPresenter.getCurrentUserName());
        }
        mTvChoiceTitle.setText(labChoiceResultInfo.getResult().getTitle());
        // With an empty percentage the view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(labChoiceResultInfo.getResult().getPercentage())) {
            mTvChoicePercentage.setText(labChoiceResultInfo.getResult().getPercentage());
        }
        ImageManager.displayImage(getContext(), labChoiceResultInfo.getResult().getResultImg(),
                mIvLabChoiceResultMiddle);
        mTvChoiceFrom.setText(labChoiceResultInfo.getResult().getImgSource());
        mTvChoiceExplanation.setText(labChoiceResultInfo.getResult().getResultText());

        // The share listener is attached only once data is shown, so the icon has no handler
        // before start runs.
        mIvLabChoiceShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onShareCard();
            }
        });
    }

    @Override
    public void showButton(boolean hasDone) {
        // True shows the restart icon and false the read-more icon; the click handler is the same
        // in both cases and the presenter decides the action.
        if (hasDone) {
            mOkImg.setImageResource(R.drawable.icon_lab_tots_restart);
        } else {
            mOkImg.setImageResource(R.drawable.icon_lab_tots_more);
        }
        mOkImg.setOnClickListener(mOkClick);
    }

    @Override
    public void restart(int labId) {
        // Opens the choice route with the lab id and restart set to true, then closes this screen
        // so the old result page does not stay on the back stack.
        RouterManager.open(getActivity(),"choice",new BundleUtils()
                .putInt("id",labId)
                .putBoolean("restart",true)
                .toBundle());
        getContext().finish();
    }

    @Override
    public void readMore() {
        // Opens the article feed route with a fixed id, type and title; nothing here depends on
        // the lab result.
        RouterManager.open(getContext(), "articleFeed", new BundleUtils().putInt("id", 1003).putString("type", "paperGenre").putString("title","你猜").toBundle());
    }

    private View.OnClickListener mOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onButtonClick();
        }
    };
}
