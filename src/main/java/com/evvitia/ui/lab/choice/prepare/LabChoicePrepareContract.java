/*
 * Defines the two sides of the prepare screen for a lab choice quiz. The presenter pushes the
 * logo, attendance, title, description and question views into the view. The view reports option
 * taps and the next tap back to the presenter.
 */
package com.evvitia.ui.lab.choice.prepare;

import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.lab.PrepareView;
import com.evvitia.ui.lab.choice.LabChoiceData;

import java.util.List;

public class LabChoicePrepareContract {
    public interface View extends BaseView<Presenter> {
        void showLogo(String logoUrl);

        void showAttened(long publishTime, int teamNum);

        void showTitle(String title);

        void showContent(String content);

        void showSingleQuestion(PrepareView.PrepareViewInfo info);

        void showMultiQuestion(List<PrepareView.PrepareViewInfo> infoList);

        void toResultActivity(LabChoiceResultInfo labChoiceResultInfo);

        void showToast();

        void toSelectFragment(final List<LabChoiceSubmitParam> submitParamList, final LabChoiceData labChoiceData);

        void buttonBindClick();

        void showLoading();

        void dismissLoading();
    }

    public interface Presenter extends BasePresenter {
        /**
         * questionPosition indexes the person questions and answerPosition indexes that question's
         * options; LabChoicePreparePresenter ignores out-of-range values.
         */
        void optionCheck(final int questionPosition, final int answerPosition);

        void onNextClick();


    }
}
