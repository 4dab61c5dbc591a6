/*
 * Drives a quiz page that walks through a list of two-option questions one at a time, records each
 * chosen option, and submits all answers once the last question is answered. The caller sets the
 * question info and an answer list, then start records the question count and shows the first
 * question. Each optionClick appends an answer for the current index and asks the view to animate.
 * When the animation ends, animationEnd either shows the next question or sends the collected list
 * to the server. On a usable response the view opens the result page, and the submitted answers
 * and the result are stored as JSON in the local database under the post id.
 */
package com.evvitia.ui.lab.tot.select;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.database.LabTotDAO;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabTotsResultEntity;
import com.evvitia.net.model.LabTotInfo;
import com.evvitia.net.model.LabTotOptionInfo;
import com.evvitia.net.model.LabTotQuestionInfo;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.net.model.LabTotSubmitParam;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.QDJsonUtil;
import com.ixdaro.util.ToastUtil;

import java.util.List;

/**
 * Presenter of the tot select page, using {@link #mLabTotInfo}
 * 
 * Driven by the view through
 * {@link LabTotSelectPresenter#start()}
 * {@link LabTotSelectPresenter#optionClick(int)}
 * {@link LabTotSelectPresenter#animationEnd()}
 * 
 * It shows the next question on each step
 * {@link LabTotSelectPresenter#showQuestion()}
 */

public class LabTotSelectPresenter implements LabTotSelectContract.Presenter{

    /**
     * Source of the questions, their options and the post; start does nothing while it is null.
     */
    private LabTotInfo mLabTotInfo;
    private LabTotSelectContract.View mView;
    /**
     * Answers collected so far. The caller supplies the list and it is appended to in place, so it
     * must be set before the first optionClick.
     */
    private List<LabTotSubmitParam> mSubmitList;
    /**
     * 当前显示问题的序号
     */
    private int mCurrentIndex = -1;
    /**
     * 问题总数
     */
    private int mQuestionTotalSize;
    /**
     * 提交给服务器的数据
     */
    private String mSubmitString;
    /**
     * 返回的结果
     */
    private String mResultString;
    /**
     * 用户头像id
     */
    private int mUserIconDefaultId;

