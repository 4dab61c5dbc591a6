/*
 * Hosts the comment list. It copies the comment count, target id, content kind (the "detail"
 * string parsed into COPEnum) and closed flag from the intent extras into CommentListData, then
 * titles the nav bar with the count and starts CommentListFragment.
 */
package com.evvitia.ui.comment;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;

/**
 * These keys match the extras read in initDatas below.
 */
@RouterMap(key = {"commentCount=int", "id=int", "detail", "commentClosed=boolean"})
public class CommentListActivity extends NativeBaseActivity {

    @Override
    protected void initDatas() {
        mCommentData = (CommentListData) mUIData;
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to count 0, id -1 and comments open.
        mCommentData.commentCount = bundle.getInt("commentCount", 0);
        String cop = bundle.getString("detail");
        mCommentData.copEnum = QDEnum.COPEnum.enumByValue(cop);
        mCommentData.articleOrVoteId = bundle.getInt("id", -1);
        mCommentData.commentClosed = bundle.getBoolean("commentClosed", false);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        initRes();
    }

    @Override
    protected UIData initUIData() {
        return new CommentListData();
    }

    @Override
    protected void busReigister() {
        super.busReigister();
    }

    NavBarView mTitleLayout;
    private CommentListData mCommentData;

    private void initRes() {
        mTitleLayout = getNavBarView();
        mTitleLayout.setTitle(getString(R.string.comment_count, mCommentData.commentCount));
        mTitleLayout.setRightHide(true);
        mTitleLayout.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                // The left nav button simply closes the screen, and the right button is hidden and
                // does nothing.
                CommentListActivity.this.finish();
            }

            @Override
            public void onClickRight() {
                //do nothing
            }
        });
        startFirstFragment(new CommentListFragment());
    }
}
