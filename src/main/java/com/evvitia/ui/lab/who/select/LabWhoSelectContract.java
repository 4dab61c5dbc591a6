/*
 * Pairs the quiz question screen with its presenter: the view reports a chosen option index and
 * the end of its answer animation, and the presenter drives the view's question number, title,
 * two-, three- or four-option layouts, loading state, answer animations and the move to the result
 * screen.
 */
package com.evvitia.ui.lab.who.select;

import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.lab.BaseOptionView;

import java.util.List;

public class LabWhoSelectContract {
    public interface Presenter extends BasePresenter {
        void onAnimEnd();

        /**
         * optionIndex is the tapped view's position among the options currently shown, counted in
         * the order they were added.
         */
        void onOptionClick(int optionIndex);

        void setAnswerList(List<LabWhoSubmitParam> list);
    }

    public interface View extends BaseView<Presenter> {
        void clearOption();

        void dismissLoadingView();

        void showLastAnimation(int index);

        void showLoadingView();

        void showNormalAnimation(int rightIndex);

        void showNumber(int numberOne, int numberTwo);

        void showOptionFour(List<BaseOptionView.OptionViewInfo> list);

        void showOptionThree(List<BaseOptionView.OptionViewInfo> list);

        void showOptionTwo(List<BaseOptionView.OptionViewInfo> list);

        void showTitle(String title, String imgUrl);

        void toResultActivity(LabWhoResultInfo labWhoResultInfo);
    }
}
