/*
 * Declares the view and presenter pair for the result screen: the presenter pushes the result and
 * button state to the view, and the view sends share and button clicks back to the presenter.
 */
package com.evvitia.ui.lab.who.result;

import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.Slave;

public class LabWhoResultContract {

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示加载完毕的数据
         */
        void showView(LabWhoResultInfo resultInfo);

        void showButton(boolean hasDone);

        /**
         * 已经测过, 重测考试
         */
        void restart(int id);

        /**
         * 未测过, 出去看看
         */
        void readMore();
    }

    public interface Presenter extends BasePresenter {

        /**
         * 绑定分享
         */
        void bindSharePresenter(ShareDialogContract.Presenter presenter, Slave slave);

        /**
         * A null or empty name makes the fragment show its default user name instead.
         */
        String getCurrentUserName();

        void onShareCard();

        /**
         * 点击更多按钮/重新测试按钮的监听
         */
        void onButtonClick();
    }

}
