/*
 * Drives the home feed list: a rotating banner sits as the header above the feed rows, each page
 * of a FeedsResponse is turned into rows, and for logged-in users with a non-empty
 * subscribed-column set a "my subscriptions" row is slipped in at list position 18.
 * onGetListSuccess fills the banner from the banners merged with banner ads before passing the
 * response on to the base class. Subscription changes arrive over the event bus between
 * busReigister and busUnRegister, and they add or remove that same row in the live list.
 */
package com.evvitia.ui.feed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.Event.EventSubscribeStatus;
import com.evvitia.data.UserInformationManager;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.net.listrequest.HomeFeedsRequest;
import com.evvitia.net.model.FeedModel;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.ui.feed.recycler.viewholder.IPersonalCenterItemListener;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.ui.views.banner.CBViewHolderCreator;
import com.evvitia.ui.views.banner.HomeBannerHolderView;
import com.evvitia.ui.views.banner.QDHomeBanner;
import com.evvitia.ui.views.radar.TitleValueEntity;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.BusProvider;

import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class HomeFeedFragment extends FeedBaseFragment
        implements
        EventSubscribeStatus,
        IPersonalCenterItemListener {

    /**
     * Banner header view, created in setupViews; onGetListSuccess relies on it existing when the
     * first page arrives.
     */
    private QDHomeBanner mQDHomeBanner;

    @Override
    protected void setupViews(View rootView) {

        // The base setup must run first because it creates mRefreshView, which every later line
        // here reads.
        super.setupViews(rootView);
        mQDHomeBanner = new QDHomeBanner(getContext());
        mRefreshView.getLinearRecyclerView().addHeaderView(mQDHomeBanner);
        // Only a MainActivity host gets the list for its sidebar menu; other hosts skip this step.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setSidebarMenu(mRefreshView.getLinearRecyclerView());
        }
        // Registers this fragment for IPersonalCenterItemListener callbacks from item sub-views,
        // which reach gotoPersonalCenter and onRadarClick.
        mRefreshView.getLinearRecyclerView().addItemSubViewListener(IPersonalCenterItemListener.class, this);
    }

    public void setRefreshEnable(boolean isEnable) {
        // Does nothing when mRefreshView is null, that is, before setupViews has run.
        if (mRefreshView != null) {
            if (isEnable) {
                mRefreshView.setPullDownRefreshEnable();
            } else {
                mRefreshView.setPullDownRefreshDisabled();
            }
        }
    }

    @Override
    public QDGetListRequest getListRequest() {
        return new HomeFeedsRequest(this).setRequestInvoker(this);
    }

    @Override
    protected String getPageTag() {
        return "首页";
    }

    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse info) {
        ArrayList<FeedItemData> newDatas = null;
        // Returns no rows when there is no response or the view is already gone.
        if (info == null || isViewDestroyed()) {
            return null;
        }
        newDatas = super.convertData(info);
        boolean isLogin = getContext().getUserInformationManager().isLogin();
        List<FeedItemData> mResources;
        // A first page replaces the list, so the existing rows count as empty when working out
        // where position 18 falls.
        if (info.isFirstPage) {
            mResources = new ArrayList<>();
        } else {
            mResources = getDataResources();
        }
        // the "my subscriptions" item goes at list position 18
        if (isLogin && null != mResources &&
                !mResources.contains(FeedItemData.MySubscribeItemData()) &&
                mResources.size() + newDatas.size() > 18 &&
                18 >= mResources.size()) {
            // The batch index is 18 minus the rows already shown, so the row lands at overall
            // position 18. For example, with 10 rows shown and 12 new, the total of 22 exceeds 18
            // and the row goes in at batch index 8. With exactly 18 shown it goes first in the
            // batch.
            if (MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet().size() > 0)
                newDatas.add(18 - mResources.size(), FeedItemData.MySubscribeItemData());
        }
        return newDatas;
    }

    @Override
    public void onGetListSuccess(@NonNull FeedsResponse feedsResponse) {
        // Only a first page resets the banner; later pages leave it turning as it is.
        if (feedsResponse.isFirstPage) {
            mQDHomeBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
                @Override
                public HomeBannerHolderView createHolder() {
                    return new HomeBannerHolderView();
                }
            }, insertBannersAD(feedsResponse));
            mQDHomeBanner.startTurning();
        }
        // Prefetches only for a fresh first page; cached responses are skipped.
        if (!feedsResponse.isCache && feedsResponse.isFirstPage) {
            QDPrefetcher.defaultInstance.add(feedsResponse.getBanners());
            QDPrefetcher.defaultInstance.add(feedsResponse.getFeeds());
        }
        super.onGetListSuccess(feedsResponse);
    }

    /**
     * Returns the banners with each banner ad placed at its ad_location. An ad whose location is
     * at or past the current size is appended instead. If either list is null or empty, the
     * banners come back unchanged.
     */
    private List<FeedModel> insertBannersAD(FeedsResponse feedsResponse) {
        List<FeedModel> feedItems = null;
        if (null != feedsResponse.getBanners() && feedsResponse.getBanners().size() > 0 &&
                null != feedsResponse.getBanners_ad() && feedsResponse.getBanners_ad().size() > 0) {
            int originPos = feedsResponse.getBanners().size();
            feedItems = new ArrayList<>(feedsResponse.getBanners());
            for (FeedModel feedModel : feedsResponse.getBanners_ad()) {
                int adPos = feedModel.getAdvertisement().getAd_location();
                if (adPos >= originPos) {
                    feedItems.add(feedModel);
                } else {
                    feedItems.add(adPos, feedModel);
                }
                // originPos tracks the list size after each add. For example, with 3 banners and
                // ads at locations 1 then 5, the first ad is inserted at 1, giving a size of 4,
                // and the second is appended at index 4.
                originPos++;
            }
        } else {
            feedItems = feedsResponse.getBanners();
        }
        return feedItems;
    }

    @Override
    protected void busReigister() {
        super.busReigister();
        BusProvider.getBus().register(EventSubscribeStatus.class, this);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onSubscribeChange(boolean batchChange, int columnId, boolean isSubscribed) {
        List<FeedItemData> mResources = getDataResources();
        if (MManagerCenter.getManager(QDSubscribeManager.class).getmMySubColumnSet().size() == 0) {
            if (null != mResources)
                mRefreshView.getLinearRecyclerView().remove(FeedItemData.MySubscribeItemData());
        } else if (null != getContext() && getContext().getUserInformationManager().isLogin() &&
                null != mResources && !mResources.contains(FeedItemData.MySubscribeItemData()) &&
                mResources.size() > 18) {
            mRefreshView.getLinearRecyclerView().add(FeedItemData.MySubscribeItemData(), 18);
        }
    }

    @Override
    public void gotoPersonalCenter() {
        // Logged-out users go to registration instead of the personal center.
        Intent intent = new Intent();
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()){
            intent.setClass(getContext(), RegisterActivity.class);
        }else{
            intent.setClass(getContext(), PersonalCenterActivity.class);
        }
        getContext().startActivity(intent);
    }

    @Override
    public void onRadarClick(TitleValueEntity titleValueEntity) {
        // Opens the "articleFeed" route for the tapped radar tag, passing its id and title with
        // the type "radarTag".
        RouterManager.open(getContext(), "articleFeed", new BundleUtils()
                .putInt("id", titleValueEntity.getId())
                .putString("type", "radarTag")
                .putString("title", titleValueEntity.getTitle()).toBundle());
    }

    public List<FeedItemData> getDataResources() {
        // Returns null until the refresh view and its list exist, which is why callers check the
        // result for null.
        if (mRefreshView != null && mRefreshView.getLinearRecyclerView() != null) {
            return mRefreshView.getLinearRecyclerView().getDataResources();
        }
        return null;
    }
}
