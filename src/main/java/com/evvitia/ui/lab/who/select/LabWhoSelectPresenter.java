/*
 * Runs a quiz over the normal questions in LabWhoData, one question at a time, then submits the
 * answers. The caller must call setAnswerList with a non-null list before start, because isReady
 * needs both whoInfo and that list. Each answer is appended to that same list. The view drives the
 * flow with two callbacks: onOptionClick records the answer and picks an animation, and onAnimEnd
 * either shows the next question or submits. mCurrentQuestionIndex is the shared cursor for all of
 * these steps. After a successful submit, the view opens the result screen and the answers and
 * result are stored as JSON through LabWhoDAO.
 */
package com.evvitia.ui.lab.who.select;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.database.LabWhoDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabWhoResultEntity;
import com.evvitia.net.model.LabWhoOptionInfo;
import com.evvitia.net.model.LabWhoQuestionInfo;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.ui.lab.BaseOptionView;
import com.evvitia.ui.lab.who.LabWhoData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * LabWhoSelect Presenter的实现类
 */
public class LabWhoSelectPresenter implements LabWhoSelectContract.Presenter {

    private LabWhoSelectContract.View mView;
    private LabWhoData mWhoData;
    private List<LabWhoSubmitParam> mSubmitList;
    private String mSubmitString;
    private String mResultString;

    private int mCurrentQuestionIndex;
    private int mNormalQuestionSize;


    public LabWhoSelectPresenter(LabWhoSelectContract.View view, LabWhoData whoData) {
        // Starts at -1 because showNextQuestion increments before reading, so the first question
        // shown is index 0.
        mCurrentQuestionIndex = -1;
        mSubmitList=null;
        mView = view;
        mView.setPresenter(this);
        mWhoData = whoData;
    }

    @Override
    public void setAnswerList(List<LabWhoSubmitParam> params) {
       mSubmitList=params;
    }

    @Override
    public void start() {
        if (!isReady()) {
            return;
        }
        // With a null or empty question list nothing is shown and the index stays at -1.
        if (mWhoData.whoInfo.getNormalQuestions() != null && mWhoData.whoInfo.getNormalQuestions().size() >0) {
            mNormalQuestionSize = mWhoData.whoInfo.getNormalQuestions().size();
            showNextQuestion();
        }

    }

    /**
     * 显示下一道题目
     */
    private void showNextQuestion() {
        // Moves the cursor first; saveNormalOption and the click and animation checks then read
        // this same index.
        mCurrentQuestionIndex++;
        LabWhoQuestionInfo questionInfo = mWhoData.whoInfo.getNormalQuestions().get(mCurrentQuestionIndex);
        // Passes the zero-based index with the total, for example 0 and 5 for the first of five
        // questions.
        mView.showNumber(mCurrentQuestionIndex, mNormalQuestionSize);
        mView.showTitle(questionInfo.getContent(), questionInfo.getImage());
        // Clears the old options first; a question with exactly one option returns after this,
        // leaving no options on screen.
        mView.clearOption();
        if (questionInfo.getOptions() != null && questionInfo.getOptions().size() > 0) {
            final int optionSize = questionInfo.getOptions().size();
            if (optionSize == 1) {
                return;
            } else if (optionSize == 2) {
                mView.showOptionTwo(converData(questionInfo.getOptions()));
            }
            if (optionSize == 3) {
                mView.showOptionThree(converData(questionInfo.getOptions()));
            }
            if (optionSize >= 4) {
                //只展示4个
                questionInfo.setOptions(questionInfo.getOptions().subList(0, 4));
                mView.showOptionFour(converData(questionInfo.getOptions()));
            }
        }
    }

    /**
     * 选项点击
     */
    @Override
    public void onOptionClick(int index) {
        saveNormalOption(index);
        // With 5 questions, indexes 0 to 3 play the normal animation and index 4 plays the last
        // one; onAnimEnd repeats this same test.
        if (mCurrentQuestionIndex < mNormalQuestionSize - 1) {
            mView.showNormalAnimation(index);
        } else {
            mView.showLastAnimation(index);
        }
    }

