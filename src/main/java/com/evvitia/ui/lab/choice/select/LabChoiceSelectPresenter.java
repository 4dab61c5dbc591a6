/*
 * Runs a quiz over the normal questions in the given choice data. start shows the first question,
 * and each option click records an answer and asks the view to animate toward the right option.
 * Each animation end then shows the next question or submits. Only showNextQuestion advances the
 * index, so clicks and animation ends act on the question currently shown. On a successful submit
 * the view opens the result, and the answers and result are stored as JSON under the post id.
 */
package com.evvitia.ui.lab.choice.select;

import android.text.TextUtils;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.database.LabChoiceDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabChoiceResultEntity;
import com.evvitia.net.model.LabChoiceOptionInfo;
import com.evvitia.net.model.LabChoiceQuestionInfo;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.ui.lab.BaseOptionView;
import com.evvitia.ui.lab.choice.LabChoiceData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabChoiceSelectPresenter implements LabChoiceSelectContract.Presenter {

    private LabChoiceSelectContract.View mView;

    private LabChoiceData mChoiceData;

    /**
     * Starts at -1 so the first increment in showNextQuestion lands on index 0.
     */
    private int mCurrentQuestionIndex = -1;

    /**
     * Number of normal questions, cached by start; it is compared with the index to detect the
     * last question.
     */
    private int mNormalQuestionSize;

    /**
     * Supplied by setAnswerList; while it is null, start shows nothing.
     */
    private List<LabChoiceSubmitParam> mSubmitList = null;

    /**
     * JSON copies of the answers and of the server result, written to the local store after a
     * successful submit.
     */
    private String mSubmitString;

    private String mResultString;

    public LabChoiceSelectPresenter(LabChoiceSelectContract.View view, LabChoiceData data) {
        this.mView = view;
        mView.setPresenter(this);
        this.mChoiceData = data;
    }

    @Override
    public void setAnswerList(List<LabChoiceSubmitParam> list) {
        this.mSubmitList = list;
    }

    @Override
    public void start() {
        // Without choice info or an answer list nothing is shown; a missing or empty question list
        // likewise leaves the screen untouched.
        if (!isReady()) {
            return;
        }
        if (mChoiceData.choiceInfo.getNormalQuestions() != null && mChoiceData.choiceInfo.getNormalQuestions().size() > 0) {
            mNormalQuestionSize = mChoiceData.choiceInfo.getNormalQuestions().size();
            showNextQuestion();
        }
    }

    /**
     * Assumes another question exists: start calls it only when the list is non-empty, and
     * onAnimEnd first checks the index against the size.
     */
    private void showNextQuestion() {
        mCurrentQuestionIndex++;
        LabChoiceQuestionInfo info = mChoiceData.choiceInfo.getNormalQuestions().get(mCurrentQuestionIndex);
        // The view gets the zero-based index, e.g. 0 and 5 for the first of five questions.
        mView.showNumber(mCurrentQuestionIndex, mNormalQuestionSize);
        mView.showTitle(info.getContent(), info.getImage());
        mView.clearOption();
        // With no options, or only one, the option area stays cleared.
        if(info.getOptions() == null || info.getOptions().size() <= 0) {
            return;
        }

        int size = info.getOptions().size();
        if(size == 1) {
            return;
        }
        if(size == 2) {
            mView.showOptionTwo(converData(info.getOptions()));
        }
        if(size == 3) {
            mView.showOptionThree(converData(info.getOptions()));
        }
        // More than four options are cut to the first four, and the question keeps the cut list,
        // so later click positions and the correct-option search see the same four.
        if(size >= 4) {
            info.setOptions(info.getOptions().subList(0, 4));
            mView.showOptionFour(converData(info.getOptions()));
        }
    }

    @Override
    public void onOptionClick(int position) {
        // The pick is recorded before any feedback, so each click adds one entry to the answer
        // list.
        saveNormalOption(position);
        int index = position;

        LabChoiceQuestionInfo info = mChoiceData.choiceInfo.getNormalQuestions().get(mCurrentQuestionIndex);
        int size = info.getOptions().size();

        LabChoiceOptionInfo option = info.getOptions().get(position);
        // Any positive score counts as right; zero or a negative score counts as wrong.
        if(option.getScore() > 0) {
            mView.showOptionBg(true);
        } else {
            mView.showOptionBg(false);
        }

        // 获取正确的选项
        if(!(option.getScore() > 0)) {
            // On a wrong pick the index moves to the first option with a positive score, so the
            // animation can point at it. If no option scores above zero, the clicked position is
            // kept.
            for(int i = 0; i < size; i++) {
                LabChoiceOptionInfo temp = info.getOptions().get(i);
                if(temp.getScore() > 0) {
                    index = i;
                    break;
                }
            }
        }
        // E.g. with 5 questions, indices 0 to 3 get the normal animation and index 4 gets the last
        // one.
        if(mCurrentQuestionIndex < mNormalQuestionSize - 1) {
            mView.showNormalAnimation(index);
        } else {
            // 最后一题的
            mView.showLastAnimation(index);
        }
    }

    @Override
    public void onAnimEnd() {
        // Uses the same boundary as onOptionClick, so the last question's animation end submits
        // instead of advancing.
        if(mCurrentQuestionIndex < mNormalQuestionSize - 1) {
            showNextQuestion();
        } else {
            submit();
        }
    }

    /**
     * Maps one option to a view item, and sets the image URL only when it is non-empty.
     */
    private BaseOptionView.OptionViewInfo buildOptionViewInfo(LabChoiceOptionInfo info) {
        BaseOptionView.OptionViewInfo viewInfo = new BaseOptionView.OptionViewInfo();
        if (!TextUtils.isEmpty(info.getOptionPicUrl())) {
            viewInfo.setImgUrl(info.getOptionPicUrl());
        }
        viewInfo.setContent(info.getTitle());
        return viewInfo;
    }

    /**
     * Stores the option id, question id and option score for the given position in the current
     * question.
     */
    private void saveNormalOption(int position) {
        LabChoiceSubmitParam param = new LabChoiceSubmitParam();
        param.setId(mChoiceData.choiceInfo.getNormalQuestions().get(mCurrentQuestionIndex).getOptions().get(position).getId());
        param.setQuestionId(mChoiceData.choiceInfo.getNormalQuestions().get(mCurrentQuestionIndex).getId());
        param.setScore(mChoiceData.choiceInfo.getNormalQuestions().get(mCurrentQuestionIndex).getOptions().get(position).getScore());
        mSubmitList.add(param);
    }

    /**
     * Sends the post id with every recorded answer; setRequestInvoker ties the request to the
     * view.
     */
    private void submit() {
        EvvitiaCGI.defaultCGI().submitLabChoice(
                mChoiceData.choiceInfo.getPost().getId(),
                mSubmitList,
                LabChoiceResultEntity.class,
                new QDNetWorkCallBack<LabChoiceResultEntity>() {
                    @Override
                    public boolean onStart() {
                        // The loading view is shown only when the network manager reports the
                        // network as available.
                        if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                            mView.showLoadingView();
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(ReqEntity<LabChoiceResultEntity> reqEntity, RespEntity<LabChoiceResultEntity> respEntity) {
                        // If any layer of the response is null, handling stops with no result
                        // screen and nothing saved.
                        if (respEntity == null) {
                            return;
                        }
                        LabChoiceResultEntity entity = respEntity.getResponseMeta();
                        if (entity == null) {
                            return;
                        }
                        LabChoiceResultInfo resultInfo = entity.getResponse();
                        if (resultInfo == null) {
                            return;
                        }

                        // After the result screen opens, the answers and the result are serialized
                        // and saved under the same post id that was submitted.
                        mView.toResultActivity(resultInfo);
                        mSubmitString = QDJsonUtil.getJsonString(mSubmitList);
                        mResultString = QDJsonUtil.getJsonString(entity.getResponse());
                        LabChoiceDAO dao = MManagerCenter.getManager(LabChoiceDAO.class);
                        dao.save(mChoiceData.choiceInfo.getPost().getId(), mSubmitString, mResultString);
                    }

                    @Override
                    public void onFail(ReqEntity<LabChoiceResultEntity> reqEntity, RespError respError) {
                        // A failure only shows an error toast; the recorded answers stay in the
                        // list.
                        ToastUtil.showRequestErrorToast(respError);
                    }

                    @Override
                    public void onFinish() {
                            mView.dismissLoadingView();
                    }
                }
        ).setRequestInvoker(mView);
    }

    /**
     * A null list yields an empty list, and null entries are skipped; the image URL is copied even
     * when it is empty.
     */
    private List<BaseOptionView.OptionViewInfo> converData(List<LabChoiceOptionInfo> list) {
        List<BaseOptionView.OptionViewInfo> option = new ArrayList<>();
        if(list == null) {
            return option;
        }
        for(LabChoiceOptionInfo info : list) {
            if(info == null) {
                continue;
            }
            BaseOptionView.OptionViewInfo viewInfo = new BaseOptionView.OptionViewInfo();
            viewInfo.setImgUrl(info.getOptionPicUrl());
            viewInfo.setContent(info.getTitle());
            option.add(viewInfo);
        }
        return option;
    }

    /**
     * Both the choice info and the answer list must be present.
     */
    private boolean isReady() {
        return mChoiceData.choiceInfo != null && mSubmitList != null;
    }

}
