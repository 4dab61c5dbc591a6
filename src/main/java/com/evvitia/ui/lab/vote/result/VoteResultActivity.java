/*
 * Hosts the vote result screen: it reads the LabVoteResultInfo passed in the launch intent and
 * wraps it in a VoteResultMockRequest. That request is wired into the toolbar, the share dialog
 * and a VoteResultPresenter bound to VoteResultFragment.
 */
package com.evvitia.ui.lab.vote.result;

import android.app.Activity;
import android.content.Intent;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.LabVoteResultInfo;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.share.ShareDialogPresenter;
import com.evvitia.ui.sharecard.Slave;
import com.evvitia.ui.toolbar.ToolbarPresenter;
import com.ixdaro.app.UIData;

public class VoteResultActivity extends NativeBaseActivity {
    private static final String EXTRA_LAB_VOTE_RESULT_INFO = "EXTRA_LAB_VOTE_RESULT_INFO";

    private VoteResultData mResultData;
    private VoteResultMockRequest mRequest;

    /**
     * Builds the launch intent; the result info travels as a parcelable extra under
     * EXTRA_LAB_VOTE_RESULT_INFO.
     */
    public static Intent newIntent(Activity activity, LabVoteResultInfo labVoteResultInfo) {
        Intent intent = new Intent(activity, VoteResultActivity.class);
        intent.putExtra(EXTRA_LAB_VOTE_RESULT_INFO, labVoteResultInfo);
        return intent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast holds because initUIData supplies a VoteResultData.
        mResultData = (VoteResultData) mUIData;

        mResultData.labVoteResultInfo = getIntent().getParcelableExtra(EXTRA_LAB_VOTE_RESULT_INFO);
        // Without the extra only a toast is shown, and mRequest stays null.
        if (mResultData.labVoteResultInfo == null) {
            displayToast("数据解析错误");
        } else {
            mRequest = new VoteResultMockRequest(mResultData.labVoteResultInfo);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An already attached fragment is reused; a new one is created and started only when none
        // is found.
        VoteResultFragment voteResultFragment = findFragment(VoteResultFragment.class);
        if (null == voteResultFragment) {
            voteResultFragment = VoteResultFragment.newInstance();
            startFirstFragment(voteResultFragment);
        }
        // The mRequest set in initDatas is shared by the toolbar, the share dialog and the
        // presenter.
        ToolbarPresenter toolbarPresenter=initToolBar(QDEnum.DetailEnum.LAB_VOTE_RESULT, mRequest);
        ShareDialogPresenter shareDialogPresenter = initShareDialog(mRequest);
        VoteResultPresenter mVoteResultPresenter = new VoteResultPresenter(voteResultFragment, mRequest);
        mVoteResultPresenter.bindToolBarPresenter(toolbarPresenter);
        mVoteResultPresenter.bindSharePresenter(shareDialogPresenter,Slave.newInstance(this));
    }

    @Override
    protected UIData initUIData() {
        return new VoteResultData();
    }

    @Override
    protected String getPageTag() {
        return "好奇心研究所-投票结果";
    }
}
