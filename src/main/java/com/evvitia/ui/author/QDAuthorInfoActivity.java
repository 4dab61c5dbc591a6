/*
 * Hosts the author page. It creates an AuthorData, fills its author id from the intent's "id"
 * extra, sets up a transparent title bar with a back action, and starts AuthorFragment. The
 * fragment later replaces the title with the author's name through setTitle. The route key
 * declares "id" as an int parameter.
 */
package com.evvitia.ui.author;

import android.os.Build;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;
import com.ixdaro.util.LocalDisplay;

@RouterMap(key = "id=int")
public class QDAuthorInfoActivity extends NativeBaseActivity {
    @Bind(R.id.titleBar)
    NavBarView mTitleBar;

    private AuthorData mAuthorData;

    @Override
    protected UIData initUIData() {
        return new AuthorData();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_author_info;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mAuthorData = (AuthorData) mUIData;
        // A missing "id" gives -1, which AuthorFragment treats as a data error.
        mAuthorData.authorId = getIntent().getExtras().getInt("id",-1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        // On API 23 and above, the status bar height is added to both the top padding and the
        // height, so the bar's content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(),mTitleBar.getPaddingTop() + LocalDisplay.dp2px(LocalDisplay.STATUS_BAR_HEIGHT_DP), mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            mTitleBar.getLayoutParams().height = mTitleBar.getLayoutParams().height + LocalDisplay.dp2px(LocalDisplay.STATUS_BAR_HEIGHT_DP);
        }
        // Reports the page view with the author id as its label.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Reporter_Show.toString(), String.valueOf(mAuthorData.authorId),null);
        mTitleBar.setTitle("好奇心作者");
        mTitleBar.setRightHide(true);
        // Alpha 0 starts the bar fully transparent over the header.
        mTitleBar.changeAlpha(0);
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                // The left button closes the activity. The right button is hidden and its handler
                // is empty.
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });
        // The fragment starts last, after the author id is set and the title bar is configured,
        // since AuthorFragment reads the id and calls setTitle.
        startFirstFragment(AuthorFragment.newInstance());
    }

    /**
     * Called by AuthorFragment once the author's name arrives.
     */
    public void setTitle(String  title){
        mTitleBar.setTitle(title);
    }
}
