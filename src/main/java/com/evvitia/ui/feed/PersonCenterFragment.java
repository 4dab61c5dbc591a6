/*
 * Base class for personal-center list fragments: subclasses supply the empty view and the list
 * request. setupViews places the empty view over the list's parent layout and turns off pull-down
 * refresh, and each successful response is stored in the shared PersonalCenterData, then decides
 * whether the empty view or the list shows and what count the optional TextView shows. It also
 * hands its recycler view to the scroll container.
 */
package com.evvitia.ui.feed;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.net.model.PersonCenterFeedsResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.personalcenter.PersonalCenterData;
import com.evvitia.widget.QDDataEmptyView;
import com.evvitia.widget.ScrollableHelper;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;

/**
 * Description: 个人中心 我的页面中fragment父类
 */
public abstract class PersonCenterFragment extends FeedBaseFragment<PersonCenterFeedsResponse> implements ScrollableHelper.ScrollableContainer {
    /**
     * Set in setupData by casting mUIData, so that data must be a PersonalCenterData.
     */
    private PersonalCenterData mCenterData;
    private QDDataEmptyView mQDDataEmptyView;

    /**
     * Optional counter view supplied by the caller; every use checks it for null.
     */
    protected TextView mArticleorPaperCount;

    public PersonCenterFragment setTextView(TextView textView) {
        mArticleorPaperCount = textView;
        return this;
    }

    /**
     * Called once from setupViews to build the view shown when the list is empty.
     */
    public abstract QDDataEmptyView getEmptyView();

    @Override
    public void setupViews(View contentView) {
        super.setupViews(contentView);
        mQDDataEmptyView = getEmptyView();
        // The refresh view's parent must be a FrameLayout for this cast to work.
        FrameLayout frameLayout = ((FrameLayout) mRefreshView.getParent());
        FrameLayout.LayoutParams qdDataEmptyViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // Places the empty view 40dp below the top of the layout.
        qdDataEmptyViewParams.setMargins(0, LocalDisplay.dp2px(40), 0, 0);
        frameLayout.addView(mQDDataEmptyView, qdDataEmptyViewParams);
        if (getQDConfigManager().isNightMode()) { //日夜间模式设置
            frameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_mode_decoration));
        }
        mRefreshView.setPullDownRefreshDisabled();
    }

    @Override
    protected void setupData() {
        super.setupData();
        mCenterData = (PersonalCenterData) mUIData;
    }

    @Override
    public void onGetListSuccess(@NonNull PersonCenterFeedsResponse response) {
        // Stops before super and the stored data when the response is null.
        if (response == null) {
            // 请求返回封装结果为null
            return;
        }
        super.onGetListSuccess(response);
        // Stored after super so setViewStatus reads the latest response.
        mCenterData.feedsResponse = response;
        setViewStatus();
    }

    private void setViewStatus() {
        // For a guest the count is the number of feeds returned; the empty view is only hidden
        // here, never shown.
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            if (mCenterData.feedsResponse.getFeeds() != null) {
                if (mArticleorPaperCount != null) {
                    mArticleorPaperCount.setText("" + mCenterData.feedsResponse.getFeeds().size());
                }
                mQDDataEmptyView.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mQDDataEmptyView != null) {
            // The empty view shows only when both the total count and the feed list are empty; a
            // total of 0 with 3 feeds still shows the list.
            if (mCenterData.feedsResponse.totalCount <= 0
                    && (mCenterData.feedsResponse.getFeeds() == null || mCenterData.feedsResponse.getFeeds().size() <= 0)) {
                mQDDataEmptyView.setVisibility(View.VISIBLE);
                mRefreshView.setVisibility(View.GONE);
            } else {
                mQDDataEmptyView.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.VISIBLE);
            }
        }
        if (mArticleorPaperCount != null) {
            // A logged-in user sees the server's total count, which can exceed the feeds loaded so
            // far.
            mArticleorPaperCount.setText(mCenterData.feedsResponse.totalCount + "");
        }
    }

    @Override
    public View getScrollableView() {
        // Null until setupViews has created the refresh view.
        if (mRefreshView != null) {
            return mRefreshView.getLinearRecyclerView();
        }
        return null;
    }


    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse response) {
        ArrayList<FeedItemData> list = super.convertData(response);
        for (FeedItemData itemData : list) {
            itemData.hideActionBar = true; //个人中心列表不显示actionbar
        }
        return list;
    }

    /**
     * Clears the list, hides it, shows the empty view and sets the counter to 0, checking each
     * view for null first.
     */
    public void showEmptyViewAndZero() {
        if (mQDDataEmptyView != null) {
            mQDDataEmptyView.setVisibility(View.VISIBLE);
        }
        if (mRefreshView != null) {
            mRefreshView.getLinearRecyclerView().clear();
            mRefreshView.setVisibility(View.GONE);
        }
        if (mArticleorPaperCount != null) {
            mArticleorPaperCount.setText("0");
        }
    }
}
