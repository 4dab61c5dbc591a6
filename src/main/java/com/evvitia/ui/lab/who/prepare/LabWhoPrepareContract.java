/*
 * Defines the two sides of the prepare screen. The presenter receives clicks on the next button
 * and option choices given as a question index and an option index. The view offers calls to draw
 * the post header and the questions, to show or hide loading and show a warning toast, and to
 * leave for the select step or the result screen.
 */
package com.evvitia.ui.lab.who.prepare;

import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.lab.PrepareView;
import com.evvitia.ui.lab.who.LabWhoData;

import java.util.List;

public class LabWhoPrepareContract {
  public interface Presenter extends BasePresenter{
    /**
     * Called by the view when the next image is clicked; the presenter decides whether to warn or
     * to move on.
     */
    public void onNextClick();
    public void optionCheck(int questionIndex,int optionIndex);
  }

  public interface View extends BaseView<Presenter>{
    public void showLogo(String url);
    public void showAttened(long publishedAt,int attened);
    public void showTitle(String title);
    public void showContent(String content);
    public void buttonBindClick();
    public void toSelectFragment(List<LabWhoSubmitParam> submitList , LabWhoData whoData);
    public void showSingleQuestion(PrepareView.PrepareViewInfo info);
    public void showMultiQuestion(List<PrepareView.PrepareViewInfo> infoList);
    public void dismissLoading();
    public void showLoading();
    public void showToast();
    public void toResultActivity(LabWhoResultInfo resultInfo);
  }
}
