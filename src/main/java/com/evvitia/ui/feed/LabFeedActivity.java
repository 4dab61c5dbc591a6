/*
 * Screen that shows the lab feed under a navigation bar. initViews binds the bar, gives it a
 * title, hides its right button and makes the left button close the screen. It then places a
 * LabFeedFragment into frame_container.
 */
package com.evvitia.ui.feed;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;

public class LabFeedActivity extends NativeBaseActivity {

    @Bind(R.id.layout_navbar)
    NavBarView mTitleBar;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_news_category_layout;
    }

    @Override
    protected void initViews() {
        // Binding must happen before mTitleBar is used on the following lines.
        ButterKnife.bind(this);
        mTitleBar.setTitle("好奇心研究所");
        mTitleBar.setRightHide(true);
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
        // Adds the fragment only when the container is empty, so a fragment the manager already
        // restored is not stacked with a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new LabFeedFragment())
                    .commit();
        }
    }

    @Override
    protected String getPageTag() {
        return "LabFeedActivity";
    }
}
