/*
 * Defines the two sides of the vote detail screen. The presenter receives taps on options, by
 * position, and taps on send. The view exposes calls to reset and fill the option list, mark
 * selections, enable sending, show the header, toggle two kinds of loading indicator and open the
 * result page. Positions passed between the two sides are indexes into the option rows in the
 * order they were added.
 */
package com.evvitia.ui.lab.vote.detail;

import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabVoteResultInfo;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.base.ToastView;

public interface VoteDetailContract {

    /**
     * Receives the position of a tapped option row, and a separate call when the send control is
     * tapped.
     */
    interface Presenter extends BasePresenter {

        /**
         * onSelectedViewClick
         *
         * @param position
         */
        void onSelectedViewClick(int position);

        /**
         * onSendClick
         */
        void onSendClick();
    }


    /**
     * Implementers also take the BaseView and ToastView calls, such as setPresenter and showToast
     * in VoteDetailFragment.
     */
    interface View extends BaseView<Presenter>, ToastView {

        /**
         * buildDatas
         */
        void buildDatas();

        /**
         * addItemView
         *
         * @param isSingleChoice
         * @param position
         * @param labVoteDetailsOptions
         */
        void buildandAddItemView(boolean isSingleChoice, int position, LabVoteDetailsOptions labVoteDetailsOptions);

        /**
         * onOptionClick
         *
         * @param isSelect
         * @param isSingleChoice
         * @param position
         */
        void onOptionClick(boolean isSelect,boolean isSingleChoice,int position);

        /**
         * clearImages
         */
        void clearImages();

        /**
         * isSendBtnEnabled
         *
         * @param enable
         */
        void isSendBtnEnabled(boolean enable);

        /**
         * dismissLoading
         */
        void dismissLoading();

        /**
         * showLoading
         */
        void showLoading();

        /**
         * showPenLoading
         */
        void showPenLoading();

        /**
         * dismissPenLoading
         */
        void dismissPenLoading();

        /**
         * buildHeaderDatas
         *
         * @param feedMeta
         */
        void buildHeaderDatas(FeedMeta feedMeta);

        /**
         * gotoResultActivity
         *
         * @param labVoteResultInfo
         */
        void gotoResultActivity(LabVoteResultInfo labVoteResultInfo);
    }
}
