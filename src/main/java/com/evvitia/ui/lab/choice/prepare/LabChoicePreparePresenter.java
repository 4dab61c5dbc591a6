/*
 * Drives the prepare step. On start it checks that quiz data is present, preloads option images,
 * and pushes the post details and one question view per person question to the view. Each option
 * tap is validated by index, then stored per question id in mCheckInfoMap, so a later tap on the
 * same question replaces the earlier answer. The tap is also saved to PersonQuestionDAO under the
 * question text. On next, the stored answers are counted against the person questions: too few
 * gives a toast, otherwise the answers and quiz data go to the select step.
 */
package com.evvitia.ui.lab.choice.prepare;

import android.text.TextUtils;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.database.PersonQuestionDAO;
import com.evvitia.net.model.LabChoiceOptionInfo;
import com.evvitia.net.model.LabChoiceQuestionInfo;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.ui.lab.PrepareView;
import com.evvitia.ui.lab.choice.LabChoiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabChoicePreparePresenter implements LabChoicePrepareContract.Presenter {
    private LabChoicePrepareContract.View mView;
    private LabChoiceData mChoiceData;

    private List<LabChoiceSubmitParam> mSubmitList;

    /**
     * Keyed by question id and holding at most one answer per question, so its size equals the
     * number of answered questions.
     */
    private Map<Integer, LabChoiceSubmitParam> mCheckInfoMap = new HashMap<>();

    public LabChoicePreparePresenter(LabChoicePrepareContract.View view, LabChoiceData data) {
        mSubmitList = new ArrayList<>();
        mView = view;
        // The view receives this presenter here, before start can run, which the fragment relies
        // on in setupViews.
        mView.setPresenter(this);
        mChoiceData = data;
    }

    @Override
    public void start() {
        if (!isReady()) {
            return;
        }

        // The screen is built only when normal questions exist, although buildView renders the
        // person questions; with no normal questions nothing is shown.
        if (mChoiceData.choiceInfo.getNormalQuestions() != null && mChoiceData.choiceInfo.getNormalQuestions().size() > 0) {
            buildView();
        }
    }

    /**
     * Fetches every non-empty option picture of the normal questions ahead of display, skipping
     * null questions, null options and empty URLs.
     */
    private void preLoadImg() {
        if (mChoiceData.choiceInfo.getNormalQuestions() != null && mChoiceData.choiceInfo.getNormalQuestions().size() > 0) {
            for (LabChoiceQuestionInfo info : mChoiceData.choiceInfo.getNormalQuestions()) {
                if (info != null) {
                    if (info.getOptions() != null && info.getOptions().size() > 0) {
                        for (LabChoiceOptionInfo optionInfo : info.getOptions()) {
                            if (optionInfo != null && !TextUtils.isEmpty(optionInfo.getOptionPicUrl())) {
                                ImageManager.loadImage(optionInfo.getOptionPicUrl()); //预加载选项图片
                            }
                        }
                    }
                }
            }
        }

    }

    private void buildView() {
        preLoadImg();

        mView.showLogo(mChoiceData.choiceInfo.getPost().getImage());
        mView.showAttened(mChoiceData.choiceInfo.getPost().getPublishTime(), mChoiceData.choiceInfo.getPost().getRecordCount());

        mView.showTitle(mChoiceData.choiceInfo.getPost().getTitle());
        mView.showContent(mChoiceData.choiceInfo.getPost().getDescription());
        mView.buttonBindClick();

        // Exactly one person question uses the single layout; any other count, including zero,
        // goes through showMultiQuestion, which returns early on an empty list.
        if (mChoiceData.choiceInfo.getPersonQuestions().size() == 1) {
            LabChoiceQuestionInfo questionInfo = mChoiceData.choiceInfo.getPersonQuestions().get(0);
            mView.showSingleQuestion(buildPrepareViewInfo(questionInfo, 0));
        } else {
            List<PrepareView.PrepareViewInfo> infoList = new ArrayList<>();

            // The loop index becomes each view's index, which the view reports back as
            // questionPosition in optionCheck.
            for (int i = 0; i < mChoiceData.choiceInfo.getPersonQuestions().size(); i++) {
                LabChoiceQuestionInfo questionInfo = mChoiceData.choiceInfo.getPersonQuestions().get(i);
                infoList.add(buildPrepareViewInfo(questionInfo, i));
            }

            mView.showMultiQuestion(infoList);
        }
    }


    @Override
    public void onNextClick() {
        //如果没选全 不让进行下一步
        mSubmitList = new ArrayList<>();
        // Rebuilt from the map on every tap, so answers changed since the previous tap are
        // included.
        for (LabChoiceSubmitParam param : mCheckInfoMap.values()) {
            mSubmitList.add(param);
        }
        // With 3 person questions and only questions 0 and 2 answered, the map holds 2 entries, 2
        // < 3, and the toast is shown instead of moving on.
        if (mSubmitList.size() < mChoiceData.choiceInfo.getPersonQuestions().size()) {
            mView.showToast();
            return;
        }

        mView.toSelectFragment(mSubmitList, mChoiceData);
    }

    /**
     * 选择选项
     */
    @Override
    public void optionCheck(final int questionPosition, final int answerPosition) {
        // Both indices come from the view; a position outside the person question list or outside
        // the question's options is ignored and nothing is stored.
        if (questionPosition < 0 || questionPosition > mChoiceData.choiceInfo.getPersonQuestions().size() - 1) {
            return;
        }

        LabChoiceQuestionInfo questionInfo = mChoiceData.choiceInfo.getPersonQuestions().get(questionPosition);

        if (answerPosition < 0 || answerPosition > questionInfo.getOptions().size() - 1) {
            return;
        }

        LabChoiceOptionInfo labChoiceOptionInfo = questionInfo.getOptions().get(answerPosition);
        saveAnswer(labChoiceOptionInfo.getId(), questionInfo.getId(), labChoiceOptionInfo.getScore());
        // Besides the answer kept for submission, the option title is saved under the question
        // text so buildPrepareViewInfo can restore the choice later.
        saveAnswerInRao(questionInfo.getContent(), labChoiceOptionInfo.getTitle());
    }

    /**
     * Maps a question to the view model: its text becomes the title, option titles are kept in
     * order, the saved option is looked up by that title, and viewIndex is set; a null question
     * yields null.
     */
    private PrepareView.PrepareViewInfo buildPrepareViewInfo(LabChoiceQuestionInfo questionInfo, int viewIndex) {
        if (questionInfo == null) {
            return null;
        }

        PrepareView.PrepareViewInfo prepareViewInfo = new PrepareView.PrepareViewInfo();
        prepareViewInfo.setTitle(questionInfo.getContent());

        List<String> optionList = new ArrayList<>();
        for (LabChoiceOptionInfo info : questionInfo.getOptions()) {
            optionList.add(info.getTitle());
        }

        prepareViewInfo.setOptionList(optionList);
        prepareViewInfo.setSaveOption(PersonQuestionDAO.getInstance().select(prepareViewInfo.getTitle()));
        prepareViewInfo.setViewIndex(viewIndex);
        return prepareViewInfo;
    }

    private void saveAnswer(final int answerId, final int questionId, final float score) {
        // A repeat answer to the same question overwrites the existing entry's option id and score
        // and keeps its question id.
        if (mCheckInfoMap.containsKey(questionId)) {
            LabChoiceSubmitParam labChoiceSubmitParam = mCheckInfoMap.get(questionId);
            labChoiceSubmitParam.setId(answerId);
            labChoiceSubmitParam.setScore(score);
        } else {
            LabChoiceSubmitParam labChoiceSubmitParam = new LabChoiceSubmitParam();
            labChoiceSubmitParam.setId(answerId);
            labChoiceSubmitParam.setQuestionId(questionId);
            labChoiceSubmitParam.setScore(score);
            mCheckInfoMap.put(questionId, labChoiceSubmitParam);
        }
    }

    private void saveAnswerInRao(String question, String answer) {
        PersonQuestionDAO.getInstance().save(question, answer);
    }


    private boolean isReady() {
        // start proceeds only when choiceInfo is present; mSubmitList is created in the
        // constructor and replaced in onNextClick.
        return mChoiceData.choiceInfo != null && mSubmitList != null;
    }
}
