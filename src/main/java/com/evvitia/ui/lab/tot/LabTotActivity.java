/*
 * Hosts the TO-T choice flow. It reads the topic id and the restart flag from the launching intent
 * into a shared LabTotData, then builds the prepare fragment and wires it to a presenter, together
 * with a detail request and a result request for the same id. The toolbar reuses the detail
 * request, so initPrepare must run before initToolbar.
 */
package com.evvitia.ui.lab.tot;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.lab.tot.prepare.LabTotPrepareFragment;
import com.evvitia.ui.lab.tot.prepare.LabTotPreparePresenter;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;

@RouterMap(key = "id=int")
public class LabTotActivity extends NativeBaseActivity {

    private LabTotData mTotData;

    private LabTotDetailRequest mDetailRequest;

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast relies on initUIData returning a LabTotData; a missing id extra leaves -1.
        mTotData = (LabTotData) mUIData;
        mTotData.labTotsId = getIntent().getIntExtra("id", -1);
        mTotData.isRestart = getIntent().getBooleanExtra("restart", false);
        initPrepare();
        initToolbar();
    }

    @Override
    protected UIData initUIData() {
        return new LabTotData();
    }

    private void initPrepare(){
        LabTotPrepareFragment mPrepareFragment = (LabTotPrepareFragment) findFragment(LabTotPrepareFragment.class);
        if (mPrepareFragment == null) {
            mPrepareFragment = LabTotPrepareFragment.newInstance();
            startFirstFragment(mPrepareFragment);
        }
        // Kept as a field because initToolbar hands this same request to the toolbar.
        mDetailRequest = new LabTotDetailRequest(mTotData.labTotsId);
        LabTotResultRequest mResultRequest = new LabTotResultRequest(mTotData.labTotsId);
        new LabTotPreparePresenter(mPrepareFragment, mDetailRequest, mResultRequest, mTotData);
    }

    private void initToolbar() {
        initToolBar(QDEnum.DetailEnum.LAB_CHOICE, mDetailRequest);
    }


    @Override
    protected String getPageTag() {
        return "好奇心研究所-我选";
    }
}
