/*
 * Pairs the view and presenter interfaces for one question screen: the presenter reacts to option
 * taps and to the end of the answer animation, and the view shows questions, loading and the
 * result.
 */
package com.evvitia.ui.lab.tot.select;

import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

public class LabTotSelectContract {
    public interface View extends BaseView<Presenter> {
        void showImgLogo(String url);

        void showNumber(int questionIndex, int total);

        void showTitle(String title);

        void showLeftOption(String title, String url);

        void showRightOption(String title, String url);

        void showAnimation();

        void showLoading();

        void dismissLoading();

        void toResultActivity(LabTotResultInfo result, int userIconId);
    }

    interface Presenter extends BasePresenter {
        void optionClick(int index);

        void animationEnd();
    }
}
