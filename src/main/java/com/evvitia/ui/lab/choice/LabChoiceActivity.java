package com.evvitia.ui.lab.choice;

import com.evvitia.data.QDEnum;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabChoiceInfo;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.lab.choice.prepare.LabChoicePrepareFragment;
import com.evvitia.ui.lab.choice.prepare.LabChoicePreparePresenter;
import com.evvitia.ui.lab.choice.result.LabChoiceResultActivity;
import com.evvitia.ui.lab.choice.select.LabChoiceSelectFragment;
import com.evvitia.ui.lab.choice.select.LabChoiceSelectPresenter;
import com.ixdaro.app.UIData;
import com.ixdaro.network.response.RespError;
import com.ixdaro.router.RouterMap;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry activity for the "choice" lab. It either shows an existing result or starts the question
 * flow with the prepare or select fragment.
 */
@RouterMap(key = "id=int")
public class LabChoiceActivity extends NativeBaseActivity {
    private LabChoiceData mChoiceData;
    private LabChoiceDetailRequest mDetailRequest;

    @Override
    protected void initDatas() {
        super.initDatas();
        mChoiceData = (LabChoiceData) mUIData;
        // The id falls back to -1 and restart to false when the extras lack them.
        mChoiceData.labChoiceId = getIntent().getIntExtra("id", -1);
        mChoiceData.isRestart = getIntent().getBooleanExtra("restart", false);
        // initPrepare() must run before initToolbar() because it creates mDetailRequest, which the
        // toolbar receives.
        initPrepare();
        initToolbar();
    }

    @Override
    protected UIData initUIData() {
        return new LabChoiceData();
    }

    private void initPrepare() {
        mDetailRequest = new LabChoiceDetailRequest(mChoiceData.labChoiceId);
        // On restart the stored result is skipped and the questions load directly. Otherwise an
        // existing result is tried first.
        if (mChoiceData.isRestart) {
            requestChoiceInfo();
        } else {
            requestChoiceResultInfo();
        }
    }

    private void initToolbar() {
        initToolBar(QDEnum.DetailEnum.LAB_CHOICE, mDetailRequest);
    }

    private void requestChoiceInfo() {
        if (mChoiceData.isRestart) {
            // On the other path requestChoiceResultInfo() has already shown the loader.
            showPenLoadingView();
        }
        mDetailRequest.load(this, new QDDetailInfoRequest.QDDetailInfoCallBack<LabChoiceInfo>() {
            @Override
            public void onSuccess(LabChoiceInfo choiceInfo) {
                dismissPenLoadingView();
                if (choiceInfo == null) {
                    return;
                }
                mChoiceData.choiceInfo = choiceInfo;
                // With no person questions the prepare step is skipped and selection starts with
                // an empty answer list.
                if (choiceInfo.getPersonQuestions() == null || choiceInfo.getPersonQuestions().size() == 0) {
                    toSelectFragment(new ArrayList<LabChoiceSubmitParam>());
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

    private void requestChoiceResultInfo() {
        showPenLoadingView();
        // Answers from a cached result when logged out (see LabChoiceResultRequest).
        LabChoiceResultRequest resultRequest = new LabChoiceResultRequest(mChoiceData.labChoiceId);
        resultRequest.load(this, new QDDetailInfoRequest.QDDetailInfoCallBack<LabChoiceResultInfo>() {
            @Override
            public void onSuccess(LabChoiceResultInfo resultInfo) {
                // A result missing its post, result or share counts as no result and falls back
                // to the question flow, as a failure does.
                if (resultInfo == null || resultInfo.getPost() == null
                        || resultInfo.getResult() == null || resultInfo.getShare() == null) {
                    requestChoiceInfo();
                } else {
                    dismissPenLoadingView();
                    toResultActivity(resultInfo);
                }
            }

            @Override
            public void onFail(RespError respError) {
                requestChoiceInfo();
            }
        });
    }

    private void toPrepareFragment() {
        // An existing fragment, for example after recreation, is reused. A new presenter is
        // attached either way.
        LabChoicePrepareFragment prepareFragment = (LabChoicePrepareFragment) findFragment(LabChoicePrepareFragment.class);
        if (prepareFragment == null) {
            prepareFragment = LabChoicePrepareFragment.newInstance();
            startFirstFragment(prepareFragment);
        }
        new LabChoicePreparePresenter(prepareFragment, mChoiceData);
    }

    private void toSelectFragment(List<LabChoiceSubmitParam> list) {
        LabChoiceSelectFragment selectFragment = (LabChoiceSelectFragment) findFragment(LabChoiceSelectFragment.class);
        if (selectFragment == null) {
            selectFragment = LabChoiceSelectFragment.newInstance();
            startFirstFragment(selectFragment);
        }
        LabChoiceSelectPresenter selectPresenter = new LabChoiceSelectPresenter(selectFragment, mChoiceData);
        selectPresenter.setAnswerList(list);
    }

    private void toResultActivity(LabChoiceResultInfo resultInfo) {
        startActivity(LabChoiceResultActivity.newInstance(this, resultInfo, true));
        // Finishing means back from the result screen does not return to this activity.
        finish();
    }

    @Override
    protected String getPageTag() {
        return "好奇心研究所-我猜";
    }
}
