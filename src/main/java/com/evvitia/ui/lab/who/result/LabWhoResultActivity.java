/*
 * Hosts the result screen of the lab "who" test. It reads the result and a done flag from the
 * launch intent into its UI data, then attaches the result fragment and wires a presenter to it.
 * It also sets up the toolbar and share dialog around a request that answers with the result
 * already in hand.
 */
package com.evvitia.ui.lab.who.result;

import android.content.Context;
import android.content.Intent;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.sharecard.Slave;
import com.ixdaro.app.UIData;

public class LabWhoResultActivity extends NativeBaseActivity {

    private static final String RESULT_INFO = "RESULT_INFO";
    private static final String HAS_DONE = "HAS_DONE";

    private LabWhoResultData mResultData;

    /**
     * Builds the launch intent: info goes in as a Parcelable extra and hasDone as a boolean, and
     * initDatas reads both back under the same keys.
     */
    public static Intent newInstance(Context context, LabWhoResultInfo info, boolean hasDone) {
        Intent intent = new Intent();
        intent.setClass(context, LabWhoResultActivity.class);
        intent.putExtra(RESULT_INFO, info);
        intent.putExtra(HAS_DONE, hasDone);
        return intent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mResultData = (LabWhoResultData) mUIData;

        mResultData.resultInfo = getIntent().getParcelableExtra(RESULT_INFO);
        // A missing HAS_DONE extra defaults to false, so the button offers more reading rather
        // than a retest.
        mResultData.hasDone = getIntent().getBooleanExtra(HAS_DONE, false);

        // Without a result or its post the screen cannot be built, so it shows a toast and closes.
        if (mResultData.resultInfo == null || mResultData.resultInfo.getPost() == null) {
            displayToast("数据解析错误");
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Repeats the check from initDatas because the LabWhoMockResultRequest constructor reads
        // getPost().getId() and would throw on a null post.
        if (mResultData.resultInfo == null || mResultData.resultInfo.getPost() == null) {
            return;
        }
        // Reuses the fragment that findFragment returns, and creates and starts a new one only
        // when that is null.
        LabWhoResultFragment fragment = (LabWhoResultFragment) findFragment(LabWhoResultFragment.class);
        if (fragment == null) {
            fragment = LabWhoResultFragment.newInstance();
            startFirstFragment(fragment);
        }

        LabWhoMockResultRequest detailRequest = new LabWhoMockResultRequest(mResultData.resultInfo);
        // The presenter's constructor calls setPresenter on the fragment, and the fragment calls
        // start() only if that has happened before its views are set up.
        LabWhoResultPresenter resultPresenter = new LabWhoResultPresenter(fragment, mResultData.resultInfo, mResultData.hasDone);
        initToolBar(QDEnum.DetailEnum.LAB_WHO, detailRequest);

        // The same detail request feeds both the toolbar and the share dialog, and share clicks do
        // nothing in the presenter until this binding is made.
        resultPresenter.bindSharePresenter(initShareDialog(detailRequest), Slave.newInstance(this));
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected UIData initUIData() {
        return new LabWhoResultData();
    }
}
