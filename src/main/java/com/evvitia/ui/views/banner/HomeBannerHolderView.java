/*
 * Fills one banner page from a FeedModel. createView inflates the item layout and binds its title,
 * logo, mask and ad-tag views; UpdateUI then shows the post's title and images and puts a click
 * handler on the root. Ad posts get extra handling: the title shows only when the ad config allows
 * it, the ad icon and cover mask are loaded, and a feedback call is sent. createView must run
 * before UpdateUI, because UpdateUI uses the root view and the bound fields that createView sets.
 */
package com.evvitia.ui.views.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 单Banner
 */

public class HomeBannerHolderView implements Holder<FeedModel> {

    @Bind(R.id.tvBannerItemTitle)
    TextView mTvBannerItemTitle;
    @Bind(R.id.sdvBannerItemLogo)
    ImageView mSdvBannerItemLogo;
    @Bind(R.id.sdvBannerItemMask)
    ImageView sdvBannerItemMask;
    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;

    /**
     * Root of the inflated item, kept so UpdateUI can load the logo and attach the click handler
     * to the whole page.
     */
    private View mRootView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the caller must attach the returned view.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final FeedModel data) {
        // Nothing is updated unless the context is a NativeBaseActivity; otherwise the page keeps
        // what it showed before.
        if (context instanceof NativeBaseActivity) {
            /**根据广告配置，设置广告标题是否可见*/
            if (Constants.QDPostGenreGenreType.isAd(data.getPost().getGenre())) {
                // For example, an ad whose title_reveal equals the DISPLAYABLE value shows the
                // post title, and any other value hides the title view entirely.
                if (data.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.DISPLAYABLE.value) {
                    mTvBannerItemTitle.setVisibility(View.VISIBLE);
                    mTvBannerItemTitle.setText(data.getPost().getTitle());
                } else {
                    mTvBannerItemTitle.setVisibility(View.GONE);
                }

                ImageManager.displayImage(context, data.getAdvertisement().getAd_icon_url(), ivAdTagImage);

                // An empty or null cover image hides the mask instead of loading it.
                if (!TextUtils.isEmpty(data.getCover().getImage())) {
                    ImageManager.displayImage(context, data.getCover().getImage(), sdvBannerItemMask);
                    sdvBannerItemMask.setVisibility(View.VISIBLE);
                } else {
                    sdvBannerItemMask.setVisibility(View.GONE);
                }

                /** 对于banner标题时广告的，需要增加广告反馈*/
                AdController adController = (AdController) MManagerCenter.getManager(AdController.class);
                // Sent on every UpdateUI call for an ad page, with that ad's feedback URL.
                adController.adFeedBack(data.getAdvertisement().getFeedback_url());
            } else {
                mTvBannerItemTitle.setText(data.getPost().getTitle());
                // Non-ad pages use a fixed drawable as the mask background instead of a cover
                // image.
                sdvBannerItemMask.setBackgroundResource(R.drawable.icon_mengban);
            }

            ImageManager.displayImage(mRootView.getContext(), data.getImage(), mSdvBannerItemLogo);
            mRootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActivityController activityController = (ActivityController) MManagerCenter.getManager(ActivityController.class);
                    // Opens the post's detail screen and passes "banner" as the source tag.
                    activityController.routeDetail(context, data, "banner");

                    Map<String, String> map = new HashMap<>();
                    map.put("title", data.getPost().getTitle());
                    // The id is concatenated with an empty string because the event map only holds
                    // strings.
                    map.put("id", data.getPost().getId() + "");
                    AnalyticsHelper analyticsHelper = (AnalyticsHelper) MManagerCenter.getManager(AnalyticsHelper.class);
                    analyticsHelper.onEventCount(AnalyticsHelper.EventKey.QD_Banner_Tapped_Index, map);
                }
            });

        }
    }
}
