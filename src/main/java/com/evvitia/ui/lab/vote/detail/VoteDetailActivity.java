/*
 * Opens a vote detail screen for the vote id given in the intent extra "id". It wires a
 * VoteDetailFragment to a VoteDetailPresenter that shares this activity's request object and
 * VoteDetailData. Because initDatas runs before initViews, the id and request already exist when
 * the toolbar and fragment are set up. Opening the page also marks the vote as read.
 */
package com.evvitia.ui.lab.vote.detail;

import com.evvitia.data.QDEnum;
import com.evvitia.data.database.ReadDAO;
import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;

@RouterMap(key = "id=int")
public class VoteDetailActivity extends NativeBaseActivity {

    private VoteDetailData mDetailData;
    private VoteDetailRequest mRequest;

    @Override
    protected void initDatas() {
        super.initDatas();
        // The cast relies on initUIData returning a VoteDetailData. A missing extra leaves the id
        // at -1.
        mDetailData = (VoteDetailData) mUIData;
        mDetailData.labVoteId = getIntent().getIntExtra("id", -1);
        mRequest = new VoteDetailRequest(mDetailData.labVoteId);
    }

    @Override
    protected void initViews(){
        super.initViews();

        initToolbar();
        initDetail();
    }

    /**
     * toolbar
     */
    private void initToolbar() {
        initToolBar(QDEnum.DetailEnum.LAB_VOTE, mRequest);
    }

    /**
     * detail info
     */
    private void initDetail() {
        // Reuses a fragment that is already attached and only creates and shows a new one when
        // none is found. A new presenter is built and attached in both cases.
        VoteDetailFragment fragment = (VoteDetailFragment)findFragment(VoteDetailFragment.class);
        if (fragment == null) {
            fragment =  VoteDetailFragment.newInstance();
            startFirstFragment(fragment);
        }

        new VoteDetailPresenter(fragment, mRequest, mDetailData);

        //read
        ReadDAO.getInstance().read(mDetailData.labVoteId, QDEnum.DetailEnum.LAB_VOTE);
    }

    @Override
    protected UIData initUIData() {
        return new VoteDetailData();
    }

    @Override
    protected String getPageTag() {
        return "好奇心研究所-投票";
    }
}
