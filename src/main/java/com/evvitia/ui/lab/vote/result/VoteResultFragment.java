/*
 * Renders the vote result: once the presenter is set, setupViews starts it, and it pushes data
 * through buildDatas for the header and buildAndAddItems for each attitude row. Each row shows a
 * percent, its text and a pie chart filled in proportion, highlighted when its text matches an
 * option the user chose. The fragment also opens a delayed hint dialog and a fixed article feed
 * for reading more, and reports lifecycle state through isViewDestroyed.
 */
package com.evvitia.ui.lab.vote.result;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteDoneEveryonesAttitude;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.PieProgress;
import com.evvitia.widget.dialog.BaseHintDialog;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.ToastUtil;

import java.util.List;

public class VoteResultFragment extends QDBaseFragment implements VoteResultContract.View {
    /**
     * Milliseconds between showHintDialog being called and the dialog appearing.
     */
    private static final long DIALOG_SHOW_DELAY = 500;
    @Bind(R.id.sdvLabVoteResultLogo)
    ImageView mSdvLabVoteResultLogo;
    @Bind(R.id.tvLabVoteResultTitle)
    TextView mTvLabVoteResultTitle;
    @Bind(R.id.tvLabVoteResultDescription)
    TextView mTvLabVoteResultDescription;
    @Bind(R.id.llLabVoteResultAttitudeList)
    LinearLayout mLlLabVoteResultAttitudeList;
    @Bind(R.id.img_ok)
    ImageView mMoreImg;
    private VoteResultContract.Presenter presenter;

    public static VoteResultFragment newInstance() {
        return new VoteResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote_result;
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void setupViews(View rootView) {
        // Views are bound first so the fields exist when the presenter starts; setPresenter must
        // have been called before this runs, or only an error toast appears.
        ButterKnife.bind(this, rootView);
        if (this.presenter != null) {
            this.presenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    protected String getPageTag() {
        return "Lab-投票结果页";
    }

    @Override
    public void buildDatas(String image, String title, String description, boolean isShowTitle) {
        ImageManager.displayImage(getContext(), image, mSdvLabVoteResultLogo);
        mTvLabVoteResultTitle.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        mTvLabVoteResultTitle.setText(title);
        mTvLabVoteResultDescription.setText(description);
        // Clears earlier rows so rebuilding the header does not leave old attitude rows in the
        // list.
        mLlLabVoteResultAttitudeList.removeAllViews();
    }

    @Override
    public void buildAndAddItems(LabVoteDoneEveryonesAttitude item, List<LabVoteDetailsOptions> labVoteResultOptions) {
        View labVoteResultOptionsItem = LayoutInflater.from(getContext()).inflate(R.layout.view_lab_vote_result_options, null);
        LabVoteDoneEveryonesAttitudeViewHolder holder = new LabVoteDoneEveryonesAttitudeViewHolder(labVoteResultOptionsItem);
        holder.mTvLabVoteResultOptionsPercent.setText(item.getPercent() + "%");
        holder.mTvLabVoteResultOptionsContent.setText(item.getContent());
        // Maps a percent of 0 to 100 onto 0 to 360 for the pie, e.g. 25 becomes 90.
        float pieProgressProgress = item.getPercent() * 3.6f;
        holder.mPieProgress.setProgress(pieProgressProgress);

        // Rows are matched to the user's picks by content text, not by id; a match switches the
        // pie to the highlight colours.
        for (LabVoteDetailsOptions option : labVoteResultOptions) {
            if (item.getContent().equals(option.getContent())) {
                holder.mPieProgress.setForegroundColor(ContextCompat.getColor(getContext(), R.color.pieprogress_foregroundcolor));
                holder.mPieProgress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pieprogress_backgroundcolor));
            }
        }

        mLlLabVoteResultAttitudeList.addView(labVoteResultOptionsItem);

        // Clicking the more button forwards to the presenter's btnClick.
        mMoreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.btnClick();
            }
        });
    }

    @Override
    public void setPresenter(VoteResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        // Counts as destroyed when the fragment has no activity, or the activity is finishing or
        // destroyed.
        return (null == this.mActivity || mActivity.isFinishing() || mActivity.isDestroyed());
    }

    @Override
    public void showHintDialog() {
        // The handler is tied to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay; the dialog is shown only
                // while it is still added.
                if(VoteResultFragment.this.isAdded()) {
                    new BaseHintDialog(getContext(), QDEnum.HintDialogType.VOTE_RESULT).show();
                }
            }
        },DIALOG_SHOW_DELAY);
    }

    @Override
    public void readMore() {
        // Reports the read-more event, then opens the article feed route with a fixed id, type and
        // title.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Vote_More.toString(), "42%", null);
        RouterManager.open(getContext(), "articleFeed", new BundleUtils().
                putInt("id", 1000).
                putString("type", "paperGenre").
                putString("title", "投票").
                toBundle());
    }

    /**
     * Holds the views of one inflated attitude row, bound through ButterKnife on construction.
     */
    class LabVoteDoneEveryonesAttitudeViewHolder {
        @Bind(R.id.tvLabVoteResultOptionsPercent)
        TextView mTvLabVoteResultOptionsPercent;
        @Bind(R.id.tvLabVoteResultOptionsContent)
        TextView mTvLabVoteResultOptionsContent;
        @Bind(R.id.pieProgress)
        PieProgress mPieProgress;

        LabVoteDoneEveryonesAttitudeViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
