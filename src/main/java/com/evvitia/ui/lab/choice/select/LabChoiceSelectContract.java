/*
 * Declares the two interfaces for the choice-question screen. The presenter takes option clicks,
 * animation-end signals and the answer list. The view draws two, three or four options, a title
 * and a progress number. It also shows right or wrong feedback, answer animations, a loading state
 * and the jump to the result screen.
 */
package com.evvitia.ui.lab.choice.select;

import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.lab.BaseOptionView;

import java.util.List;

public class LabChoiceSelectContract {
    public interface Presenter extends BasePresenter {

        void onOptionClick(int position);

        /**
         * The view calls this once an answer animation finishes; the presenter then shows the next
         * question or submits.
         */
        void onAnimEnd();

        /**
         * Must receive a non-null list before start, because each answer is appended to it.
         */
        void setAnswerList(List<LabChoiceSubmitParam> list);
    }

    public interface View extends BaseView<Presenter> {

        void showOptionTwo(List<BaseOptionView.OptionViewInfo> list);

        void showOptionThree(List<BaseOptionView.OptionViewInfo> list);

        void showOptionFour(List<BaseOptionView.OptionViewInfo> list);

        void clearOption();

        void showTitle(String question, String url);

        void showOptionBg(boolean isRight);

        void showNormalAnimation(int position);

        void showLastAnimation(int position);

        void showNumber(int current, int total);

        void toResultActivity(LabChoiceResultInfo resultInfo);

        void showLoadingView();

        void dismissLoadingView();
    }
}
