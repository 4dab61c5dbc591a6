/*
 * Runs the prepare screen from the quiz data. start fills the view with the post header and one
 * entry for each person question. Option checks are recorded as they come in, and on next the
 * presenter checks that every question has an answer before moving on. Answers live in a map keyed
 * by question id, so checking a question again replaces its answer. Each choice is also saved as
 * question text mapped to option title, and later builds read this back to preselect it.
 */
package com.evvitia.ui.lab.who.prepare;

import android.text.TextUtils;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.database.PersonQuestionDAO;
import com.evvitia.net.model.LabWhoOptionInfo;
import com.evvitia.net.model.LabWhoQuestionInfo;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.ui.lab.PrepareView;
import com.evvitia.ui.lab.who.LabWhoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabWhoPreparePresenter implements LabWhoPrepareContract.Presenter{
  private LabWhoPrepareContract.View mView;
  private Map<Integer,LabWhoSubmitParam> mCheckInfoMap;
  private List<LabWhoSubmitParam> mSubmitList;
  private LabWhoData mWhoData;

  public LabWhoPreparePresenter(LabWhoPrepareContract.View view, LabWhoData whoData){
    mSubmitList = new ArrayList<LabWhoSubmitParam>();
    mCheckInfoMap = new HashMap<>();
    mView = view;
    // Registering with the view here lets the view call start as soon as its views are set up.
    mView.setPresenter(this);
    mWhoData = whoData;
  }


  @Override
  public void start() {
    if(!isReady()){
      return;
    }
    // Drawing happens only when normal questions exist, while the questions drawn are the person
    // questions.
    if(mWhoData.whoInfo.getNormalQuestions() != null && mWhoData.whoInfo.getNormalQuestions().size() > 0){
      buildView();
    }
  }

  /**
   * Requests each non-empty option picture URL of the normal questions ahead of display, skipping
   * null questions and null options.
   */
  private void preLoadImg(){
    if(mWhoData.whoInfo.getNormalQuestions() != null && mWhoData.whoInfo.getNormalQuestions().size() > 0){
      for(LabWhoQuestionInfo info : mWhoData.whoInfo.getNormalQuestions()){
        if(info != null && info.getOptions() != null && info.getOptions().size() > 0 ){
          for(LabWhoOptionInfo optionInfo : info.getOptions()){
            if(optionInfo != null && !TextUtils.isEmpty(optionInfo.getOptionPicUrl())){
              ImageManager.loadImage(optionInfo.getOptionPicUrl());
            }
          }
        }
      }
    }
  }

  private void buildView(){
    preLoadImg();
    mView.showLogo(mWhoData.whoInfo.getPost().getImage());
    mView.showAttened(mWhoData.whoInfo.getPost().getPublishTime(),mWhoData.whoInfo.getPost().getRecordCount());
    mView.showTitle(mWhoData.whoInfo.getPost().getTitle());
    mView.showContent(mWhoData.whoInfo.getPost().getDescription());
    mView.buttonBindClick();
    // Exactly one person question uses the single layout. Any other count, including zero, goes to
    // the multi path; e.g. three questions produce infos with view indexes 0, 1 and 2.
    if(mWhoData.whoInfo.getPersonQuestions().size() == 1){
      LabWhoQuestionInfo info = mWhoData.whoInfo.getPersonQuestions().get(0);
      mView.showSingleQuestion(buildPrepareViewInfo(info,0));
    }else{
      List<PrepareView.PrepareViewInfo> infoList = new ArrayList<PrepareView.PrepareViewInfo>();
      for(int i = 0; i < mWhoData.whoInfo.getPersonQuestions().size(); i++){
        infoList.add(buildPrepareViewInfo(mWhoData.whoInfo.getPersonQuestions().get(i),i));
      }
      mView.showMultiQuestion(infoList);
    }
  }

  @Override
  public void onNextClick() {
    // rebuild from the current answers so repeated clicks don't add duplicates
    mSubmitList.clear();
    for(LabWhoSubmitParam param : mCheckInfoMap.values()){
      mSubmitList.add(param);
    }
    // HashMap values come in no fixed question order. With 3 person questions and 2 answered, 2 <
    // 3, so the toast shows and navigation is skipped. The same list instance is passed on each
    // successful click.
    if(mSubmitList.size() < mWhoData.whoInfo.getPersonQuestions().size()){
      mView.showToast();
      return;
    }
    mView.toSelectFragment(mSubmitList,mWhoData);

  }

  @Override
  public void optionCheck(int questionIndex,int optionIndex) {
    // questionIndex is a position in the person question list, matching the view index set in
    // buildPrepareViewInfo. An out-of-range index at either level is ignored.
    if(questionIndex < 0 || questionIndex > mWhoData.whoInfo.getPersonQuestions().size() - 1){return;}
    LabWhoQuestionInfo questionInfo = mWhoData.whoInfo.getPersonQuestions().get(questionIndex);
    if(optionIndex < 0 || optionIndex > questionInfo.getOptions().size() - 1){return;}
    LabWhoOptionInfo optionInfo = questionInfo.getOptions().get(optionIndex);
    saveAnswer(optionInfo.getId(),questionInfo.getId(),optionInfo.getScore());
    saveAnswerInRao(questionInfo.getContent(),optionInfo.getTitle());
  }



  private PrepareView.PrepareViewInfo buildPrepareViewInfo(LabWhoQuestionInfo questionInfo, int questionIndex){
    if(questionInfo == null){return null;}
    PrepareView.PrepareViewInfo info = new PrepareView.PrepareViewInfo();
    info.setTitle(questionInfo.getContent());
    List<String> optionList = new ArrayList<String>();
    for(LabWhoOptionInfo optionInfo : questionInfo.getOptions()){
      optionList.add(optionInfo.getTitle());
    }
    info.setOptionList(optionList);
    // Looks up the answer stored under this question's text, so an earlier choice can be shown as
    // selected.
    info.setSaveOption(PersonQuestionDAO.getInstance().select(info.getTitle()));
    info.setViewIndex(questionIndex);
    return info;
  }

  private void saveAnswer(int optionId, int questionId, float score){
    LabWhoSubmitParam param;
    // Keeps one entry per question id; a repeat answer updates the existing param's option id and
    // score.
    if(mCheckInfoMap.containsKey(questionId)){
      param = mCheckInfoMap.get(questionId);
      param.setId(optionId);
      param.setScore(score);
    }else{
      param = new LabWhoSubmitParam();
      param.setId(optionId);
      param.setQuestionId(questionId);
      param.setScore(score);
      mCheckInfoMap.put(questionId,param);
    }
  }

  private void saveAnswerInRao(String question, String answer){
    PersonQuestionDAO.getInstance().save(question,answer);
  }


  private boolean isReady(){
    return mWhoData.whoInfo != null && mSubmitList != null;
  }
}
