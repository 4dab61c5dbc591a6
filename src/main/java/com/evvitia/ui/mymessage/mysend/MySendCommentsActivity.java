/*
 * Hosts the sent-comments list: it sets up the navigation bar with a fixed title, a hidden right
 * button and a left button that closes the activity, then shows MySendCommentsFragment. It
 * supplies an empty MySendCommentData as the UI data that the fragment later casts and fills.
 */
package com.evvitia.ui.mymessage.mysend;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

public class MySendCommentsActivity extends NativeBaseActivity {

    NavBarView mTitleBar;

    @Override
    protected void initViews() {
        super.initViews();

        mTitleBar = getNavBarView();
        mTitleBar.setTitle(R.string.send_comments);
        mTitleBar.setRightHide(true);
        // start and onClickRight are left empty on purpose; only the left click has an effect.
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });

        // Started only after the navigation bar is configured, so the fragment opens under the
        // finished title bar.
        startFirstFragment(new MySendCommentsFragment());
    }

    @Override
    protected UIData initUIData() {
        // The fragment casts this object to MySendCommentData in setupData, so the type returned
        // here must match that cast.
        return new MySendCommentData();
    }
}
