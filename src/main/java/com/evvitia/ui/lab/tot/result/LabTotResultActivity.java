/*
 * Hosts the result page of a lab quiz. It reads the result payload, the done flag and the user's
 * icon id from its launch Intent into a LabTotResultData. It then shows a LabTotResultFragment and
 * builds a LabTotResultPresenter around that fragment and the same values. If the payload or its
 * post is missing, it shows an error toast and closes instead. The toolbar is set up with a
 * LabTotResultMockRequest built from the same result info.
 */
package com.evvitia.ui.lab.tot.result;

import android.content.Context;
import android.content.Intent;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.app.UIData;

public class LabTotResultActivity extends NativeBaseActivity {
    
    public static final String RESULT_INFO = "RESULT_INFO";
    public static final String HAS_DONE = "HAS_DONE";
    public static final String USER_ICON_DEFAULT_ID = "USER_ICON_DEFAULT_ID";
    
    private LabTotResultData mResultData;
    
    /**
     * Builds the launch Intent under the three key constants above, which initDatas reads back, so
     * a key must change in both places together.
     */
    public static Intent newInstance(Context context, LabTotResultInfo resultInfo, boolean hasDone, int userDefaultId){
        Intent intent = new Intent();
        intent.setClass(context, LabTotResultActivity.class);
        intent.putExtra(RESULT_INFO, resultInfo);
        intent.putExtra(HAS_DONE, hasDone);
        intent.putExtra(USER_ICON_DEFAULT_ID, userDefaultId);
        return intent;
    }
    
    @Override
    protected UIData initUIData() {
        return new LabTotResultData();
    }
    
    @Override
    protected String getPageTag() {
        return "好奇心研究所-我选-结果页";
    }
    
    @Override
    protected void initDatas() {
        super.initDatas();
        //init intent datas
        mResultData = (LabTotResultData)mUIData;
        mResultData.resultInfo = getIntent().getParcelableExtra(RESULT_INFO);
        mResultData.hasDone = getIntent().getBooleanExtra(HAS_DONE, false);
        // A missing icon extra yields -1, which differs from the 0 that the fragment maps to the
        // default icon.
        mResultData.userIconId = getIntent().getIntExtra(USER_ICON_DEFAULT_ID,-1);
        if(mResultData.resultInfo != null && mResultData.resultInfo.getPost() != null){
            // A fragment that findFragment already returns is reused rather than starting a second
            // one.
            LabTotResultFragment resultFragment = (LabTotResultFragment) findFragment(LabTotResultFragment.class);
            if(resultFragment== null){
                resultFragment = LabTotResultFragment.newInstance();
                startFirstFragment(resultFragment);
            }
            LabTotResultMockRequest request = new LabTotResultMockRequest(mResultData.resultInfo);
            new LabTotResultPresenter(resultFragment,mResultData.resultInfo,mResultData.hasDone,
                    mResultData.userIconId);
            initToolBar(QDEnum.DetailEnum.LAB_CHOICE,request);
        }else{
            displayToast("数据解析错误");
            finish();
        }
    }
}
