/*
 * Opens the lab "who" item for the int id routed in. It copies the id and the restart flag from
 * the intent into the shared LabWhoData. Without restart, it first asks for a stored result. A
 * complete result opens the result screen and closes this one; a missing or failed result falls
 * through to the detail request. With restart, the detail request runs directly. A detail that has
 * person questions shows the prepare fragment; otherwise the select fragment starts with an empty
 * answer list. Both fragment presenters share the same LabWhoData.
 */
package com.evvitia.ui.lab.who;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabWhoInfo;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.lab.who.prepare.LabWhoPrepareFragment;
import com.evvitia.ui.lab.who.prepare.LabWhoPreparePresenter;
import com.evvitia.ui.lab.who.result.LabWhoResultActivity;
import com.evvitia.ui.lab.who.select.LabWhoSelectFragment;
import com.evvitia.ui.lab.who.select.LabWhoSelectPresenter;
import com.ixdaro.app.UIData;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.RouterMap;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@RouterMap(key = "id=int")
public class LabWhoActivity extends NativeBaseActivity {
    private LabWhoData mWhoData;
    private LabWhoDetailRequest mDetailRequest;

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast relies on mUIData being the LabWhoData returned by initUIData.
        mWhoData = (LabWhoData) mUIData;
        // -1 is the id when the extra is absent; restart defaults to false.
        mWhoData.labWhoId = getIntent().getExtras().getInt("id", -1);
        mWhoData.isRestart = getIntent().getExtras().getBoolean("restart", false);
        initPrepare();
        initToolbar();
    }

    @Override
    protected UIData initUIData() {
        return new LabWhoData();
    }

    private void initPrepare() {
        // The detail request is created here, so initPrepare must run before initToolbar, which
        // passes it on.
        mDetailRequest = new LabWhoDetailRequest(mWhoData.labWhoId);
        if (mWhoData.isRestart) {
            requestWhoInfo();
        } else {
            requestWhoResultInfo();
        }
    }

    private void initToolbar() {
        initToolBar(QDEnum.DetailEnum.LAB_WHO, mDetailRequest);
    }

    private void requestWhoInfo() {
        // On restart the loading view starts here. Otherwise it was already shown by
        // requestWhoResultInfo, which falls back to this method.
        if (mWhoData.isRestart) {
            showPenLoadingView();
        }
        mDetailRequest.load(this, new QDDetailInfoRequest.QDDetailInfoCallBack<LabWhoInfo>() {
            @Override
            public void onSuccess(LabWhoInfo whoInfo) {
                dismissPenLoadingView();
                // A null detail just hides the loading view and leaves the screen as is.
                if (whoInfo == null) {
                    return;
                }
                mWhoData.whoInfo = whoInfo;
                // With no person questions the prepare step is skipped and selection starts with
                // no answers.
                if (whoInfo.getPersonQuestions() == null || whoInfo.getPersonQuestions().size() == 0) {
                    toSelectFragment(new ArrayList<LabWhoSubmitParam>());

                } else {
                    toPrepareFragment();
                }

            }

            @Override
            public void onFail(RespError respError) {
                dismissPenLoadingView();
                ToastUtil.showRequestErrorToast(respError);
            }
        });
    }

    private void requestWhoResultInfo() {
        showPenLoadingView();
        LabWhoResultRequest resultRequest = new LabWhoResultRequest(mWhoData.labWhoId);
        resultRequest.load(this, new QDDetailInfoRequest.QDDetailInfoCallBack<LabWhoResultInfo>() {
            @Override
            public void onSuccess(LabWhoResultInfo resultInfo) {
                // The result is used only when the post, result and share are all present; any
                // null sends the flow to the detail request.
                if (resultInfo == null || resultInfo.getPost() == null
                        || resultInfo.getResult() == null || resultInfo.getShare() == null) {
                    requestWhoInfo();
                } else {
                    toResultActivity(resultInfo);
                }
            }

            @Override
            public void onFail(RespError respError) {
                // A failed result load is not reported; it falls back to loading the detail.
                requestWhoInfo();
            }
        });
    }

    private void toPrepareFragment() {
        // Reuses a fragment that already exists instead of adding another. A new presenter is
        // attached in either case.
        LabWhoPrepareFragment prepareFragment = (LabWhoPrepareFragment) findFragment(LabWhoPrepareFragment.class);
        if (prepareFragment == null) {
            prepareFragment = LabWhoPrepareFragment.newInstance();
            startFirstFragment(prepareFragment);
        }
        new LabWhoPreparePresenter(prepareFragment, mWhoData);
    }

    private void toSelectFragment(List<LabWhoSubmitParam> list) {
        LabWhoSelectFragment selectFragment = (LabWhoSelectFragment) findFragment(LabWhoSelectFragment.class);
        if (selectFragment == null) {
            selectFragment = LabWhoSelectFragment.newInstance();
            startFirstFragment(selectFragment);
        }
        LabWhoSelectPresenter selectPresenter = new LabWhoSelectPresenter(selectFragment, mWhoData);
        selectPresenter.setAnswerList(list);
    }

    private void toResultActivity(LabWhoResultInfo resultInfo) {
        // finish() removes this screen so going back does not return to it.
        startActivity(LabWhoResultActivity.newInstance(this, resultInfo, true));
        finish();
    }

    @Override
    protected String getPageTag() {
        return "研究所-你谁啊";
    }
}
