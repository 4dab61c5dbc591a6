/*
 * Shows the outcome of a lab vote. It reads the result entity, the originating feed item and the
 * options the user chose from the launching intent. buildViewRes then sets up the bottom input bar
 * and the one-time share guide, and buildDatas fills the header and adds one pie-chart row per
 * option. The chosen options decide the header (none or one chosen versus several) and which rows
 * get the highlight colours.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.data.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.entity.LabVoteDoneEntity;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteDoneEveryonesAttitude;
import com.evvitia.ui.views.GuideDialog;
import com.evvitia.ui.views.InputBar;
import com.evvitia.ui.views.PieProgress;
import com.ixdaro.image.ImageManager;

import java.util.ArrayList;

import xyz.velsato.mmanagercenter.MManagerCenter;

@SuppressWarnings("ConstantConditions")
public class LabVoteResultActivity extends QDBaseActivity {

    public static final String EXTRA_LAB_VOTE_RESULT_DISPLAY = "EXTRA_LAB_VOTE_RESULT_DISPLAY";
    public static final String EXTRA_LAB_VOTE_MULTIPLE_DATAS = "EXTRA_LAB_VOTE_MULTIPLE_DATAS";
    public static final String EXTRA_LAB_VOTE_ORIGIN = "EXTRA_LAB_VOTE_ORIGIN";
    @Bind(R.id.sdvLabVoteResultLogo)
    ImageView mSdvLabVoteResultLogo;
    @Bind(R.id.tvLabVoteResultTitle)
    TextView mTvLabVoteResultTitle;
    @Bind(R.id.tvLabVoteResultDescription)
    TextView mTvLabVoteResultDescription;
    @Bind(R.id.llLabVoteResultAttitudeList)
    LinearLayout mLlLabVoteResultAttitudeList;
    @Bind(R.id.includeArticleBottomTools)
    View mIncludeArticleBottomTools;

    private FeedMeta mFeedMeta;
    private LabVoteDoneEntity mLabVoteDoneEntity;
    private InputBar mInputBar;
    /**
     * True when the intent carried no chosen-option list or an empty one; the result entity's own
     * option then supplies the header.
     */
    private boolean mIsSingleOption = false;
    private ArrayList<LabVoteDetailsOptions> mMultipleDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_vote_result);
        ButterKnife.bind(this);

        // The result entity is the one required extra; without it the toast is shown and setup
        // stops before either build step runs.
        mLabVoteDoneEntity = getIntent().getParcelableExtra(EXTRA_LAB_VOTE_RESULT_DISPLAY);
        if (mLabVoteDoneEntity == null) {
            displayToast("数据解析错误");
            return;
        }

        mFeedMeta = getIntent().getParcelableExtra(EXTRA_LAB_VOTE_ORIGIN);
        mMultipleDatas = getIntent().getParcelableArrayListExtra(EXTRA_LAB_VOTE_MULTIPLE_DATAS);
        // A null list is folded into this flag here, so later checks that test the flag first can
        // call size on the list without a separate null check.
        mIsSingleOption = mMultipleDatas == null || mMultipleDatas.size() == 0;

        buildViewRes();
        buildDatas();
    }

    private void buildViewRes() {
        // Records the feed item as read under the lab vote result type, using the id from the
        // origin extra.
        ReadDAO.getInstance().read(mFeedMeta.getId(), QDEnum.DetailEnum.LAB_VOTE_RESULT);

        mInputBar = new InputBar(this);
        mInputBar.buildInputBarStyle(QDEnum.DetailEnum.LAB_VOTE_RESULT, mIncludeArticleBottomTools, mFeedMeta);
        mInputBar.buildShareInfo(mLabVoteDoneEntity.getResponse().getShare());
        mInputBar.setVoteResult(mMultipleDatas);

        // The card share guide appears only on the first visit; the flag is set right after
        // showing it, so later visits skip it.
        if (!MManagerCenter.getManager(QDConfigManager.class).isCardShareGuideShow()) {
            GuideDialog guideDialog = new GuideDialog(this);
            guideDialog.displayCardShare();
            guideDialog.show();
            MManagerCenter.getManager(QDConfigManager.class).setIsCardShareGuideShow(true);
        }
    }

    private void buildDatas() {
        String imageMeta = "";
        String mTitle = "";
        String mDescroption = "";
        // With no chosen list or exactly one chosen option, the header shows the result option's
        // content as title and its title as description; the image comes from the entity's option
        // when nothing was chosen, otherwise from the single chosen option. With two or more
        // choices the header uses the feed item's image and title, and the title view is hidden.
        if (mIsSingleOption || (mMultipleDatas.size() == 1)) {
            if (mIsSingleOption) {
                imageMeta = mLabVoteDoneEntity.getResponse().getOption().getImage();
            } else {
                imageMeta = mMultipleDatas.get(0).getImage();
            }
            mTitle = mLabVoteDoneEntity.getResponse().getOption().getContent();
            mDescroption = mLabVoteDoneEntity.getResponse().getOption().getTitle();
        } else {
            imageMeta = mFeedMeta.getImage();
            mDescroption = mFeedMeta.getTitle();
        }
        ImageManager.displayImage(this, imageMeta, mSdvLabVoteResultLogo);
        mTvLabVoteResultTitle.setVisibility((mIsSingleOption || (mMultipleDatas.size() == 1)) ? View.VISIBLE : View.GONE);
        mTvLabVoteResultTitle.setText(mTitle);
        mTvLabVoteResultDescription.setText(mDescroption);
        // Clears earlier rows so the list holds exactly one row per attitude entry.
        mLlLabVoteResultAttitudeList.removeAllViews();

        for (LabVoteDoneEveryonesAttitude attitude : mLabVoteDoneEntity.getResponse().getEveryones_attitude()) {
            View optionsView = LayoutInflater.from(LabVoteResultActivity.this).inflate(R.layout.view_lab_vote_result_options, null);
            LabVoteDoneEveryonesAttitudeViewHolder holder = new LabVoteDoneEveryonesAttitudeViewHolder(optionsView);

            holder.mTvLabVoteResultOptionsPercent.setText(attitude.getPercent() + "%");
            holder.mTvLabVoteResultOptionsContent.setText(attitude.getContent());
            // Scales the percentage by 3.6 before handing it to the pie, so 25 becomes 90 and 100
            // becomes 360.
            float percent = attitude.getPercent() * 3.6f;
            holder.mPieProgress.setProgress(percent);
            // highlight the options the user picked
            if (mMultipleDatas != null) {
                // Matching is by exact content text: a row is highlighted when any chosen option
                // has identical content, otherwise the pie keeps its default colours.
                for (LabVoteDetailsOptions options : mMultipleDatas) {
                    if (attitude.getContent().equals(options.getContent())) {
                        holder.mPieProgress.setForegroundColor(ContextCompat.getColor(LabVoteResultActivity.this, R.color.pieprogress_foregroundcolor));
                        holder.mPieProgress.setBackgroundColor(ContextCompat.getColor(LabVoteResultActivity.this, R.color.pieprogress_backgroundcolor));
                    }
                }
            }
            mLlLabVoteResultAttitudeList.addView(optionsView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String getPageTag() {
        return "Lab Vote 结果页";
    }

    static class LabVoteDoneEveryonesAttitudeViewHolder {
        @Bind(R.id.pieProgress)
        PieProgress mPieProgress;
        @Bind(R.id.tvLabVoteResultOptionsPercent)
        TextView mTvLabVoteResultOptionsPercent;
        @Bind(R.id.tvLabVoteResultOptionsContent)
        TextView mTvLabVoteResultOptionsContent;

        LabVoteDoneEveryonesAttitudeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
