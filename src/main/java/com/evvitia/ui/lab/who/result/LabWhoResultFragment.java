/*
 * Renders the result screen. Once its views are bound it asks the presenter to start, and the
 * presenter then fills in the post header, the user's name, the result picture, source and
 * explanation, and the bottom button. Clicks on the share icon and the button go back to the
 * presenter. The presenter picks restart, which reopens the test through the router and closes the
 * screen, or readMore, which opens an article list.
 */
package com.evvitia.ui.lab.who.result;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.ToastUtil;

public class LabWhoResultFragment extends QDBaseFragment implements LabWhoResultContract.View {

    @Bind(R.id.iv_lab_choice_result)
    ImageView mIvWhoResult;
    @Bind(R.id.tv_lab_choice_title)
    TextView mTvLabWhoTitle;
    @Bind(R.id.tv_lab_choice_des)
    TextView mTvLabWhoDes;
    /**
     * Filled with the result's title in showView.
     */
    @Bind(R.id.tv_choice_count)
    TextView mTvWhoTitle;
    @Bind(R.id.tv_choice_result_name)
    TextView mTvWhoResultName;
    @Bind(R.id.iv_lab_choice_result_middle)
    ImageView mIvLabWhoResultMiddle;
    @Bind(R.id.iv_lab_choice_result_share)
    ImageView mIvLabWhoShare;
    @Bind(R.id.tv_choice_from)
    TextView mTvWhoFrom;
    @Bind(R.id.tv_choice_explanation)
    TextView mTvWhoExplanation;

    /**
     * Bottom button; showButton sets its icon and click handler.
     */
    @Bind(R.id.img_ok)
    ImageView mOkImg;

    private LabWhoResultContract.Presenter mPresenter;


    public static LabWhoResultFragment newInstance() {
        return new LabWhoResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lab_who_result;
    }

    @Override
    protected void setupViews(View root) {
        ButterKnife.bind(this, root);

        // The presenter is set only if it was created before this point; without it nothing is
        // filled in and only an error toast appears.
        if (null != mPresenter) {
            mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }

    }

    @Override
    protected void setupData() {

    }

    @Override
    public void setPresenter(LabWhoResultContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // Treats the view as gone when there is no activity or the activity is finishing or
        // destroyed.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    public void showView(LabWhoResultInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }

        // A null post leaves the header image, title and description unset, while the result
        // section below is filled regardless.
        if (resultInfo.getPost() != null) {
            ImageManager.displayImage(getContext(), resultInfo.getPost().getImage(), mIvWhoResult);
            mTvLabWhoTitle.setText(resultInfo.getPost().getTitle());
            mTvLabWhoDes.setText(resultInfo.getPost().getDescription());
        }

        // A null or empty user name falls back to the default user string.
        if(TextUtils.isEmpty(mPresenter.getCurrentUserName())){
            mTvWhoResultName.setText(getContext().getResources().getString(R.string.lab_tots_default_user));
        } else {
            mTvWhoResultName.setText(mPresenter.getCurrentUserName());
        }

        mTvWhoTitle.setText(resultInfo.getResult().getTitle());
        ImageManager.displayImage(getContext(), resultInfo.getResult().getResultPic(), mIvLabWhoResultMiddle);

        // The result's source is inserted into a formatted string resource.
        mTvWhoFrom.setText(getContext().getString(R.string.lab_who_result_img_source, resultInfo.getResult().getSource()));
        mTvWhoExplanation.setText(resultInfo.getResult().getContent());

        // Setting the listener on each showView call replaces any earlier one.
        mIvLabWhoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onShareCard();
            }
        });
    }

    @Override
    public void showButton(boolean hasDone) {
        // True shows the restart icon and false the more icon; a single listener handles both
        // cases and leaves the choice of action to the presenter.
        if (hasDone) {
            mOkImg.setImageResource(R.drawable.icon_lab_tots_restart);
        } else {
            mOkImg.setImageResource(R.drawable.icon_lab_tots_more);
        }
        mOkImg.setOnClickListener(mOkClick);
    }

    private View.OnClickListener mOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onButtonClick();
        }
    };

    @Override
    public void restart(int id) {
        // Reopens the test route with the given id and a restart flag, then closes this screen.
        RouterManager.open(getActivity(), "who", new BundleUtils()
                .putInt("id", id)
                .putBoolean("restart", true)
                .toBundle());

        getContext().finish();
    }

    @Override
    public void readMore() {
        // Opens the article feed route with a fixed id, type and title, and leaves this screen
        // open.
        RouterManager.open(getContext(), "articleFeed", new BundleUtils()
                .putInt("id", 1004)
                .putString("type", "paperGenre")
                .putString("title", "你谁啊").toBundle());
    }

    @Override
    protected String getPageTag() {
        return null;
    }

}
