/*
 * Drives the result screen: it holds the result and done flag handed over by the activity, pushes
 * them into the view on start, and turns share and button taps into view calls. The constructor
 * registers itself on the view at once. Sharing does nothing until bindSharePresenter has supplied
 * both the share presenter and the Slave, since onShareCard returns silently while either is null.
 */
package com.evvitia.ui.lab.choice.result;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.ShareCardFileFactory;
import com.evvitia.ui.sharecard.Slave;

public class LabChoiceResultPresenter implements LabChoiceResultContract.Presenter {

    private LabChoiceResultContract.View mView;

    private ShareDialogContract.Presenter mSharePresenter;
    private Slave mShareSlave;
    private boolean mHasDone;

    private LabChoiceResultInfo mResultInfo;

    public LabChoiceResultPresenter(LabChoiceResultContract.View view, LabChoiceResultInfo resultInfo,
            boolean hasDone) {
        mView = view;
        mView.setPresenter(this);
        mHasDone = hasDone;
        mResultInfo = resultInfo;
    }


    @Override
    public void start() {
        mView.showView(mResultInfo);
        mView.showButton(mHasDone);
    }

    @Override
    public void bindSharePresenter(ShareDialogContract.Presenter sharePresenter, Slave slave) {
        mSharePresenter = sharePresenter;
        mShareSlave = slave;
    }

    @Override
    public String getCurrentUserName() {
        // The name is read from the central user information manager on each call, so the view
        // shows whoever is the current user.
        return MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName();
    }

    @Override
    public void onShareCard() {
        if (mSharePresenter == null || mShareSlave == null || mResultInfo == null) {
            return;
        }
        // Slave builds a share card image from the result and hands back its path through the
        // listener; only then is the share dialog shown with that image.
        mShareSlave.getChoiceShareCardFilePath(mResultInfo, new ShareCardFileFactory.LoadIconListener() {
            @Override
            public void getPath(String imagePath) {
                mSharePresenter.showWithImagePath(imagePath);
            }
        });
    }

    @Override
    public void onButtonClick() {
        // The post is non-null here because the activity closes before building this presenter
        // when the post is missing.
        if (mHasDone) {
            //重新开始
            mView.restart(mResultInfo.getPost().getId());
        }else{
            //再看看
            mView.readMore();
        }
    }
}
