/*
 * Runs the preparation screen of a test and collects its answers before the select step. start()
 * takes one of two paths depending on mTotData.isRestart: it either loads the detail right away,
 * or first asks for an existing result and falls back to the detail when that result is missing or
 * fails. A usable detail is stored in mTotData.totInfo and drawn by buildView, which also binds
 * the buttons. A detail lacking the gender or slide question skips straight to the select
 * fragment. Gender taps and slider moves go through saveAnswer into mCheckedMap, and nextClick
 * copies them into mSubmitList for the select fragment.
 */
package com.evvitia.ui.lab.tot.prepare;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.database.PersonQuestionDAO;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabTotInfo;
import com.evvitia.net.model.LabTotOptionInfo;
import com.evvitia.net.model.LabTotQuestionInfo;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.net.model.LabTotSubmitParam;
import com.evvitia.ui.lab.tot.LabTotData;
import com.evvitia.ui.lab.tot.LabTotDetailRequest;
import com.evvitia.ui.lab.tot.LabTotResultRequest;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabTotPreparePresenter implements LabTotPrepareContract.Presenter {
    private LabTotPrepareContract.View mView;
    private LabTotDetailRequest mDetailRequest;
    private LabTotResultRequest mResultRequest;
    /**
     * Shared state: isRestart chooses the start path, and totInfo is set by requestDetail before
     * buildView binds the buttons, so the click handlers read a filled totInfo.
     */
    private LabTotData mTotData;

    /**
     * The same list instance goes to every toSelectFragment call; only nextClick clears and
     * refills it.
     */
    private List<LabTotSubmitParam> mSubmitList = new ArrayList<>();
    /**
     * Holds the latest answer per question id. saveAnswer overwrites it, so answering again never
     * adds a second entry. mSubmitList is rebuilt from it on each next click.
     */
    private Map<Integer, LabTotSubmitParam> mCheckedMap = new HashMap<>();

    /**
     * The presenter registers itself with the view here, and start() must be called afterwards to
     * load any data.
     */
    public LabTotPreparePresenter(LabTotPrepareContract.View view, LabTotDetailRequest detailRequest, LabTotResultRequest request, LabTotData totData) {
        mView = view;
        mDetailRequest = detailRequest;
        mResultRequest = request;
        mView.setPresenter(this);
        mTotData = totData;
    }

    @Override
    public void start() {
        if (mTotData.isRestart) {
            requestDetail();
        } else {
            requestResult();
        }
    }

    /**
     * Needs totInfo with a slide question holding at least two options: index 0 feeds the left
     * side and index 1 the right side.
     */
    private void buildView() {
        preLoadImg();
        mView.showLogo(mTotData.totInfo.getPost().getImage());
        mView.showAttened(mTotData.totInfo.getPost().getPublishTime(), mTotData.totInfo.getPost().getRecordCount());
        mView.showTitle(mTotData.totInfo.getPost().getTitle());
        mView.showContent(mTotData.totInfo.getPost().getDescription());
        mView.bindBtnClick();
        if (mTotData.totInfo.getGenderQuestion() == null) {
            mView.hidePersionView();
        } else {
            //读取本地已保存的选项，用于默认选中
            List<String> personList = new ArrayList<>();
            // This is the answer persionClick saved locally, keyed by the question text. checkedIndex
            // stays -1 when nothing saved matches, which means no default selection.
            String savedAnswer = PersonQuestionDAO.getInstance().select(mTotData.totInfo.getGenderQuestion().getContent());
            int checkedIndex = -1;
            // When several option titles equal the saved answer, the last match sets checkedIndex.
            for (int i = 0; i < mTotData.totInfo.getGenderQuestion().getOptions().size(); i++) {
                LabTotOptionInfo optionInfo = mTotData.totInfo.getGenderQuestion().getOptions().get(i);
                if (optionInfo != null) {
                    personList.add(optionInfo.getTitle());
                    if (optionInfo.getTitle() != null && optionInfo.getTitle().equals(savedAnswer)) {
                        checkedIndex = i;
                    }
                }
            }
            mView.showPersionView(mTotData.totInfo.getGenderQuestion().getContent(), personList, checkedIndex);
        }
        mView.showSlideProgress(mTotData.totInfo.getSlideQuestion().getContent()
                , mTotData.totInfo.getSlideQuestion().getMaxScore(), mTotData.userIconDefauleId);
        LabTotOptionInfo left = mTotData.totInfo.getSlideQuestion().getOptions().get(0);
        LabTotOptionInfo rigth = mTotData.totInfo.getSlideQuestion().getOptions().get(1);
        mView.showSlideLeftOption(left.getTitle(), left.getContent());
        mView.showSlideRightOption(rigth.getTitle(), rigth.getContent());
    }

    private void preLoadImg() {
        // Warms the image cache for the first two option pictures of each normal question; a
        // question with fewer than two options is skipped.
        for (LabTotQuestionInfo questionInfo : mTotData.totInfo.getNormalQuestions()) {
            List<LabTotOptionInfo> optionInfos = questionInfo.getOptions();
            if (optionInfos != null && optionInfos.size() > 1) {
                ImageManager.loadImage(optionInfos.get(0).getOptionPic());
                ImageManager.loadImage(optionInfos.get(1).getOptionPic());
            }
        }
    }

    private void requestDetail() {
        // Loading is shown here only on restart, because in the fallback path requestResult has
        // already shown it; the onSuccess or onFail below dismisses it either way.
        if (mTotData.isRestart) {
            mView.showLoading();
        }
        mDetailRequest.load(mView, new QDDetailInfoRequest.QDDetailInfoCallBack<LabTotInfo>() {
            @Override
            public void onSuccess(LabTotInfo totInfo) {
                // Once the view is gone nothing is touched, and the loading dismissal is skipped
                // too.
                if (mView.isViewDestroyed()) {
                    return;
                }
                mView.dissmissLoading();
                // With a null detail the loading is dismissed but no view is built, so the buttons
                // stay unbound.
                if (totInfo == null) {
                    return;
                }
                // Without both questions this screen is skipped, and mTotData.totInfo is left
                // unchanged.
                if (totInfo.getGenderQuestion() == null || totInfo.getSlideQuestion() == null) {
                    mView.toSelectFragment(mSubmitList, totInfo, mTotData.userIconDefauleId);
                    return;
                }
                mTotData.totInfo = totInfo;
                buildView();
            }

            @Override
            public void onFail(RespError respError) {
                if (!mView.isViewDestroyed()) {
                    mView.dissmissLoading();
                }
                // The error toast is shown even when the view has already been destroyed.
                ToastUtil.showRequestErrorToast(respError);
            }
        });
    }

    private void requestResult() {
        mView.showLoading();
        mResultRequest.load(mView, new QDDetailInfoRequest.QDDetailInfoCallBack<LabTotResultInfo>() {
            @Override
            public void onSuccess(LabTotResultInfo resultInfo) {
                // A result missing any of these five parts is handled like a failed request and
                // falls back to the detail.
                if (resultInfo == null || resultInfo.getCelebrity() == null || resultInfo.getFriendList() == null || resultInfo.getOptions() == null || resultInfo.getPercentArray() == null) {
                    requestDetail();
                    return;
                }
                mView.toResultActivity(resultInfo, mTotData.userIconDefauleId);
            }

            @Override
            public void onFail(RespError respError) {
                requestDetail();
            }
        });
    }

    @Override
    public void persionClick(int position) {
        // position indexes the gender options list as it was shown by buildView.
        LabTotQuestionInfo question = mTotData.totInfo.getGenderQuestion();
        LabTotOptionInfo option = question.getOptions().get(position);
        // The gender answer carries the option id and -1 as its score.
        saveAnswer(option.getId(), question.getId(), -1);
        //保存答案到本地
        saveAnswerInRao(question.getContent(), option.getTitle());
    }

    @Override
    public void slide(float percent) {
        // The slider answer carries -1 as its option id and the percent as its score.
        saveAnswer(-1, mTotData.totInfo.getSlideQuestion().getId(), percent);
    }

    @Override
    public void nextClick() {
        mSubmitList.clear();
        for (LabTotSubmitParam value : mCheckedMap.values()) {
            mSubmitList.add(value);
        }
        // With a gender question, both it and the slide answer are needed, so fewer than two
        // entries is rejected. The count holds one latest answer per question, since
        // mSubmitList is rebuilt from mCheckedMap here.
        if (mTotData.totInfo.getGenderQuestion() != null && mSubmitList.size() < 2) {
            mView.showCheckErrorToast();
            return;
        }
        mView.toSelectFragment(mSubmitList, mTotData.totInfo, mTotData.userIconDefauleId);
    }

    private void saveAnswer(int optionId, int questionId, float progress) {
        // An existing entry is changed in place. Because mSubmitList holds these same objects, a
        // later answer also changes entries that were already handed on. Example: tapping option 7
        // of question 3 stores {id 7, questionId 3, score -1}, and sliding 0.4 on question 5
        // stores {id -1, questionId 5, score 0.4}; those two entries pass nextClick.
        if (mCheckedMap.containsKey(questionId)) {
            LabTotSubmitParam submitParam = mCheckedMap.get(questionId);
            submitParam.setId(optionId);
            submitParam.setScore(progress);
        } else {
            LabTotSubmitParam submitParam = new LabTotSubmitParam();
            submitParam.setId(optionId);
            submitParam.setQuestionId(questionId);
            submitParam.setScore(progress);
            mCheckedMap.put(questionId, submitParam);
        }
    }

    private void saveAnswerInRao(String questionContent, String answer) {
        PersonQuestionDAO.getInstance().save(questionContent, answer);
    }
}
