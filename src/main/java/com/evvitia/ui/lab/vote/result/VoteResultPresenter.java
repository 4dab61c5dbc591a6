/*
 * Runs the vote result screen. start() loads the result through the request object, marks the post
 * as read and shows the card-share hint dialog once. It then fills the view and installs the
 * toolbar share listener. The loaded result and the single-option flag are stored in fields by the
 * success callback and read by initDatas and findMaxPercentImg. Those fields stay unset until a
 * load succeeds. bindSharePresenter and bindToolBarPresenter must be called before that callback
 * runs, or no share listener is installed.
 */
package com.evvitia.ui.lab.vote.result;

import android.text.TextUtils;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.ReadDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteDoneEveryonesAttitude;
import com.evvitia.net.model.LabVoteResultInfo;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.ShareCardFileFactory;
import com.evvitia.ui.sharecard.Slave;
import com.evvitia.ui.toolbar.ToolBarContract;
import com.ixdaro.network.response.RespError;

public class VoteResultPresenter implements VoteResultContract.Presenter {
    private VoteResultContract.View view;
    private VoteResultMockRequest mResultRequest;
    /**
     * True when the loaded result has a null or empty multiple-option list; set in the success
     * callback before initDatas reads it.
     */
    private boolean mIsSingleOption = false;
    private ShareDialogContract.Presenter mSharePresenter;
    private Slave mSlave;
    /**
     * Result from the last successful load; null until then, so initDatas and the share click run
     * only after onSuccess assigns it.
     */
    private LabVoteResultInfo mLabVoteResultInfo;
    private ToolBarContract.Presenter mToolBarPresenter;

    public VoteResultPresenter(VoteResultContract.View view, VoteResultMockRequest request) {
        this.view = view;
        // Registers this presenter with the view so the view's callbacks reach it.
        this.view.setPresenter(this);
        mResultRequest = request;
    }

    private void initDatas() {
        String resultImg = "";
        String resultContent = "";
        String resultTitle = "";
        // The single-result layout is chosen when there is no option list or the list has exactly
        // one entry. For a one-entry list the image comes from that entry, but content and title
        // still come from getOption().
        if (mIsSingleOption || mLabVoteResultInfo.getMultipleDatas().size() == 1) {
            // With no option list there is no entry 0, so the single option's own image is used.
            resultImg = mIsSingleOption ? mLabVoteResultInfo.getOption().getImage()
                    : mLabVoteResultInfo.getMultipleDatas().get(0).getImage();
            resultContent = mLabVoteResultInfo.getOption().getContent();
            resultTitle = mLabVoteResultInfo.getOption().getTitle();
        } else {
            // Multi-option case: the image is the one matched by findMaxPercentImg, the title is
            // the post title and the content stays empty.
            resultImg = findMaxPercentImg();
            resultTitle = mLabVoteResultInfo.getPost().getTitle();
        }
        // The last argument repeats the test above so the view picks the same layout as the data
        // chosen here.
        view.buildDatas(resultImg, resultContent, resultTitle,mIsSingleOption||mLabVoteResultInfo.getMultipleDatas().size()==1);
        // Adds one item per attitude entry, each given the whole option list to match against.
        for (LabVoteDoneEveryonesAttitude everyonesAttitude : mLabVoteResultInfo.getEveryones_attitude()) {
            view.buildAndAddItems(everyonesAttitude, mLabVoteResultInfo.getMultipleDatas());
        }
    }

    /**
     * Walks the attitude entries in list order and returns the image of the first option whose
     * non-empty content equals that entry's content. The first attitude with any match decides, so
     * the list order determines the image; if nothing matches, the result is null.
     */
    private String findMaxPercentImg() {
        String maxPercentImg = null;
        boolean findImg = false;
        for (LabVoteDoneEveryonesAttitude everyonesAttitude : mLabVoteResultInfo.getEveryones_attitude()) {
            for (LabVoteDetailsOptions details : mLabVoteResultInfo.getMultipleDatas()) {
                if (!TextUtils.isEmpty(details.getContent()) && details.getContent().equals(everyonesAttitude.getContent())) {
                    maxPercentImg = details.getImage();
                    findImg = true;
                    break;
                }
            }
            // Carries the inner loop's break out to the outer loop.
            if (findImg) {
                break;
            }
        }
        return maxPercentImg;
    }

    /**
     * Stores the share presenter and the card builder that the toolbar share click uses.
     */
    @Override
    public void bindSharePresenter(ShareDialogContract.Presenter presenter, Slave slave) {
        mSharePresenter = presenter;
        mSlave = slave;
    }

    @Override
    public void btnClick() {
        view.readMore();
    }

    @Override
    public void bindToolBarPresenter(ToolBarContract.Presenter toolBarPresenter) {
        mToolBarPresenter = toolBarPresenter;
    }

    @Override
    public void start() {
        mResultRequest.load(view, new QDDetailInfoRequest.QDDetailInfoCallBack<LabVoteResultInfo>() {
            @Override
            public void onSuccess(LabVoteResultInfo labVoteResultInfo) {
                mLabVoteResultInfo = labVoteResultInfo;
                // Null and empty lists both count as a single option.
                mIsSingleOption = (labVoteResultInfo.getMultipleDatas() == null || labVoteResultInfo.getMultipleDatas().size() == 0);
                // Records the post as read under the lab vote result type.
                ReadDAO.getInstance().read(mLabVoteResultInfo.getPost().getId(), QDEnum.DetailEnum.LAB_VOTE_RESULT);
                // Shows the guide once, then sets the flag so later loads skip it.
                if (!MManagerCenter.getManager(QDConfigManager.class).isCardShareGuideShow()) {
                    view.showHintDialog();
                    MManagerCenter.getManager(QDConfigManager.class).setIsCardShareGuideShow(true);
                }
                initDatas();
                // The share listener is installed only if both presenters were bound by the time
                // the load succeeds.
                if (mToolBarPresenter != null &&  mSharePresenter!=null){
                    mToolBarPresenter.setOnShareClickListener(new ToolBarContract.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Builds a share card from the post, share data and options; the file
                            // path arrives asynchronously through getPath.
                            mSlave.getVoteResultShareCardFilePath(mLabVoteResultInfo.getPost(),
                                    mLabVoteResultInfo.getShare(), mLabVoteResultInfo.getMultipleDatas(),
                                    new ShareCardFileFactory.LoadIconListener() {
                                        @Override
                                        public void getPath(String path) {
                                            // A null or empty path means no card was produced, so
                                            // no share dialog opens.
                                            if (TextUtils.isEmpty(path))return;
                                            mSharePresenter.showWithImagePath(path);
                                        }
                                    });
                        }
                    });
                }
            }

            @Override
            public void onFail(RespError respError) {

            }
        });
    }
}
