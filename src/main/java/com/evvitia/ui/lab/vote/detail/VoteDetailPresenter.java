/*
 * Drives the vote detail screen: start loads the vote through VoteDetailRequest, buildDatas turns
 * the first question's options into rows, and each row click updates the selection before
 * onSendClick submits it. The selection is kept in three places that must stay in step: a
 * per-option flag in mOptionDatas, the option ids in mOptionSelectionResult, and the option
 * objects in mMultipleDatas. The ids are sent to the server as a comma-joined string. On success,
 * the response gets the post and the chosen options, the result screen opens, and clearData resets
 * the selection.
 */
package com.evvitia.ui.lab.vote.detail;

import android.text.TextUtils;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabVoteDoneEntity;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteDetailsQuestions;
import com.evvitia.net.model.LabVoteInfo;
import com.evvitia.net.model.LabVoteResultInfo;
import com.evvitia.ui.R;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VoteDetailPresenter implements VoteDetailContract.Presenter {
    private VoteDetailContract.View view;

    private VoteDetailData mDetailData;
    private VoteDetailRequest mVoteRequest;

    /**
     * Image of the option chosen in single-choice mode; onSendClick copies it onto the response's
     * option, so it must be set before sending.
     */
    private String ifSingleSelectedSaveImage = "";

    /**
     * Set in buildDatas from the first question's genre; every genre other than MULTIPLE counts as
     * single choice.
     */
    private boolean isSingleOption = true;
    private int currentOptionIndex = 0;

    /**
     * One entry per option of the first question, at the same index as the row position the view
     * reports back to onSelectedViewClick.
     */
    private List<OptionData> mOptionDatas = new ArrayList<>();
    private ArrayList<LabVoteDetailsOptions> mMultipleDatas = new ArrayList<>();
    /**
     * Ids of the chosen options; the send button is enabled exactly while this is non-empty, and
     * its contents become the submitted string.
     */
    private HashSet<Integer> mOptionSelectionResult = new HashSet<>();

    public VoteDetailPresenter(VoteDetailContract.View view, VoteDetailRequest request, VoteDetailData detailData) {
        this.view = view;
        // Registers with the view here, so the view already holds this presenter before start is
        // called.
        this.view.setPresenter(this);
        this.mVoteRequest = request;
        this.mDetailData = detailData;
    }

    @Override
    public void start() {
        // Sending stays disabled until a selection exists; onSelectedViewClick turns it back on.
        view.isSendBtnEnabled(false);
        view.showPenLoading();
        mVoteRequest.load(view, new QDDetailInfoRequest.QDDetailInfoCallBack<LabVoteInfo>() {
            @Override
            public void onSuccess(LabVoteInfo labVoteInfo) {
                view.dismissPenLoading();
                // A null payload is routed through onFail, so it gets the same loading dismissal
                // and toast as a network failure.
                if (labVoteInfo == null) {
                    onFail(new RespError("数据错误"));
                } else {
                    mDetailData.labVoteInfo = labVoteInfo;
                    buildDatas();
                }
            }

            @Override
            public void onFail(RespError erroInfo) {
                view.dismissPenLoading();
                view.showToast(erroInfo);
            }
        });

    }

    private void buildDatas() {
        view.buildDatas();
        view.buildHeaderDatas(mDetailData.labVoteInfo.getPost());

        // With no questions only the header is shown; no rows are added and the send button stays
        // disabled.
        if(mDetailData.labVoteInfo.getQuestions().size() == 0){
             return;
        }

        LabVoteDetailsQuestions labVoteDetailsQuestions = mDetailData.labVoteInfo.getQuestions().get(0);
        isSingleOption = labVoteDetailsQuestions.getGenre() != QDEnum.LabVoteSelection.MULTIPLE.value;

        // Reset before rebuilding so a second load does not append to old options or keep stale
        // selections; currentOptionIndex doubles as the row position handed to the view.
        currentOptionIndex = 0;
        mOptionDatas.clear();
        mOptionSelectionResult.clear();
        mMultipleDatas.clear();
        for (LabVoteDetailsOptions labVoteDetailsOption : labVoteDetailsQuestions.getOptions()) {
            int optionId = labVoteDetailsOption.getId();
            mOptionDatas.add(new OptionData(labVoteDetailsOption, currentOptionIndex, optionId, false));
            view.buildandAddItemView(isSingleOption, currentOptionIndex, labVoteDetailsOption);
            currentOptionIndex++;
        }
    }

    @Override
    public void onSelectedViewClick(int position) {
        // Single choice: every other option is deselected and the clicked one toggles, so clicking
        // the chosen option again leaves nothing selected. Example: with options 0 to 2 and option
        // 1 selected, clicking 2 clears 1 and sets 2, and the id set then holds only option 2's
        // id.
        if (isSingleOption) {
            mOptionSelectionResult.clear();
            for (OptionData optionData : mOptionDatas) {
                int i = mOptionDatas.indexOf(optionData);
                if (i != position) {
                    optionData.selected = false;
                    continue;
                }
                optionData.selected = !optionData.selected;
                if (optionData.selected) {
                    mOptionSelectionResult.add(optionData.optionId);
                    ifSingleSelectedSaveImage = optionData.labVoteDetailsOptions.getImage();
                    if (mMultipleDatas.size() > 0) {
                        mMultipleDatas.clear();
                    }
                    mMultipleDatas.add(optionData.labVoteDetailsOptions);
                }
            }
        } else {
            // Multiple choice: the click toggles only this option, keeping the id set, its flag
            // and mMultipleDatas in agreement.
            OptionData optionData = mOptionDatas.get(position);
            if (mOptionSelectionResult.contains(optionData.optionId)) {
                mOptionSelectionResult.remove(optionData.optionId);
                optionData.selected = false;
                mMultipleDatas.remove(optionData.labVoteDetailsOptions);
            } else {
                mOptionSelectionResult.add(optionData.optionId);
                optionData.selected = true;
                mMultipleDatas.add(optionData.labVoteDetailsOptions);
            }
        }
        view.onOptionClick(mOptionDatas.get(position).selected, isSingleOption, position);
        view.isSendBtnEnabled(mOptionSelectionResult != null && mOptionSelectionResult.size() > 0);
    }

    private void clearData() {
        for (int i = 0; i < mOptionDatas.size(); i++) {
            mOptionDatas.get(i).selected = false;
        }
        mOptionSelectionResult.clear();
        mMultipleDatas.clear();
        view.clearImages();
    }

    @Override
    public void onSendClick() {

        // Disabled at once so a second tap cannot send while this request runs; the success and
        // failure callbacks decide when it comes back.
        view.isSendBtnEnabled(false);

        String questionSelected = "";

        // Joins the ids in the set's iteration order, each followed by a comma, e.g. ids 3 and 7
        // give 3,7, or 7,3, with a trailing comma.
        for (Integer option : mOptionSelectionResult) {
            questionSelected += option + ",";
        }

        if (!TextUtils.isEmpty(questionSelected)) {

            EvvitiaCGI.defaultCGI().requestSubmitOptions(mDetailData.labVoteInfo.getPost().getId(), questionSelected, LabVoteDoneEntity.class, new QDNetWorkCallBack<LabVoteDoneEntity>() {
                @Override
                public boolean onStart() {
                    // Shows loading only when the network manager reports a connection and the
                    // view is alive; the return value tells the network layer whether the network
                    // was available.
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                        if (!view.isViewDestroyed()) {
                            view.showLoading();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onSuccess(ReqEntity<LabVoteDoneEntity> reqEntity, RespEntity<LabVoteDoneEntity> respEntity) {
                    // A response arriving after the screen is gone is dropped without touching the
                    // view.
                    if (view.isViewDestroyed()) {
                        return;
                    }
                    LabVoteDoneEntity labVoteDoneEntity = respEntity.getResponseMeta();
                    if (null != labVoteDoneEntity) {
                        AnalyticsHelper mAnalyticsHelper = MManagerCenter.getManager(AnalyticsHelper.class);
                        mAnalyticsHelper.report(AnalyticsHelper.EventKey.QD_Vote_Voted.toString(), "vote", labVoteDoneEntity.getResponse().getShare().getTitle());
                        view.isSendBtnEnabled(true);
                        // The option image in the response is replaced by the one saved when the
                        // option was selected.
                        labVoteDoneEntity.getResponse().getOption().setImage(ifSingleSelectedSaveImage);

                        if (mDetailData.labVoteInfo.getPost() != null) {
                            LabVoteResultInfo labVoteResultInfo = labVoteDoneEntity.getResponse();
                            labVoteResultInfo.setPost(mDetailData.labVoteInfo.getPost());
                            labVoteResultInfo.setMultipleDatas(mMultipleDatas);
                            view.gotoResultActivity(labVoteResultInfo);
                            // Navigation happens only when the loaded vote has a post; the
                            // selection is then cleared so returning to this screen starts empty.
                            clearData();
                        }
                        view.isSendBtnEnabled(false);
                    }

                }

                @Override
                public void onFail(ReqEntity<LabVoteDoneEntity> reqEntity, RespError respError) {
                    if (!view.isViewDestroyed()) {
                        view.showToast(respError);
                        // Failure re-enables sending so the user can retry with the same
                        // selection.
                        view.isSendBtnEnabled(true);
                    }
                }

                @Override
                public void onFinish() {
                    if (!view.isViewDestroyed()) {
                        view.dismissLoading();
                    }
                }
            }).setRequestInvoker(this);
        } else {
            view.showToast(R.string.at_least_one);
        }
    }

    /**
     * Per-option row state: optionNum is the row position, optionId is the server id sent on
     * submit, and selected is the current toggle.
     */
    private class OptionData {
        LabVoteDetailsOptions labVoteDetailsOptions;
        int optionNum;
        int optionId;
        boolean selected;

        OptionData(LabVoteDetailsOptions labVoteDetailsOptions, int optionNum, int optionId, boolean selected) {
            this.labVoteDetailsOptions = labVoteDetailsOptions;
            this.optionNum = optionNum;
            this.optionId = optionId;
            this.selected = selected;
        }
    }
}
