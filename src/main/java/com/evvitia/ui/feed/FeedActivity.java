/*
 * Opens a feed screen for one id. initDatas reads the title, id and type extras. initViews then
 * puts the title on the nav bar, makes its left button close the screen and starts one feed
 * fragment picked by type, built from that id.
 */
package com.evvitia.ui.feed;

import android.content.Intent;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.feed.lab.LabTopicFeedFragment;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.newscategory.NewsCategoryFeedFragment;
import com.evvitia.ui.newscategory.RadarTagFeedFragment;
import com.evvitia.ui.newscategory.TagFeedFragment;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;

/**
 * Declares the router keys this screen takes, matching the extras read in initDatas: title, id
 * marked as int, and type listed with five values.
 */
@RouterMap(key = {"title", "id=int", "type=[paperTopic,tag,radarTag,category,paperGenre]"})
public class FeedActivity extends NativeBaseActivity {
    NavBarView mTitleBar;

    private String mTitle;
    private int mId;
    private String mType;

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        // -1 is the default when the id extra is absent, and the check below treats it as bad
        // data.
        mId = intent.getIntExtra("id", -1);
        mType = intent.getStringExtra("type");
        if (mId == -1) {
            displayToast("数据解析错误");
            finish();
        }


    }

    @Override
    protected void initViews() {
        mTitleBar = getNavBarView();
        mTitleBar.setTitle(mTitle);
        mTitleBar.setRightHide(true);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {
                //ignore
            }

            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                //ignore
            }
        });
        // Types are matched with equals on the literal, so a null or unknown type raises no
        // exception and falls through to the last branch.
        FeedBaseFragment fragment;
        if ("tag".equals(mType)) {
            fragment = TagFeedFragment.newInstance(mId);
        } else if ("radarTag".equals(mType)) {
            fragment = RadarTagFeedFragment.newInstance(mId);
        } else if ("category".equals(mType)) {
            fragment = NewsCategoryFeedFragment.newInstance(mId);
        } else if ("paperTopic".equals(mType)) {
            fragment = LabTopicFeedFragment.newInstance(mId);
        } else {
            //add analytic
            MManagerCenter.getManager(AnalyticsHelper.class)
                    .report(AnalyticsHelper.EventKey.QD_Labs_Category_Show.toString(), mTitle, null);
            // Every type other than tag, radarTag, category and paperTopic goes here, including
            // paperGenre, null or an unknown value; it reports the category-show event with the
            // title before opening the genre feed.
            fragment = PaperGenreFeedFragment.newInstance(mId);
        }
        startFirstFragment(fragment);
    }

    @Override
    protected String getPageTag() {
        return null;
    }
}
