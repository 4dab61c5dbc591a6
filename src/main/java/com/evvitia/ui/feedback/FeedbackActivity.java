/*
 * Hosts the feedback screen. It initialises network configuration before the base data setup,
 * copies any crash stack trace carried by the launching intent into its FeedbackData, then titles
 * the nav bar and starts a FeedbackFragment as the first fragment. Activity results are passed on
 * to that fragment.
 */
package com.evvitia.ui.feedback;

import android.content.Intent;

import com.evvitia.net.NetConfigs;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

import xyz.velsato.crashfix.CustomActivityOnCrash;

public class FeedbackActivity extends NativeBaseActivity {

    NavBarView mTitleBar;
    private FeedbackData mFeedbackData;
    private FeedbackFragment mFragment;

    @Override
    protected void initDatas() {
        NetConfigs.init();
        super.initDatas();
        // The cast requires mUIData to be the FeedbackData that initUIData below creates.
        mFeedbackData = (FeedbackData) mUIData;
        mFeedbackData.crashMsg = CustomActivityOnCrash.getStackTraceFromIntent(this.getIntent());
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBar = getNavBarView();
        mTitleBar.setTitle(getString(R.string.feedback));
        // With the right button hidden, onClickRight stays empty and only the left button acts,
        // closing the activity.
        mTitleBar.setRightHide(true);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {
            }

            @Override
            public void onClickLeft() {
                FeedbackActivity.this.finish();
            }

            @Override
            public void onClickRight() {

            }
        });
        mFragment  = new FeedbackFragment();
        startFirstFragment(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so results of requests the fragment started reach it; mFragment is set
        // in initViews, before any result can arrive.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected UIData initUIData() {
        FeedbackData uiData = new FeedbackData();
        return uiData;
    }
}