    /**
     * Registers itself with the view so the view can route user events back to this presenter.
     */
    public LabTotSelectPresenter(LabTotSelectContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    public void setLabTotInfo(LabTotInfo labTotInfo){
        mLabTotInfo = labTotInfo;
    }

    public void setSubmitList(List<LabTotSubmitParam> submitList){
        mSubmitList = submitList;
    }

    public void setUserIconId(int userIconId){
        mUserIconDefaultId = userIconId;
    }

	@Override
	public void start() {
        if(mLabTotInfo == null){
            return;
        }
        // The count is fixed here, and animationEnd compares the current index against it to
        // decide when to submit.
        mQuestionTotalSize = mLabTotInfo.getNormalQuestions().size();
        showQuestion();
	}

    @Override
    public void optionClick(int position) {
        //save option
        saveNormalOption(position);
        //show animation
        mView.showAnimation();
    }

    /**
     * when the animation ends, show the next question or submit
     */
    @Override
    public void animationEnd(){
        // With 3 questions the index is 0, then 1, then 2 as each answer is made. At index 2 the
        // test 2 < 2 fails, so the answer to the last question triggers submit instead of another
        // showQuestion.
        if(mCurrentIndex < mQuestionTotalSize - 1){
            showQuestion();
        }else{
            submit();
        }
    }

    /**
     * 显示问题
     */
    private void showQuestion(){
        // The index is advanced before it is used, so it moves from its starting -1 to 0 on the
        // first call; showNumber therefore receives a zero-based position.
        mCurrentIndex++;
        //refresh logo
        mView.showImgLogo(mLabTotInfo.getPost().getImage());
        //update current question
        mView.showNumber(mCurrentIndex, mQuestionTotalSize);
        LabTotQuestionInfo labTotQuestionInfo = mLabTotInfo.getNormalQuestions().get(mCurrentIndex);
        mView.showTitle(labTotQuestionInfo.getContent());

        // Only the first two options are displayed, as left and right. A question with fewer than
        // two options shows just its title.
        if(labTotQuestionInfo.getOptions() != null && labTotQuestionInfo.getOptions().size() >= 2) {
            //update current options
            // left
            LabTotOptionInfo labTotOptionInfoLeft = labTotQuestionInfo.getOptions().get(0);
            if(null != labTotOptionInfoLeft){
                // The percent value is turned into a string by concatenation before it is handed
                // to the view.
                mView.showLeftOption("" + labTotOptionInfoLeft.getPercent(), labTotOptionInfoLeft.getOptionPic());
            }
            //right
            LabTotOptionInfo labTotOptionInfoRight = labTotQuestionInfo.getOptions().get(1);
            if(null != labTotOptionInfoRight){
                mView.showRightOption("" + labTotOptionInfoRight.getPercent() , labTotOptionInfoRight.getOptionPic());
            }
        }
    }

    /**
     * submit question and answer
     */
    private void submit(){
            // Posts the collected answers for the current post id. The callback below manages the
            // loading indicator and handles the result.
            EvvitiaCGI.defaultCGI().submitLabTots(mLabTotInfo.getPost().getId(), mSubmitList, LabTotsResultEntity.class, new
                    QDNetWorkCallBack<LabTotsResultEntity>() {

                        @Override
                        public boolean onStart() {
                            // When offline, onStart returns false and shows no loading indicator;
                            // otherwise it shows loading and returns true.
                            boolean isOnline = MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
                            if (isOnline) {
                                mView.showLoading();
                            } else {
                                return false;
                            }
                            return true;
                        }

                        @Override
                        public void onFinish() {
                            mView.dismissLoading();
                        }

                        @Override
                        public void onSuccess(ReqEntity<LabTotsResultEntity> reqEntity, RespEntity<LabTotsResultEntity> resp) {
                            // A missing response goes through onFail, so the user sees the error
                            // toast. A response without meta or result data returns quietly, with
                            // no navigation and no save.
                            if (resp == null) {
                                onFail(reqEntity, null);
                                return;
                            }
                            LabTotsResultEntity result = resp.getResponseMeta();
                            if (result == null) {
                                return;
                            }
                            LabTotResultInfo labTotResultInfo = result.getResponse();
                            if (labTotResultInfo == null) {
                                return;
                            }
                            //show Result Page
                            mView.toResultActivity(labTotResultInfo,mUserIconDefaultId);
                            //save In DataBase
                            mSubmitString = QDJsonUtil.getJsonString(mSubmitList);
                            mResultString = QDJsonUtil.getJsonString(result.getResponse());
                            // Stores the submitted answers and the result as JSON strings under
                            // the post id through the LabTotDAO manager.
                            MManagerCenter.getManager(LabTotDAO.class).save(mLabTotInfo.getPost().getId(), mSubmitString, mResultString);
                        }

                        @Override
                        public void onFail(ReqEntity<LabTotsResultEntity> reqEntity, RespError respError) {
                            ToastUtil.showRequestErrorToast(respError);
                        }
                    });
    }

    /**
     * save the answer locally
     * @param position
     */
    private void saveNormalOption(int position){
        LabTotSubmitParam labTotSubmitParam = new LabTotSubmitParam();
        // The option at position in the current question becomes the answer id, so position must
        // fall within that question's option list. The score is set to -1.0 for every answer.
        labTotSubmitParam.setId(mLabTotInfo.getNormalQuestions().get(mCurrentIndex).getOptions().get(position)
                .getId());
        labTotSubmitParam.setQuestionId(mLabTotInfo.getNormalQuestions().get(mCurrentIndex).getId());
        labTotSubmitParam.setScore(-1.0f);
        mSubmitList.add(labTotSubmitParam);
    }

}
