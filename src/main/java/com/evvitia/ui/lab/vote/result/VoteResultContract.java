/*
 * Declares the result screen's two roles. The presenter adds toolbar behaviour, a button handler
 * and share binding; the view renders the header, one row per attitude, the read-more action and a
 * hint dialog.
 */
package com.evvitia.ui.lab.vote.result;

import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteDoneEveryonesAttitude;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseToolbar;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.Slave;

import java.util.List;

public class VoteResultContract {
    public interface Presenter extends BasePresenter, BaseToolbar {
        void btnClick();
        void bindSharePresenter(ShareDialogContract.Presenter mSharePresenter, Slave mSlave);
    }

    public interface View extends BaseView<Presenter> {
        void buildDatas(String image,String title,String description,boolean isShowTitle);
        /**
         * Adds one row for an attitude; the options list is used to mark the rows the user picked.
         */
        void buildAndAddItems(LabVoteDoneEveryonesAttitude item,List<LabVoteDetailsOptions> labVoteResultOptions);
        void readMore();
        void showHintDialog();
    }
}