    /**
     * 动画结束
     */
    @Override
    public void onAnimEnd() {
        if (mCurrentQuestionIndex < mNormalQuestionSize - 1) {
            showNextQuestion();
        } else {
            //最后一道题
            submit();
        }
    }

    /**
     * 保存普通题选项,记录答案
     */
    private void saveNormalOption(int index) {
        LabWhoSubmitParam submitParam = new LabWhoSubmitParam();
        // Reads the option at the clicked index in the current question, so index must be within
        // the options that were displayed.
        submitParam.setId(mWhoData.whoInfo.getNormalQuestions().get(mCurrentQuestionIndex).getOptions().get(index).getId());
        submitParam.setQuestionId(mWhoData.whoInfo.getNormalQuestions().get(mCurrentQuestionIndex).getId());
        submitParam.setScore(mWhoData.whoInfo.getNormalQuestions().get(mCurrentQuestionIndex).getOptions().get(index).getScore());
        // Appends to the list given in setAnswerList, so the caller's list fills as the user
        // answers.
        mSubmitList.add(submitParam);
    }


    /**
     * 提交答案
     *
     */
    private void submit() {
        // Sends every recorded answer, tagged with the post id. That post id is also the key under
        // which the result is saved.
        EvvitiaCGI.defaultCGI()
                .submitLabWho(mWhoData.whoInfo.getPost().getId(), mSubmitList, LabWhoResultEntity.class, new QDNetWorkCallBack<LabWhoResultEntity>() {
                    @Override
                    public boolean onStart() {
                        // Returns false without showing the loading view when no network is
                        // available.
                        if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {//有网络才请求
                            mView.showLoadingView();//显示加载界面
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(ReqEntity<LabWhoResultEntity> request, RespEntity<LabWhoResultEntity> response) {
                        // Any missing link in response, meta or result ends the callback quietly,
                        // with no navigation and nothing saved.
                        if (response == null) {
                            return;
                        }
                        LabWhoResultEntity entity = response.getResponseMeta();
                        if (entity == null) {
                            return;
                        }
                       LabWhoResultInfo resultInfo = entity.getResponse();
                        if (resultInfo == null) {
                            return;
                        }
                        //跳到结果页
                        mView.toResultActivity(resultInfo);

                        //保存数据
                        mSubmitString=QDJsonUtil.getJsonString(mSubmitList);
                        mResultString=QDJsonUtil.getJsonString(entity.getResponse());
                        MManagerCenter.getManager(LabWhoDAO.class).save(mWhoData.whoInfo.getPost().getId(), mSubmitString, mResultString);
                    }


                    @Override
                    public void onFail(ReqEntity<LabWhoResultEntity> request, RespError error) {
                        // The error is shown as a toast; the answers stay in mSubmitList.
                        ToastUtil.showRequestErrorToast(error);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading view opened in onStart.
                        mView.dismissLoadingView();//关闭加载界面
                    }
                }).setRequestInvoker(mView);

    }

    /**
     * Maps each option's picture URL and title to a view info. Null options are skipped, so the
     * result can be shorter than the input. A null list gives an empty list.
     */
    private List<BaseOptionView.OptionViewInfo> converData(List<LabWhoOptionInfo> options) {
        List<BaseOptionView.OptionViewInfo> result = new ArrayList<BaseOptionView.OptionViewInfo>();
        if (options==null) {
            return result;
        }
        for (LabWhoOptionInfo option : options) {
            if (option!=null) {
                BaseOptionView.OptionViewInfo viewInfo = new BaseOptionView.OptionViewInfo();
                viewInfo.setImgUrl(option.getOptionPicUrl());
                viewInfo.setContent(option.getTitle());
                result.add(viewInfo);
            }

        }
        return result;
    }

    private boolean isReady() {
        return mWhoData.whoInfo != null && mSubmitList != null;
    }
}
