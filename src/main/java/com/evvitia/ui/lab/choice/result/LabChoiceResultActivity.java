/*
 * Opens the result screen for a finished choice lab. newInstance packs the result and a done flag
 * into an Intent, and initDatas unpacks them into the screen's LabChoiceResultData, shows or
 * reuses the result fragment and wires a LabChoiceResultPresenter to it. One
 * LabChoiceMockResultRequest instance goes to both the toolbar and the share dialog, so both
 * receive a request that answers with the supplied result. The presenter is set on the fragment
 * here, and the fragment's setupViews starts it or shows an error toast if none was set.
 */
package com.evvitia.ui.lab.choice.result;

import android.content.Context;
import android.content.Intent;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.Slave;
import com.ixdaro.app.UIData;

public class LabChoiceResultActivity extends NativeBaseActivity {

    private static final String RESULT_INFO = "RESULT_INFO";
    private static final String HAS_DONE = "HAS_DONE";
    private LabChoiceResultData mResultData;

    public static Intent newInstance(Context context, LabChoiceResultInfo resultInfo, boolean hasDone) {
        Intent intent = new Intent();
        intent.setClass(context, LabChoiceResultActivity.class);
        intent.putExtra(RESULT_INFO, resultInfo);
        intent.putExtra(HAS_DONE, hasDone);
        return intent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast holds because initUIData below creates a LabChoiceResultData.
        mResultData = (LabChoiceResultData) mUIData;
        mResultData.labChoiceResultInfo = getIntent().getParcelableExtra(RESULT_INFO);
        mResultData.hasDone = getIntent().getBooleanExtra(HAS_DONE,false);
        // A missing result or post closes the screen at once; the post is needed later for the
        // request id and for restart.
        if (mResultData.labChoiceResultInfo == null || mResultData.labChoiceResultInfo.getPost() == null) {
            displayToast("数据解析错误");
            finish();
        } else {
            // A fragment already held by the activity, for example after recreation, is reused
            // instead of adding a second copy; the presenter attaches to whichever instance is
            // found.
            LabChoiceResultFragment labChoiceResultFragment = (LabChoiceResultFragment)
                    findFragment(LabChoiceResultFragment.class);
            if (labChoiceResultFragment == null) {
                labChoiceResultFragment = LabChoiceResultFragment.newInstance();
                startFirstFragment(labChoiceResultFragment);
            }
            LabChoiceMockResultRequest request = new LabChoiceMockResultRequest(mResultData.labChoiceResultInfo);
            LabChoiceResultPresenter resultPresenter = new LabChoiceResultPresenter(labChoiceResultFragment,
                    mResultData.labChoiceResultInfo, mResultData.hasDone);
            initToolBar(QDEnum.DetailEnum.LAB_CHOICE, request);
            ShareDialogContract.Presenter shareDialogPresenter = initShareDialog(request);
            Slave slave = Slave.newInstance(this);
            resultPresenter.bindSharePresenter(shareDialogPresenter, slave);
        }
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected UIData initUIData() {
        return new LabChoiceResultData();
    }

}
