/*
 * Drives the result screen from data fixed at construction. The activity hands in the result and
 * the done flag, start() pushes them to the view, and the button click uses them again. Sharing
 * needs bindSharePresenter to be called first; until then a share click does nothing.
 */
package com.evvitia.ui.lab.who.result;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.ShareCardFileFactory;
import com.evvitia.ui.sharecard.Slave;

public class LabWhoResultPresenter implements LabWhoResultContract.Presenter {

    private LabWhoResultContract.View mView;
    private ShareDialogContract.Presenter mSharePresenter;
    private Slave mShareSlave;

    private boolean mHasDone;
    private LabWhoResultInfo mResultInfo;

    public LabWhoResultPresenter(LabWhoResultContract.View view, LabWhoResultInfo resultInfo, boolean hasDone) {
        this.mView = view;
        // Registers itself on the view at once, so the view can call start() when its layout is
        // ready.
        mView.setPresenter(this);
        this.mHasDone = hasDone;
        this.mResultInfo = resultInfo;
    }


    @Override
    public void start() {
        mView.showView(mResultInfo);
        mView.showButton(mHasDone);
    }

    @Override
    public void bindSharePresenter(ShareDialogContract.Presenter presenter, Slave slave) {
        this.mSharePresenter = presenter;
        this.mShareSlave = slave;
    }

    /**
     * 获取用户名
     */
    @Override
    public String getCurrentUserName() {
        // Reads the name from the user information manager on every call instead of caching it.
        return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName();
    }

    @Override
    public void onShareCard() {
        // If the share presenter, the slave or the result is missing, a share click returns
        // without doing anything.
        if (null == mSharePresenter || mShareSlave == null || mResultInfo == null) {
            return;
        }

        // The slave builds the share card image, and the file path it passes back opens the share
        // dialog.
        mShareSlave.getWhoShareCardFilePath(mResultInfo, new ShareCardFileFactory.LoadIconListener() {
            @Override
            public void getPath(String filePath) {
                mSharePresenter.showWithImagePath(filePath);
            }
        });
    }

    /**
     * 点击按钮
     * 测验过 -> 重测
     * 未测验过 -> 更多
     */
    @Override
    public void onButtonClick() {
        // When done, restart the test using the post id; otherwise open more reading.
        if (mHasDone) {
            mView.restart(mResultInfo.getPost().getId());
        } else {
            mView.readMore();
        }
    }
}
