/*
 * Pairs the result screen's view and presenter: the presenter pushes the result and the done flag
 * into the view, and routes taps on the bottom button to either restart or readMore.
 */
package com.evvitia.ui.lab.choice.result;

import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.Slave;

public class LabChoiceResultContract {

    interface View extends BaseView<Presenter> {
        void showView(LabChoiceResultInfo labChoiceResultInfo);

        void showButton(boolean hasDone);

        void restart(int id);

        void readMore();
    }

    public interface Presenter extends BasePresenter {
        void bindSharePresenter(ShareDialogContract.Presenter sharePresenter, Slave slave);

        String getCurrentUserName();

        void onShareCard();

        void onButtonClick();
    }
}
